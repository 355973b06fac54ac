// Stand-in for Registrate's ItemProviderEntry: an entry whose object is an ItemLike.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemProviderEntry<R extends ItemLike, T extends R> extends RegistryEntry<R, T> implements ItemLike {
	public ItemProviderEntry(ResourceKey<? extends Registry<R>> registry, ResourceLocation id, Supplier<? extends T> value) {
		super(registry, id, value);
	}

	public ItemStack asStack() {
		return new ItemStack(get());
	}

	public ItemStack asStack(int count) {
		return new ItemStack(get(), count);
	}

	public boolean isIn(ItemStack stack) {
		return stack.is(asItem());
	}

	@Override
	public Item asItem() {
		return get().asItem();
	}
}
