/*
 * Every client tick, while the local player holds a mechanical feeder in the main hand, this
 * outlines the block that MachineTargets.get returns for that player and stack. The chosen pickup
 * spot is therefore visible before the feeder is placed. Nothing is drawn when there is no player,
 * when the held item isn't a feeder, or when no target comes back.
 */
package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class MechanicalFeederClient {

	/**
	 * Uses the color Create gives arm take points, so the pickup highlight looks like an arm
	 * pickup.
	 */
	private static final int PICKUP_COLOR = ArmInteractionPoint.Mode.TAKE.getColor();
	/**
	 * The same key object is passed on every tick, so the outliner treats each call as one outline
	 * being refreshed.
	 */
	private static final Object PICKUP_SLOT = new Object();

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null) return;
		ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
		if (!BlockRegistry.MECHANICAL_FEEDER.isIn(stack)) return;
		BlockPos pickup = MachineTargets.get(player, stack);
		if (pickup != null) {
			// The box covers the whole block cell at the given position, drawn with a 1/16 line
			// width.
			Outliner.getInstance().showAABB(PICKUP_SLOT, new AABB(pickup)).colored(PICKUP_COLOR).lineWidth(1 / 16f);
		}
	}
}
