/*
 * Adapts Create's Blaze Burner block to take fluid. Using an item on it hands the item to Create's
 * fluid helper, which empties it into the block entity. The block also registers itself as a
 * boiler heater, so boilers treat it as a Blaze Burner.
 */
package com.ixnenix.createrancher.content.burner;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.foundation.fluid.FluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A Blaze Burner fed with fluids: a held bucket or other fluid container is poured into its tank.
 * It heats boilers and grills above it like a Blaze Burner.
 */
public class LiquidBlazeBurnerBlock extends BlazeBurnerBlock {

	public LiquidBlazeBurnerBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Registered in the constructor, once per block instance, with the Blaze Burner's heater
		// so boilers read its heat the same way.
		BoilerHeater.REGISTRY.register(this, BoilerHeater.BLAZE_BURNER);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// If the item can't be emptied into the burner, PASS_TO_DEFAULT_BLOCK_INTERACTION lets the
		// click fall through instead of consuming it.
		return onBlockEntityUseItemOn(level, pos, burner -> FluidHelper.tryEmptyItemIntoBE(level, player, hand, stack, burner)
				? ItemInteractionResult.SUCCESS
				: ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
	}

	@Override
	public BlockEntityType<? extends BlazeBurnerBlockEntity> getBlockEntityType() {
		// Points the inherited block-entity logic at this mod's burner type rather than Create's.
		return BlockEntityRegistry.LIQUID_BLAZE_BURNER.get();
	}
}
