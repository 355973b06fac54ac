/*
 * Holds the crate's 27 stacks as a vanilla base container. The list is read and replaced through
 * getItems and setItems, saved and loaded with the block's data, and opened as a CrateMenu over
 * this container.
 */
package com.ixnenix.createrancher.content.crate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The crate's 27 slots, saved with the block. */
public class CrateBlockEntity extends BaseContainerBlockEntity {
	public static final int SLOTS = 27;

	/**
	 * Always SLOTS long; empty slots hold ItemStack.EMPTY, never null.
	 */
	private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);

	public CrateBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public NonNullList<ItemStack> getItems() {
		return items;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> items) {
		// Replaces the list object itself, so a list fetched earlier through getItems no longer
		// reflects the crate.
		this.items = items;
	}

	@Override
	public int getContainerSize() {
		return SLOTS;
	}

	@Override
	protected Component getDefaultName() {
		return Component.translatable("block.createrancher.crate");
	}

	@Override
	protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
		return new CrateMenu(containerId, inventory, this);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A fresh empty list first, so slots missing from the tag load as empty instead of keeping
		// old stacks.
		items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
		ContainerHelper.loadAllItems(tag, items, registries);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// saveAllItems writes only the non-empty slots, each with its index.
		ContainerHelper.saveAllItems(tag, items, registries);
	}

	@Override
	public boolean stillValid(Player player) {
		// Fails once the block entity is gone or the player is out of reach.
		return Container.stillValidBlockEntity(this, player);
	}
}
