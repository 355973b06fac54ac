// Stand-in for Create's BeltShapes: outline and collision shapes of belt segments by slope and facing.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BeltShapes {
	private static final VoxelShape FLAT_X = Block.box(0, 0, 1, 16, 11, 15), FLAT_Z = Block.box(1, 0, 0, 15, 11, 16);
	private static final VoxelShape VERTICAL_X = Block.box(3, 0, 1, 13, 16, 15), VERTICAL_Z = Block.box(1, 0, 3, 15, 16, 13);
	private static final VoxelShape CASING = Block.box(0, 0, 0, 16, 11, 16);
	private static final VoxelShape COLLISION_FLAT = Block.box(0, 0, 0, 16, 8, 16);

	private static boolean alongX(BlockState state) {
		return state.getValue(BeltBlock.HORIZONTAL_FACING).getAxis() == Direction.Axis.X;
	}

	public static VoxelShape getShape(BlockState state) {
		BeltSlope slope = state.getValue(BeltBlock.SLOPE);
		if (slope == BeltSlope.VERTICAL)
			return alongX(state) ? VERTICAL_X : VERTICAL_Z;
		if (state.getValue(BeltBlock.CASING))
			return slope == BeltSlope.HORIZONTAL ? CASING : Shapes.block();
		if (slope == BeltSlope.HORIZONTAL || slope == BeltSlope.SIDEWAYS)
			return alongX(state) ? FLAT_X : FLAT_Z;
		// Upward and downward belts get a full cube here, while Create gives them sloped shapes.
		return Shapes.block();
	}

	public static VoxelShape getCollisionShape(BlockState state) {
		BeltSlope slope = state.getValue(BeltBlock.SLOPE);
		if (slope == BeltSlope.HORIZONTAL || slope == BeltSlope.SIDEWAYS)
			return COLLISION_FLAT;
		return getShape(state);
	}
}
