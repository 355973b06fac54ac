/*
 * Lets Create's mechanical arm use any grill block as an interaction point. It reads and fills the
 * grill through an item handler that the grill block entity hands out per arm position, and it
 * aims at the grate's top surface. The nested Type makes the match, giving a GrillArmPoint to any
 * block that implements GrillBlock.
 */
package com.ixnenix.createrancher.content.grill;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;

public class GrillArmPoint extends ArmInteractionPoint {

    public GrillArmPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
        super(type, level, pos, state);
    }

    @Override
    protected @Nullable IItemHandler getHandler(ArmBlockEntity arm) {
        // Each arm gets a handler keyed by its own position; if no grill block entity is present,
        // the default lookup is used.
        return level.getBlockEntity(pos) instanceof GrillBlockEntity grill ? grill.getArmItemHandler(arm.getBlockPos()) : super.getHandler(arm);
    }

    @Override
    protected Vec3 getInteractionPositionVector() {
        // Falls back to a full block height of 1 when the cached block is not a grill.
        float grateTop = cachedState.getBlock() instanceof GrillBlock grill ? grill.getGrateTop() : 1;
        return Vec3.atBottomCenterOf(pos).add(0, grateTop, 0);
    }

    public static class Type extends ArmInteractionPointType {

        @Override
        public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
            return state.getBlock() instanceof GrillBlock;
        }

        @Override
        public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
            return new GrillArmPoint(this, level, pos, state);
        }

        @Override
        public int getPriority() {
            return 1;
        }
    }

}
