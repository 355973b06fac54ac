/*
 * Ties the crate block to its block entity. Using it opens the crate's menu on the server. Placing
 * it copies the item's container contents into the block entity. A survival player breaking it
 * drops an item carrying the contents, and then the block entity is cleared.
 */
package com.ixnenix.createrancher.content.crate;

import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.simibubi.create.foundation.block.IBE;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A wooden container. Broken, it drops itself with its contents inside, which is why its item
 * doesn't stack; placed, it takes them back.
 */
public class CrateBlock extends Block implements IBE<CrateBlockEntity> {

	public CrateBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// onBlockEntityUse only calls back when the block entity exists; the menu opens on the
		// server only, while sidedSuccess also reports success on the client.
		return onBlockEntityUse(level, pos, crate -> {
			if (!level.isClientSide)
				player.openMenu(crate);
			return InteractionResult.sidedSuccess(level.isClientSide);
		});
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// An item without a CONTAINER component falls back to EMPTY, so a plain crate item places
		// an empty crate.
		withBlockEntityDo(level, pos, crate -> stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
				.copyInto(crate.getItems()));
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		// Only the server drops the item, and creative players get none.
		if (!level.isClientSide && !player.isCreative())
			withBlockEntityDo(level, pos, crate -> {
				ItemStack drop = new ItemStack(this);
				// The contents ride on the dropped item as a container component, which
				// setPlacedBy reads back.
				drop.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(crate.getItems()));
				popResource(level, pos, drop);
				// Emptied because the contents now live on the dropped item and shouldn't also
				// stay in the block entity being removed.
				crate.clearContent();
			});
		return super.playerWillDestroy(level, pos, state, player);
	}

	@Override
	public Class<CrateBlockEntity> getBlockEntityClass() {
		return CrateBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends CrateBlockEntity> getBlockEntityType() {
		return BlockEntityRegistry.CRATE.get();
	}
}
