// Stand-in for Create's CogWheelBlock: a small or large cogwheel on a shaft, meshing with neighbouring cogs.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CogWheelBlock extends ShaftBlock implements ICogWheel {
	private final boolean isLarge;

	protected CogWheelBlock(boolean large, Properties properties) {
		super(properties);
		this.isLarge = large;
	}

	/**
	 * Only the small factory is here; Create's CogWheelBlock also has large(Properties).
	 */
	public static CogWheelBlock small(Properties properties) {
		return new CogWheelBlock(false, properties);
	}


	@Override
	public boolean isLargeCog() {
		return isLarge;
	}

	@Override
	public boolean isDedicatedCogWheel() {
		return true;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		int r = isLarge ? 0 : 2;
		return switch (state.getValue(AXIS)) {
			case X -> Block.box(6, r, r, 10, 16 - r, 16 - r);
			case Y -> Block.box(r, 6, r, 16 - r, 10, 16 - r);
			case Z -> Block.box(r, r, 6, 16 - r, 16 - r, 10);
		};
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		return state.getValue(AXIS);
	}
}
