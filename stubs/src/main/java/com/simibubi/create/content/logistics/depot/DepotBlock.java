// Stand-in for Create's DepotBlock: a low block with a depot block entity.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllShapes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DepotBlock extends Block implements IBE<DepotBlockEntity>, IWrenchable {
	public DepotBlock(Properties properties) { super(properties); }

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return AllShapes.DEPOT; }

	@Override
	public Class<DepotBlockEntity> getBlockEntityClass() { return DepotBlockEntity.class; }

	@Override
	public BlockEntityType<? extends DepotBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.DEPOT.get(); }

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return SharedDepotBlockMethods.onUse(state, level, pos, player, hand, hit);
	}

	@Override
	public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
		super.updateEntityAfterFallOn(level, entity);
		SharedDepotBlockMethods.onLanded(level, entity);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		IBE.onRemove(state, level, pos, newState);
	}

	@Override
	protected boolean hasAnalogOutputSignal(BlockState state) { return true; }

	@Override
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
		return SharedDepotBlockMethods.getComparatorInputOverride(state, level, pos);
	}
}
