// Stand-in for Create's GirderBlock: a girder with X/Z beams and top/bottom plates, and whether a side connects to its neighbour.
package com.simibubi.create.content.decoration.girder;

import com.simibubi.create.content.equipment.wrench.IWrenchable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;

public class GirderBlock extends Block implements IWrenchable {
	public static final BooleanProperty X = BooleanProperty.create("x");
	public static final BooleanProperty Z = BooleanProperty.create("z");
	public static final BooleanProperty TOP = BooleanProperty.create("top");
	public static final BooleanProperty BOTTOM = BooleanProperty.create("bottom");
	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;

	public GirderBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(X, false).setValue(Z, false).setValue(TOP, false)
				.setValue(BOTTOM, false).setValue(AXIS, Direction.Axis.Y));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(X, Z, TOP, BOTTOM, AXIS);
	}

	/** A beam along the way the player looks. */
	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		boolean alongX = context.getHorizontalDirection().getAxis() == Direction.Axis.X;
		return defaultBlockState().setValue(X, alongX).setValue(Z, !alongX);
	}

	/** A girder beam along the side's axis, or any block with a sturdy face towards it, connects. */
	public static boolean isConnected(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction side) {
		if (side.getAxis().isHorizontal() && state.getBlock() instanceof GirderBlock
				&& !state.getValue(side.getAxis() == Direction.Axis.X ? X : Z))
			return false;
		BlockPos relative = pos.relative(side);
		BlockState other = level.getBlockState(relative);
		if (other.isAir()) return false;
		if (other.getBlock() instanceof GirderBlock) return true;
		return other.isFaceSturdy(level, relative, side.getOpposite());
	}
}
