// Stand-in for Create's IBE: a block with one block entity type, its creation, ticker and lookups.
package com.simibubi.create.foundation.block;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
	Class<T> getBlockEntityClass();

	BlockEntityType<? extends T> getBlockEntityType();

	default void withBlockEntityDo(BlockGetter level, BlockPos pos, Consumer<T> action) {
		getBlockEntityOptional(level, pos).ifPresent(action);
	}

	default InteractionResult onBlockEntityUse(BlockGetter level, BlockPos pos, Function<T, InteractionResult> action) {
		return getBlockEntityOptional(level, pos).map(action).orElse(InteractionResult.PASS);
	}

	default ItemInteractionResult onBlockEntityUseItemOn(BlockGetter level, BlockPos pos, Function<T, ItemInteractionResult> action) {
		return getBlockEntityOptional(level, pos).map(action).orElse(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
	}

	default Optional<T> getBlockEntityOptional(BlockGetter level, BlockPos pos) {
		return Optional.ofNullable(getBlockEntity(level, pos));
	}

	@Override
	default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return getBlockEntityType().create(pos, state);
	}

	@Override
	default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
		return SmartBlockEntity.class.isAssignableFrom(getBlockEntityClass()) ? new SmartBlockEntityTicker<>() : null;
	}

	default T getBlockEntity(BlockGetter level, BlockPos pos) {
		BlockEntity be = level.getBlockEntity(pos);
		Class<T> type = getBlockEntityClass();
		return type.isInstance(be) ? type.cast(be) : null;
	}

	/** Call from Block.onRemove: a broken (not just changed-state) block destroys and drops its block entity. */
	static void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
		if (!state.hasBlockEntity()) return;
		if (state.is(newState.getBlock()) && newState.hasBlockEntity()) return;
		if (level.getBlockEntity(pos) instanceof SmartBlockEntity sbe) sbe.destroy();
		level.removeBlockEntity(pos);
	}
}
