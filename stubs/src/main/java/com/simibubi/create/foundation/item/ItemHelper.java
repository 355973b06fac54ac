// Stand-in for Create's ItemHelper: item-entity stacks and filtered extraction from item handlers.
package com.simibubi.create.foundation.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemHelper {
	public enum ExtractionCountMode { EXACTLY, UPTO }

	public static ItemStack fromItemEntity(Entity entity) {
		return entity instanceof ItemEntity item && entity.isAlive() ? item.getItem() : ItemStack.EMPTY;
	}

	/**
	 * Takes items of one kind matching the test: up to {@code amount} (UPTO), or exactly {@code amount} or nothing
	 * (EXACTLY).
	 */
	public static ItemStack extract(IItemHandler inv, Predicate<ItemStack> test, ExtractionCountMode mode, int amount, boolean simulate) {
		ItemStack kind = ItemStack.EMPTY;
		int found = 0;
		for (int slot = 0; slot < inv.getSlots() && found < amount; slot++) {
			ItemStack in = inv.getStackInSlot(slot);
			if (in.isEmpty() || !test.test(in) || (!kind.isEmpty() && !ItemStack.isSameItemSameComponents(kind, in)))
				continue;
			ItemStack got = inv.extractItem(slot, Math.min(amount - found, in.getMaxStackSize()), true);
			if (got.isEmpty()) continue;
			if (kind.isEmpty()) kind = got.copyWithCount(1);
			found += got.getCount();
		}
		if (kind.isEmpty() || (mode == ExtractionCountMode.EXACTLY && found < amount))
			return ItemStack.EMPTY;
		if (!simulate) {
			int left = found;
			for (int slot = 0; slot < inv.getSlots() && left > 0; slot++) {
				if (ItemStack.isSameItemSameComponents(kind, inv.getStackInSlot(slot)))
					left -= inv.extractItem(slot, left, false).getCount();
			}
		}
		return kind.copyWithCount(found);
	}
}
