// Stand-in for Minecraft's EnchantmentTags: the vanilla tag keys used.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
	private EnchantmentTags() {}
	public static final TagKey<Enchantment> ON_TRADED_EQUIPMENT = create("on_traded_equipment");
	private static TagKey<Enchantment> create(String name) { return TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name)); }
}
