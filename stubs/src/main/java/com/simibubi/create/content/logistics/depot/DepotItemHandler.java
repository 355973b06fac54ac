// Stand-in for Create's DepotItemHandler: slot 0 is the depot's held item, slots 1-8 its output buffer.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class DepotItemHandler implements IItemHandler {
	private static final int MAIN_SLOT = 0;
	private final DepotBehaviour behaviour;

	public DepotItemHandler(DepotBehaviour behaviour) { this.behaviour = behaviour; }

	@Override
	public int getSlots() { return 1 + behaviour.processingOutputBuffer.getSlots(); }

	@Override
	public ItemStack getStackInSlot(int slot) {
		return slot == MAIN_SLOT ? behaviour.getHeldItemStack() : behaviour.processingOutputBuffer.getStackInSlot(slot - 1);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (slot != MAIN_SLOT) return stack;
		// This stub tops up a held stack of the same item and ignores the output buffer. Create's
		// depot handler instead turns an item away while one is held or outputs are waiting.
		if (!behaviour.getHeldItemStack().isEmpty() && !ItemStack.isSameItemSameComponents(behaviour.getHeldItemStack(), stack)) return stack;
		if (!behaviour.isItemValid(stack)) return stack;
		ItemStack held = behaviour.getHeldItemStack();
		int room = held.isEmpty() ? stack.getMaxStackSize() : held.getMaxStackSize() - held.getCount();
		int moved = Math.min(room, stack.getCount());
		if (moved <= 0) return stack;
		if (!simulate) {
			if (held.isEmpty()) {
				TransportedItemStack ts = new TransportedItemStack(stack.copyWithCount(moved));
				behaviour.setCenteredHeldItem(ts);
			} else {
				held.grow(moved);
				behaviour.blockEntity.notifyUpdate();
			}
		}
		return stack.copyWithCount(stack.getCount() - moved);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (slot != MAIN_SLOT) return behaviour.processingOutputBuffer.extractItem(slot - 1, amount, simulate);
		TransportedItemStack held = behaviour.heldItem;
		if (held == null || amount <= 0) return ItemStack.EMPTY;
		ItemStack out = held.stack.copyWithCount(Math.min(amount, held.stack.getCount()));
		if (!simulate) {
			held.stack.shrink(out.getCount());
			if (held.stack.isEmpty()) behaviour.removeHeldItem();
			else behaviour.blockEntity.notifyUpdate();
		}
		return out;
	}

	@Override
	public int getSlotLimit(int slot) { return slot == MAIN_SLOT ? 64 : behaviour.processingOutputBuffer.getSlotLimit(slot - 1); }

	@Override
	public boolean isItemValid(int slot, ItemStack stack) { return slot == MAIN_SLOT && behaviour.isItemValid(stack); }
}
