package com.ixnenix.createrancher.content.target;

import com.ixnenix.createrancher.index.AttachmentRegistry;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Reads which machine a targeting item is pointed at. The answer can live in two places:
 *
 * the picked target attachment on the player, valid while the same item stays in the same slot and dimension;
 * the saved target component on the stack itself.
 */
@EventBusSubscriber(modid = "createrancher")
public final class MachineTargets {
	
	/**
	 * A picked target, together with the machine item, hotbar slot and dimension it was picked in.
	 */
	public record Picked(Item machine, int slot, ResourceKey<Level> dimension, BlockPos target) {}
	
	private MachineTargets() {}
	
	/** The target a targeting item stack is pointed at, picked or saved */
	@Nullable
	public static BlockPos get(@Nullable Player player, ItemStack stack) {
		if (!(stack.getItem() instanceof TargetingItem item))
			return null;
		
		// With no player, only the target saved on the stack can answer.
		Picked picked = player == null ? null : picked(player);
		// This checks only the item type of this stack. picked() has already checked the slot,
		// held item and dimension.
		if (picked != null && stack.is(picked.machine()))
			return picked.target();
		
		return stack.get(item.savedTarget());
	}
	
	/**
	 * Reads the target for a machine being placed from this stack, and clears the player's picked
	 * target if it belonged to this stack
	 */
	@Nullable
	public static BlockPos take(@Nullable LivingEntity placer, ItemStack stack) {
		Player player = placer instanceof Player placing ? placing : null;
		
		// Read before the pick is cleared below, because get prefers the picked target over the
		// saved one.
		BlockPos target = MachineTargets.get(player, stack);
		
		Picked picked = player == null ? null : picked(player);
		// A pick made with a different machine item is left in place. The saved component on the
		// stack is not touched here.
		if (picked != null && stack.is(picked.machine()))
			player.removeData(AttachmentRegistry.PICKED_TARGET);
		
		return target;
	}
	
	/** Pick up a target, or drop an existing one when looking at it again */
	public static void toggle(Player player, BlockPos target, Component pickedMessage) {
		// The comparison is against whatever get answers, picked or saved, so re-picking a saved
		// target also drops it.
		if (target.equals(get(player, player.getMainHandItem()))) {
			drop(player);
			return;
		}
		
		// Stored as an immutable copy so a mutable position passed in cannot change the pick
		// later.
		send(player, target.immutable());
		player.displayClientMessage(pickedMessage, true);
	}
	
	/** Forget the target the item in the main hand is pointed at */
	public static void drop(Player player) {
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof TargetingItem item))
			return;
		
		// A null target means dropped. apply clears both the pick and the stack's saved component.
		send(player, null);
		player.displayClientMessage(item.targetDroppedMessage(), true);
	}
	
	private static void send(Player player, @Nullable BlockPos target) {
		// Applied locally at once so the client does not wait for the round trip. The server
		// repeats it when the packet arrives.
		apply(player, target);
		PacketDistributor.sendToServer(new SelectMachineTargetPacket(Optional.ofNullable(target)));
	}
	
	/**
	 * Runs on both sides: on the client when the target is sent, on the server when the packet arrives
	 */
	public static void apply(Player player, @Nullable BlockPos target) {
		// Cleared first, so an old pick never survives, even when the main hand holds no targeting
		// item.
		player.removeData(AttachmentRegistry.PICKED_TARGET);
		
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof TargetingItem item))
			return;
		
		// Picking or dropping always discards the stack's saved target. A new pick replaces it
		// rather than sitting beside it.
		stack.remove(item.savedTarget());
		if (target != null)
			player.setData(AttachmentRegistry.PICKED_TARGET,
				Optional.of(new Picked(stack.getItem(), player.getInventory().selected, player.level().dimension(), target)));
	}
	
	/**
	 * Clears the picked target once it no longer matches the selected slot, held item or dimension
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// Only removes the attachment. The matching rules live in picked().
		if (player.hasData(AttachmentRegistry.PICKED_TARGET) && picked(player) == null)
			player.removeData(AttachmentRegistry.PICKED_TARGET);
	}
	
	/**
	 * The picked target, but only while the selected slot, the item in it and the dimension
	 * still match the ones it was picked with
	 */
	@Nullable
	private static Picked picked(Player player) {
		if (!player.hasData(AttachmentRegistry.PICKED_TARGET))
			return null;
		
		Picked picked = player.getData(AttachmentRegistry.PICKED_TARGET).orElse(null);
		// An empty Optional in the attachment reads as no pick.
		return picked != null && picked.slot() == player.getInventory().selected && player.getMainHandItem().is(picked.machine())
			&& picked.dimension() == player.level().dimension() ? picked : null;
	}
	
}
