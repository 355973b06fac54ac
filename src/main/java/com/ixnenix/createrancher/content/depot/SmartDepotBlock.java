/*
 * Defines the smart depot block: a depot-shaped block whose state carries POWERED and EXTRACTING.
 * POWERED follows the redstone signal at its position, and EXTRACTING is set at placement and
 * flipped by a wrench. Use, landing entities and comparator output go to Create's shared depot
 * methods, and removal goes through IBE. The block entity, found through the registry, does the
 * work these state values control.
 */
package com.ixnenix.createrancher.content.depot;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.AllShapes;
import com.simibubi.create.content.logistics.depot.SharedDepotBlockMethods;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A depot over an inventory. Placed it pulls from below (EXTRACTING); placed while sneaking it
 * puts in; the wrench switches the two. Redstone pauses it.
 */
public class SmartDepotBlock extends Block implements IBE<SmartDepotBlockEntity>, IWrenchable {
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
	/**
	 * True means pulling; the default state starts true, and placement and wrenching set it.
	 */
	public static final BooleanProperty EXTRACTING = BooleanProperty.create("extracting");

	public SmartDepotBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default state is unpowered and extracting.
		registerDefaultState(defaultBlockState().setValue(POWERED, false).setValue(EXTRACTING, true));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder.add(POWERED, EXTRACTING));
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		Player player = context.getPlayer();
		// Power is read at placement, so a depot placed beside a live signal starts paused without
		// waiting for a neighbour update.
		return defaultBlockState()
				.setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()))
				.setValue(EXTRACTING, player == null || !player.isShiftKeyDown());
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean isMoving) {
		// Read on both sides, but only written on the server and only when the value changes.
		boolean powered = level.hasNeighborSignal(pos);
		if (!level.isClientSide && powered != state.getValue(POWERED))
			level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
	}

	@Override
	public InteractionResult onWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		if (!level.isClientSide)
			level.setBlock(context.getClickedPos(), state.cycle(EXTRACTING), Block.UPDATE_ALL);
		// SUCCESS on both sides, so the client's use matches the server's change.
		return InteractionResult.SUCCESS;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The same outline as Create's Depot, whatever the state.
		return AllShapes.DEPOT;
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// Placing and taking items works as on a Depot.
		return SharedDepotBlockMethods.onUse(state, level, pos, player, hand, hitResult);
	}

	@Override
	public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
		super.updateEntityAfterFallOn(level, entity);
		// Entities landing on top are handled as on a Depot.
		SharedDepotBlockMethods.onLanded(level, entity);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// super isn't called; IBE.onRemove handles the block entity when the block is removed or
		// replaced.
		IBE.onRemove(state, level, pos, newState);
	}

	@Override
	protected boolean hasAnalogOutputSignal(BlockState state) {
		return true;
	}

	@Override
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
		// Comparators read the depot's contents through Create's depot method.
		return SharedDepotBlockMethods.getComparatorInputOverride(state, level, pos);
	}

	@Override
	public Class<SmartDepotBlockEntity> getBlockEntityClass() {
		return SmartDepotBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends SmartDepotBlockEntity> getBlockEntityType() {
		return BlockEntityRegistry.SMART_DEPOT.get();
	}
}
