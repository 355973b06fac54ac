/*
 * Lets a left click on the targeted machine drop the target held by the main-hand targeting item,
 * instead of attacking or breaking that block. When the item has a target and the block under the
 * crosshair resolves to it, the click drops the target and is cancelled. A flag then cancels every
 * further attack trigger until a client tick sees the attack key released, so holding the button
 * down does nothing after the drop.
 */
package com.ixnenix.createrancher.content.target;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class MachineTargetClient {
	
	/** Set once a held click drops the target, cleared once the button comes up */
	private static boolean waitingForRelease;
	
	@SubscribeEvent
	public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		// Only attack presses from an existing local player are handled; use and pick presses pass
		// through untouched.
		if (!event.isAttack() || player == null)
			return;
		
		// While waiting for release, the target checks are skipped and the event is simply
		// cancelled below.
		if (!waitingForRelease) {
			ItemStack stack = player.getMainHandItem();
			
			BlockPos target = MachineTargets.get(player, stack);
			if (target == null)
				return;
			// The pattern binds the item for the look check; get has already returned null for
			// other items.
			if (!(stack.getItem() instanceof TargetingItem item) || !isLookingAt(mc, player, item, target))
				return;
			
			MachineTargets.drop(player);
			waitingForRelease = true;
		}
		// Cancelling stops the click from reaching the block, and the hand does not swing.
		event.setCanceled(true);
		event.setSwingHand(false);
	}
	
	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		// Polled every tick because release is read from the key state, not from an event.
		if (waitingForRelease && !Minecraft.getInstance().options.keyAttack.isDown())
			waitingForRelease = false;
	}
	
	private static boolean isLookingAt(Minecraft mc, LocalPlayer player, TargetingItem item, BlockPos target) {
		// entities always win over a block behind them
		if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY)
			return false;
		
		// The crosshair hit is tried first, then a fresh pick out to block interaction range with
		// fluids included.
		return means(player.level(), item, target, mc.hitResult)
			|| means(player.level(), item, target, player.pick(player.blockInteractionRange(), 1, true));
	}
	
	// whether the hit block resolves to the given target
	private static boolean means(Level level, TargetingItem item, BlockPos target, @Nullable HitResult hit) {
		// A null from targetAt never equals the target, so blocks that stand for no target fail.
		return hit instanceof BlockHitResult block && hit.getType() == HitResult.Type.BLOCK
			&& target.equals(item.targetAt(level, block.getBlockPos()));
	}
	
}
