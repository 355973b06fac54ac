/*
 * Places auger blocks, redirecting a horizontal click on the side of an upright auger one block
 * higher than the usual spot. If that higher spot already holds a plain upright auger, nothing is
 * placed; that auger is turned into the end joint of a diagonal leaning toward the clicked face.
 * Sneaking, or clicking a top or bottom face, falls back to normal placement.
 */
package com.ixnenix.createrancher.content.auger;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placement for augers: clicking the side of an upright auger places a new auger one block up
 * from the clicked spot, or turns an upright auger already there into the end of a diagonal.
 */
public class AugerItem extends BlockItem {

    public AugerItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        Level level = context.getLevel();
        // The clicked position is where a block would go, so stepping back against the face gives
        // the block that was clicked on.
        BlockPos placedOnPos = context.getClickedPos().relative(face.getOpposite());
        BlockState placedOn = level.getBlockState(placedOnPos);

        if (placedOn.getBlock() instanceof AugerBlock && AugerBlock.axisOf(placedOn) == Direction.Axis.Y
                && !context.isSecondaryUseActive() && !face.getAxis().isVertical()) {
            // For example, clicking the east side of an auger at height 64 targets the spot one
            // block east at height 65.
            BlockPos diagonalPos = context.getClickedPos().above();
            BlockState there = level.getBlockState(diagonalPos);
            if (there.canBeReplaced()) {
                return super.place(BlockPlaceContext.at(context, diagonalPos, face));
            }
            if (there.getBlock() instanceof AugerBlock && AugerBlock.axisOf(there) == Direction.Axis.Y
                    && AugerBlock.slopeOf(there) == AugerBlock.Slope.NONE) {
                // The client only reports success; the state change happens on the server.
                if (level.isClientSide) {
                    return InteractionResult.SUCCESS;
                }
                BlockState diagonal = there.setValue(AugerBlock.SLOPE,
                        AugerBlock.Slope.of(AugerBlock.Slope.Kind.END, face));
                diagonal = AugerBlock.shaped(diagonal, level, diagonalPos, true);
                // If reshaping against the neighbours leaves a slope that does not report
                // fromDiagonal, the auger is left unchanged and the click fails.
                if (!AugerBlock.slopeOf(diagonal).fromDiagonal()) {
                    return InteractionResult.FAIL;
                }
                KineticBlockEntity.switchToBlockState(level, diagonalPos, diagonal);
                return InteractionResult.SUCCESS;
            }
            // A spot holding anything else blocks the placement.
            return InteractionResult.FAIL;
        }
        return super.place(context);
    }
}
