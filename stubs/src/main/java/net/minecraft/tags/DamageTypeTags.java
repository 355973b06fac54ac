// Stand-in for Minecraft's DamageTypeTags: the vanilla tag keys used.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	private DamageTypeTags() {}
	public static final TagKey<DamageType> IS_FALL = create("is_fall");
	private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
