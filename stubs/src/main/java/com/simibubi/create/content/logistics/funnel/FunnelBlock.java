// Stand-in for Create's FunnelBlock: a funnel facing any direction, inserting or extracting.
package com.simibubi.create.content.logistics.funnel;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;

/**
 * This stub has no block entity and moves no items, unlike Create's funnel, which transfers items
 * through its FunnelBlockEntity.
 */
public abstract class FunnelBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final BooleanProperty EXTRACTING = BooleanProperty.create("extracting");
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

	public FunnelBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.UP).setValue(EXTRACTING, false).setValue(POWERED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING, EXTRACTING, POWERED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(FACING, context.getClickedFace())
				.setValue(EXTRACTING, context.getPlayer() != null && context.getPlayer().isShiftKeyDown());
	}

}
