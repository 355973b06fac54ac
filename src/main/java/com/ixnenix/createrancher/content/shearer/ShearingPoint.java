package com.ixnenix.createrancher.content.shearer;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmAngleTarget;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * An arm interaction point with no inventory, aimed at the shearer's shear target. It accepts
 * nothing and yields nothing.
 */
public class ShearingPoint extends ArmInteractionPoint {

    // Points of this type can only be created while a shearer's arm logic runs.
    private static final ThreadLocal<Boolean> SHEARER_TICKING = ThreadLocal.withInitial(() -> false);

    public ShearingPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
        super(type, level, pos, state);
    }

    /**
     * Lets the arm logic create shearing points. The previous flag is restored rather than
     * cleared, so nesting stays correct.
     */
    public static void whileShearerTicks(Runnable armLogic) {
        boolean was = SHEARER_TICKING.get();
        SHEARER_TICKING.set(true);
        try {
            armLogic.run();
        } finally {
            SHEARER_TICKING.set(was); // a nested shearer must not switch the outer one off
        }
    }

    @Override
    protected Vec3 getInteractionPositionVector() {
        // Aims at the top of the shearer's target. If no shearer is there, it falls back to the
        // default point.
        return level.getBlockEntity(pos) instanceof MechanicalShearerBlockEntity shearer
            ? shearer.getShearTargetTop()
            : super.getInteractionPositionVector();
    }

    public ArmAngleTarget getTargetAngles(BlockPos armPos, boolean ceiling) {
        return new ArmAngleTarget(armPos, getInteractionPositionVector(), getInteractionDirection(), ceiling);
    }

    /**
     * A single slot, though extract always yields nothing and insert never accepts anything.
     */
    public int getSlotCount(ArmBlockEntity be) {
        return 1;
    }

    public ItemStack extract(ArmBlockEntity be, int slot, int amount, boolean simulate) {
        return ItemStack.EMPTY;
    }

    /**
     * Handing back the whole stack means none of it was taken.
     */
    public ItemStack insert(ArmBlockEntity be, ItemStack stack, boolean simulate) {
        return stack;
    }

    /**
     * Left empty: this point has no mode to switch.
     */
    @Override
    public void cycleMode() {
    }

    public static class Type extends ArmInteractionPointType {

        /**
         * Both conditions must hold, so no arm outside a shearer's tick can bind to a shearer.
         */
        public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
            // Only a shearer block, and only during a shearer's own tick.
            return SHEARER_TICKING.get() && state.getBlock() instanceof MechanicalShearerBlock;
        }

        public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
            return new ShearingPoint(this, level, pos, state);
        }
    }
}
