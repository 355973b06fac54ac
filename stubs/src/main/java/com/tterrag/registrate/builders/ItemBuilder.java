// Stand-in for Registrate's ItemBuilder: builds the item from its properties when the item registry posts.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class ItemBuilder<T extends Item, P> extends AbstractBuilder<Item, T, P, ItemBuilder<T, P>> {
	private final List<UnaryOperator<Item.Properties>> properties = new ArrayList<>();
	private ItemEntry<T> entry;

	public ItemBuilder(AbstractRegistrate<?> owner, P parent, String name, NonNullFunction<Item.Properties, T> factory) {
		super(owner, parent, name);
		this.memo = new AbstractRegistrate.Memo<>(() -> {
			Item.Properties p = new Item.Properties();
			for (UnaryOperator<Item.Properties> op : properties) p = op.apply(p);
			return factory.apply(p);
		});
		callbacks.add(item -> {
			if (item instanceof BlockItem bi) bi.registerBlocks(Item.BY_BLOCK, item);
			owner.onItemRegistered(item);
		});
	}

	public ItemBuilder<T, P> properties(NonNullUnaryOperator<Item.Properties> op) {
		properties.add(op::apply);
		return this;
	}

	/**
	 * Ignores the callback in this stub, unlike Registrate, which passes it to the item model
	 * provider.
	 */
	public ItemBuilder<T, P> model(NonNullBiConsumer<?, ?> cons) { return this; }

	@Override
	public ItemEntry<T> register() {
		if (entry == null) {
			memo = owner.enqueue(Registries.ITEM, name, memo, callbacks);
			owner.addToDefaultTab(memo);
			AbstractRegistrate.Memo<T> m = memo;
			entry = new ItemEntry<>(ResourceLocation.fromNamespaceAndPath(owner.getModid(), name), m::registered);
		}
		return entry;
	}
}
