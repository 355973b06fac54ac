// Stand-in for Registrate's ItemEntry: the registered item.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemEntry<T extends Item> extends ItemProviderEntry<Item, T> {
	public ItemEntry(ResourceLocation id, Supplier<? extends T> value) {
		super(Registries.ITEM, id, value);
	}
}
