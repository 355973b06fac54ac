/*
 * Intercepts main-hand right-clicks on blocks made with a mechanical feeder item. If the clicked
 * block passes MechanicalFeederBlockEntity.isPickupCandidate, the normal interaction is cancelled.
 * On the client only, the position is then passed to MachineTargets.toggle together with a message
 * naming the clicked block.
 */
package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "createrancher")
public class MechanicalFeederEvents {

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		ItemStack stack = event.getItemStack();
		// Only main-hand events continue, so an off-hand event for the same click does nothing
		// here.
		if (event.getHand() != InteractionHand.MAIN_HAND || !BlockRegistry.MECHANICAL_FEEDER.isIn(stack)) return;

		Level level = event.getLevel();
		BlockPos pos = event.getPos();
		Player player = event.getEntity();

		if (player.isSpectator() || !MechanicalFeederBlockEntity.isPickupCandidate(level, pos)) return;
		// Cancelling with SUCCESS stops the held feeder from being placed against the candidate
		// block.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		// Both sides cancel the click, but only the client records the selection.
		if (level.isClientSide)
			MachineTargets.toggle(player, pos, Component.translatable("createrancher.message.feeder.pickup_selected", level.getBlockState(pos).getBlock().getName()));
	}
}
