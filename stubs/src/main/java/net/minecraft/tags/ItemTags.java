// Stand-in for Minecraft's ItemTags: the vanilla tag keys used.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	private ItemTags() {}
	public static final TagKey<Item> FISHES = create("fishes");
	public static final TagKey<Item> LOGS = create("logs");
	public static final TagKey<Item> PLANKS = create("planks");
	public static final TagKey<Item> SMALL_FLOWERS = create("small_flowers");
	private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name)); }
}
