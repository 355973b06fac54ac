// Stand-in for Create's KineticBlock: a block whose block entity takes part in rotation networks.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block implements IRotate {
	public KineticBlock(Properties properties) {
		super(properties);
	}

	@Override
	public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		super.onPlace(state, level, pos, oldState, isMoving);
		// A state change that keeps the rotation keeps the block entity's speed; any other change re-joins the network.
		if (level.isClientSide || oldState.getBlock() != state.getBlock() || areStatesKineticallyEquivalent(oldState, state))
			return;
		// Create instead sets preventSpeedUpdate to 2 when the rotation is kept; this stub never
		// sets that counter.
		if (level.getBlockEntity(pos) instanceof KineticBlockEntity kbe)
			kbe.updateSpeed = true;
	}

	protected boolean areStatesKineticallyEquivalent(BlockState oldState, BlockState newState) {
		if (oldState.getBlock() != newState.getBlock())
			return false;
		return getRotationAxis(newState) == getRotationAxis(oldState);
	}
}
