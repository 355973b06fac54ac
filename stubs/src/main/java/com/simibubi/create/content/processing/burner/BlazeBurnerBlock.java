// Stand-in for Create's BlazeBurnerBlock: a facing block with a heat level, fed fuel items by hand.
package com.simibubi.create.content.processing.burner;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class BlazeBurnerBlock extends HorizontalDirectionalBlock implements IBE<BlazeBurnerBlockEntity>, IWrenchable {
	public static final EnumProperty<HeatLevel> HEAT_LEVEL = EnumProperty.create("blaze", HeatLevel.class);

	public BlazeBurnerBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(HEAT_LEVEL, HeatLevel.NONE));
	}

	@Override
	protected MapCodec<? extends BlazeBurnerBlock> codec() { return simpleCodec(BlazeBurnerBlock::new); }

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(HEAT_LEVEL, FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public Class<BlazeBurnerBlockEntity> getBlockEntityClass() { return BlazeBurnerBlockEntity.class; }

	@Override
	public BlockEntityType<? extends BlazeBurnerBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.HEATER.get(); }

	/** A held fuel item is burnt; its container (a bucket) goes back to the player. */
	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// This stub handles only fuel items, unlike Create's burner, which also reacts here to
		// goggles and other held items.
		boolean doNotConsume = player.isCreative();
		ItemStack leftover = tryInsert(state, level, pos, stack, doNotConsume, true, false);
		if (leftover == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (!level.isClientSide && !doNotConsume && !leftover.isEmpty()) {
			if (stack.isEmpty()) player.setItemInHand(hand, leftover);
			else if (!player.getInventory().add(leftover)) player.drop(leftover, false);
		}
		return ItemInteractionResult.SUCCESS;
	}

	/** Feeds one item; returns its leftover container (or EMPTY), or null when not accepted. */
	public static ItemStack tryInsert(BlockState state, Level level, BlockPos pos, ItemStack stack, boolean doNotConsume, boolean forceOverflow, boolean simulate) {
		if (!(level.getBlockEntity(pos) instanceof BlazeBurnerBlockEntity burner)) return null;
		if (!burner.tryUpdateFuel(stack, forceOverflow, simulate)) return null;
		if (doNotConsume || simulate) return ItemStack.EMPTY;
		ItemStack container = stack.getItem().hasCraftingRemainingItem() ? new ItemStack(stack.getItem().getCraftingRemainingItem()) : ItemStack.EMPTY;
		if (!level.isClientSide) stack.shrink(1);
		return container;
	}

	public static HeatLevel getHeatLevelOf(BlockState state) {
		return state.hasProperty(HEAT_LEVEL) ? state.getValue(HEAT_LEVEL) : HeatLevel.NONE;
	}

	public static int getLight(BlockState state) {
		return switch (getHeatLevelOf(state)) {
			case NONE -> 0;
			case SMOULDERING -> 8;
			default -> 15;
		};
	}

	public enum HeatLevel implements StringRepresentable {
		NONE, SMOULDERING, FADING, KINDLED, SEETHING;

		public boolean isAtLeast(HeatLevel heatLevel) { return ordinal() >= heatLevel.ordinal(); }

		@Override
		public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
	}
}
