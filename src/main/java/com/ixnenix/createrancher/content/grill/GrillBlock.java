package com.ixnenix.createrancher.content.grill;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface GrillBlock {

    /**
     * Returns the process this grill will do, null if inactive.
     */
    @Nullable GrillProcess getProcess(BlockState state);

    /**
     * Tells whether this grill is currently processing.
     */
    boolean isProcessing(Level level, BlockPos pos, BlockState state);

    /**
     * The height of the grate on top of the grill. 1 for a normal block.
     */
    float getGrateTop();

    /**
     * The space between slots.
     */
    float getSlotSpacing();

    Direction getFacing(BlockState state);

    /**
     * Attempts to place a food item in the grill by hand. Consumes one item from the stack if it was placed.
     * @param onPlaced run after the item was placed
     */
    static ItemInteractionResult placeByHand(ItemStack stack, Level level, BlockPos pos, Player player, Runnable onPlaced) {
        if (level.getBlockEntity(pos) instanceof GrillBlockEntity grill && grill.canCook(stack)) {
            // A full grill still consumes the click so nothing else happens with the food item.
            if (!grill.hasFreeSlot()) {
                return ItemInteractionResult.CONSUME;
            } else if (!level.isClientSide && grill.placeFood(stack)) {
                stack.consume(1, player);
                onPlaced.run();
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Items the grill cannot cook fall through to the block's default interaction.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Drops a grill's contents into the world.
     */
    static void dropContents(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof GrillBlockEntity grill) {
            for (ItemStack stack : grill.getContents()) {
                // Items spawn one block up, where the grate surface was.
                Containers.dropItemStack(level, pos.getX(), pos.getY() + 1, pos.getZ(), stack);
            }
        }
    }

    /**
     * Insert dropped items into the grill on landing.
     */
    static void onLanded(Entity entity) {
        // Only item entities are inserted, and only on the server.
        if (!(entity instanceof ItemEntity item) || entity.level().isClientSide) return;
        // The block under the item's feet is checked first. If that is not a grill, the block the
        // item stands inside is tried, which covers grates lower than a full block.
        BlockEntity grill = entity.level().getBlockEntity(entity.getOnPos());
        if (!(grill instanceof GrillBlockEntity)) {
            grill = entity.level().getBlockEntity(entity.blockPosition());
        }
        if (grill instanceof GrillBlockEntity grillBlockEntity) {
            grillBlockEntity.insertDropped(item);
        }
    }

    /**
     * Notifies the grill's block entity of a neighbour change.
     */
    static void onNeighbourChanged(Level level, BlockPos pos) {
        if (level.getBlockEntity(pos) instanceof GrillBlockEntity grill) {
            grill.onNeighbourChanged();
        }
    }

}
