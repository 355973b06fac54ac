// Stand-in for Create's AllItems: Create's items the mod and its scenes use, created plainly.
package com.simibubi.create;

import java.util.function.Function;

import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public class AllItems {
	public static final ItemEntry<WrenchItem> WRENCH = item("wrench", p -> new WrenchItem(p.stacksTo(1)));
	public static final ItemEntry<Item> COPPER_NUGGET = item("copper_nugget", Item::new);
	public static final ItemEntry<Item> BRASS_NUGGET = item("brass_nugget", Item::new);
	public static final ItemEntry<Item> CRUSHED_IRON = item("crushed_raw_iron", Item::new);
	public static final ItemEntry<Item> IRON_SHEET = item("iron_sheet", Item::new);

	/**
	 * No item tags are added here; Create tags items such as its nuggets and sheets through
	 * Registrate.
	 */
	private static <T extends Item> ItemEntry<T> item(String name, Function<Item.Properties, T> factory) {
		return new ItemEntry<>(Create.asResource(name), Create.plain(Registries.ITEM, name, () -> factory.apply(new Item.Properties())));
	}
}
