// Stand-in for Minecraft's BlockTags: the vanilla tag keys used.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	private BlockTags() {}
	public static final TagKey<Block> CAMPFIRES = create("campfires");
	public static final TagKey<Block> DIRT = create("dirt");
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
	private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)); }
}
