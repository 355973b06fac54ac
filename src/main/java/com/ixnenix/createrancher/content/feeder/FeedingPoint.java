package com.ixnenix.createrancher.content.feeder;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmAngleTarget;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Deposit-only interaction point at the feeder itself; items inserted here are fed to the feeder's target animal. */
public class FeedingPoint extends ArmInteractionPoint {
	/**
	 * Feeding points can only be created while a feeder tick runs on this thread. Plain mechanical
	 * arms therefore never turn a feeder block into one of their targets.
	 */
	private static final ThreadLocal<Boolean> FEEDER_TICKING = ThreadLocal.withInitial(() -> false);

	public FeedingPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
		super(type, level, pos, state);
	}

	/// Runs the arm logic with feeding points creatable, restoring the previous
	/// state afterwards so nested calls behave.
	public static void whileFeederTicks(Runnable armLogic) {
		// The previous value is restored rather than reset to false, so a nested call never clears
		// the flag for the outer one. The finally block restores it even when the arm logic
		// throws.
		boolean wasTicking = FEEDER_TICKING.get();
		FEEDER_TICKING.set(true);
		try {
			armLogic.run();
		} finally {
			FEEDER_TICKING.set(wasTicking);
		}
	}

	@Override
	protected Vec3 getInteractionPositionVector() {
		// The arm aims at the top of the feeder's current target
		return level.getBlockEntity(pos) instanceof MechanicalFeederBlockEntity feeder
			? feeder.getFeedTargetTop()
			: super.getInteractionPositionVector();
	}

	public ArmAngleTarget getTargetAngles(BlockPos armPos, boolean ceiling) {
		return new ArmAngleTarget(armPos, getInteractionPositionVector(), getInteractionDirection(), ceiling);
	}

	public ItemStack insert(ArmBlockEntity armBlockEntity, ItemStack stack, boolean simulate) {
		// Only the feeder standing at this point's own position accepts items. Any other arm gets
		// the whole stack back.
		if (armBlockEntity instanceof MechanicalFeederBlockEntity be && be.getBlockPos().equals(pos))
			return be.feed(stack, simulate);
		return stack;
	}

	public ItemStack extract(ArmBlockEntity armBlockEntity, int slot, int amount, boolean simulate) {
		// Feeding only - nothing to extract.
		return ItemStack.EMPTY;
	}

	/**
	 * With no slots, nothing is ever offered for extraction.
	 */
	public int getSlotCount(ArmBlockEntity arm) {
		return 0;
	}


	@Override
	public void cycleMode() {
		// The feeding point only deposits; there is no other mode to cycle to.
	}

	public static class Type extends ArmInteractionPointType {
		@Override
		public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
			// Both checks must hold: the call has to come from inside whileFeederTicks, and the
			// block has to be a feeder.
			return FEEDER_TICKING.get() && state.getBlock() instanceof MechanicalFeederBlock;
		}

		@Override
		public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
			return new FeedingPoint(this, level, pos, state);
		}
	}
}
