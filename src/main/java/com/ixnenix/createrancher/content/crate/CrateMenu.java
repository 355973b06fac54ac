/*
 * Builds the crate's slot layout and shift-click moves. Indexes 0–26 are the crate's three rows of
 * nine, 27–53 the player's main inventory and 54–62 the hotbar. The server passes the crate block
 * entity, while the client gets a blank container of the same size that syncing fills.
 */
package com.ixnenix.createrancher.content.crate;

import com.ixnenix.createrancher.index.MenuRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Menu over a crate: its three rows above the player's inventory. */
public class CrateMenu extends AbstractContainerMenu {
	public static final int ROWS = 3;

	private final Container crate;

	/** The client's side, whose slots the server fills. */
	public CrateMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, new SimpleContainer(CrateBlockEntity.SLOTS));
	}

	public CrateMenu(int containerId, Inventory inventory, Container crate) {
		super(MenuRegistry.CRATE.get(), containerId);
		this.crate = crate;
		// Paired with stopOpen in removed.
		crate.startOpen(inventory.player);
		for (int row = 0; row < ROWS; row++)
			for (int col = 0; col < 9; col++)
				addSlot(new Slot(crate, col + row * 9, 8 + col * 18, 18 + row * 18));
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			addSlot(new Slot(inventory, col, 8 + col * 18, 142));
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		int crateSlots = ROWS * 9;
		// Crate slots go to the player's slots, filled from the end; player slots go into the
		// crate from its start. If nothing moves, EMPTY ends the shift-click.
		if (index < crateSlots ? !moveItemStackTo(stack, crateSlots, slots.size(), true) : !moveItemStackTo(stack, 0, crateSlots, false))
			return ItemStack.EMPTY;
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		// Returning the copy from before the move tells the caller something moved.
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		return crate.stillValid(player);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		crate.stopOpen(player);
	}
}
