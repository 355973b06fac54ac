/*
 * Each client tick, while the player holds a mechanical fisher in the main hand, looks up the spot
 * that item targets and outlines that block. The outline always uses the same key, so it is
 * replaced each tick.
 */
package com.ixnenix.createrancher.content.fisher;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockRegistry;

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

/**
 * Outlines the targeted fishing spot while a fisher is held.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "createrancher")
public class MechanicalFisherClient {

    /**
     * Outline colour as 0xRRGGBB.
     */
    public static final int SPOT_COLOR = 0xDDC166;

    /** A fixed key, so each tick replaces the previous outline. */
    private static final Object SPOT_SLOT = new Object();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        
        if (player == null || mc.level == null)
            return;

        // Only while a fisher is held in the main hand
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!BlockRegistry.MECHANICAL_FISHER.isIn(held))
            return;

        // Nothing is outlined when the held fisher targets no spot.
        BlockPos spot = MachineTargets.get(player, held);
        if (spot == null)
            return;

        Outliner.getInstance()
            .showAABB(SPOT_SLOT, new AABB(spot))
            .colored(SPOT_COLOR)
            .lineWidth(1 / 16f);
    }
}
