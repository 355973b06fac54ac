/*
 * Intercepts right-clicks on a Create spout so a player holding a bucket can pour it into the
 * spout's tank or fill it from that tank. register must be called once to hook onRightClickBlock
 * onto the NeoForge event bus. The handler checks sneaking, then the block, the block entity and
 * the held item in turn, and hands the transfer to Create's FluidHelper. When a bucket is used on
 * a spout whose block exposes a fluid handler, the event is cancelled whether or not any fluid
 * moved, so neither the item's use nor the block's own use runs.
 */
package com.ixnenix.createrancher.content.spout;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.foundation.fluid.FluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Lets the spout fill and empty buckets.
 */
public class SpoutBuckets {

    public static void register() {
        NeoForge.EVENT_BUS.addListener (SpoutBuckets::onRightClickBlock);
    }

    private static void onRightClickBlock (PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        // Sneaking skips all of this and leaves the normal interaction in place.
        if (! player.isSecondaryUseActive()) {
            if (AllBlocks.SPOUT.has (level.getBlockState (pos))) {
                if (level.getBlockEntity (pos) instanceof SpoutBlockEntity spout && isBucket (level, held)) {
                    // Gets the block's fluid handler capability with no side. If there is none,
                    // the event is left alone and not cancelled.
                    IFluidHandler tank = level.getCapability (Capabilities.FluidHandler.BLOCK, pos, null);
                    if (tank == null) {
                        return;
                    }
                    // Copied before any transfer, because filling a bucket can drain the tank and
                    // the fill sound must come from the fluid that was there, not from what
                    // remains.
                    FluidStack before = tank.getFluidInTank (0).copy();
                    // Emptying is tried first, so a filled bucket pours into the tank. Filling an
                    // empty bucket is tried only when that fails.
                    if (FluidHelper.tryEmptyItemIntoBE (level, player, event.getHand(), held, spout)) {
                        if (! level.isClientSide) {
                            // Sounds play on the server only, with a null player so everyone
                            // nearby hears them. The empty sound is taken from the tank's fluid
                            // after pouring.
                            level.playSound (null, pos, FluidHelper.getEmptySound (tank.getFluidInTank (0)), SoundSource.BLOCKS, 0.5F, 1);
                        }
                    } else if (FluidHelper.tryFillItemFromBE (level, player, event.getHand(), held, spout)) {
                        if (! level.isClientSide) {
                            level.playSound (null, pos, FluidHelper.getFillSound (before), SoundSource.BLOCKS, 0.5F, 1);
                        }
                    }
                    // Cancelled even when neither transfer succeeded, so clicking a full or empty
                    // spout with a bucket does nothing else.
                    event.setCancellationResult (InteractionResult.sidedSuccess (level.isClientSide));
                    event.setCanceled (true);
                }
            }
        }
    }

    /**
     * True for an empty bucket, or for an item that Create can empty and that leaves an empty
     * bucket behind. An item that empties into a bowl or a bottle does not count.
     */
    private static boolean isBucket (Level level, ItemStack stack) {
        if (stack.is (Items.BUCKET)) {
            return true;
        }
        // Empties a copy, so the test does not change the held stack.
        return GenericItemEmptying.canItemBeEmptied (level, stack)
               && GenericItemEmptying.emptyItem (level, stack.copy(), false).getSecond().is (Items.BUCKET);
    }

}
