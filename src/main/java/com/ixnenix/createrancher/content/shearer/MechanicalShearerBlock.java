/*
 * Create mechanical arm block whose block entity is the shearer. On a neighbour change it runs the
 * arm's own handling first, then tells the shearer.
 */
package com.ixnenix.createrancher.content.shearer;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A mechanical arm whose block entity is the shearer. A neighbour change tells it that a puller
 * beside it may be gone.
 */
public class MechanicalShearerBlock extends ArmBlock {
	public MechanicalShearerBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean isMoving) {
		super.neighborChanged(state, level, pos, neighbor, neighborPos, isMoving);
		// The instanceof check skips the call when the block entity at this position is missing or
		// of another type.
		if (level.getBlockEntity(pos) instanceof MechanicalShearerBlockEntity shearer)
			shearer.onNeighbourChanged();
	}

	@Override
	public BlockEntityType<? extends ArmBlockEntity> getBlockEntityType() {
		// Overrides the arm's type, so placing this block creates a shearer block entity.
		return BlockEntityRegistry.MECHANICAL_SHEARER.get();
	}
}
