// Stand-in for Create's SmartObserverBlock: emits a pulse when a funnel next to its target moves an item passing its filter.
package com.simibubi.create.content.redstone.smartObserver;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;

public class SmartObserverBlock extends Block implements IBE<SmartObserverBlockEntity> {
	/** The direction of the observed block. */
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

	public SmartObserverBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(POWERED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING, POWERED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(FACING, context.getClickedFace().getOpposite());
	}

	public static Direction getTargetDirection(BlockState state) { return state.getValue(FACING); }

	/** A funnel (or smart depot) at funnelPos moved an item: observers looking at it fire if their filter passes. */
	public void onFunnelTransfer(Level level, BlockPos funnelPos, ItemStack transferred) {
		for (Direction d : Direction.values()) {
			BlockPos detectorPos = funnelPos.relative(d);
			BlockState detector = level.getBlockState(detectorPos);
			if (!(detector.getBlock() instanceof SmartObserverBlock) || getTargetDirection(detector) != d.getOpposite()) continue;
			withBlockEntityDo(level, detectorPos, be -> {
				FilteringBehaviour filter = be.getBehaviour(FilteringBehaviour.TYPE);
				// A missing filter behaviour lets the pulse through in this stub; Create's
				// onFunnelTransfer returns without activating when it is null.
				if (filter == null || filter.test(transferred)) be.activate(4);
			});
		}
	}

	/**
	 * Always true in this stub; Create's smart observer is a signal source only while POWERED.
	 */
	@Override
	protected boolean isSignalSource(BlockState state) { return true; }

	@Override
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
		return state.getValue(POWERED) && side != state.getValue(FACING).getOpposite() ? 15 : 0;
	}

	@Override
	public Class<SmartObserverBlockEntity> getBlockEntityClass() { return SmartObserverBlockEntity.class; }

	@Override
	public BlockEntityType<? extends SmartObserverBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.SMART_OBSERVER.get(); }
}
