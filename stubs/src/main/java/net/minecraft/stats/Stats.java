// Stand-in for Minecraft's Stats: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
	private Stats() {}
	public static final StatType<ResourceLocation> CUSTOM = Registry.register(BuiltInRegistries.STAT_TYPE, "custom", new StatType<>(BuiltInRegistries.CUSTOM_STAT));
	public static final StatType<Item> ITEM_USED = Registry.register(BuiltInRegistries.STAT_TYPE, "used", new StatType<>(BuiltInRegistries.ITEM));
	public static final ResourceLocation FISH_CAUGHT = custom("fish_caught");
	public static final ResourceLocation INTERACT_WITH_CAMPFIRE = custom("interact_with_campfire");

	private static ResourceLocation custom(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		Registry.register(BuiltInRegistries.CUSTOM_STAT, id, id);
		// No stat formatter is set here, while the game's Stats passes one for each custom stat.
		CUSTOM.get(id);
		return id;
	}
}
