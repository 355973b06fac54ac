/*
 * A structure processor that swaps some wheat in a template for alfalfa crop in its default state,
 * keeping the block's position and NBT. It has no settings, so a single shared instance serves
 * every use.
 */
package com.ixnenix.createrancher.content.villager;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.PlacementRegistry;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Turns a share of the wheat in village farm templates into alfalfa. The roll is seeded by the
 * block's position, so the same block always gets the same result.
 */
public class AlfalfaFarmProcessor extends StructureProcessor {
	
	public static final AlfalfaFarmProcessor INSTANCE = new AlfalfaFarmProcessor();
	/**
	 * The unit codec stores nothing and always decodes to the single instance.
	 */
	public static final MapCodec<AlfalfaFarmProcessor> CODEC = MapCodec.unit(INSTANCE);
	
	/**
	 * The share of wheat blocks replaced.
	 */
	private static final float CHANCE = 0.2f;
	
	private AlfalfaFarmProcessor() {}
	
	@Override
	public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo,
		StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings, @Nullable StructureTemplate template) {
		// Any block that is not wheat is passed on unchanged.
		if (!relativeBlockInfo.state().is(Blocks.WHEAT))
			return relativeBlockInfo;
		
		// The seed is only the packed position, so the roll does not depend on the world seed.
		RandomSource random = new XoroshiroRandomSource(relativeBlockInfo.pos().asLong());
		// nextFloat lies in [0, 1), so rolls below 0.2 convert: 0.13 becomes alfalfa, while 0.57
		// stays wheat.
		if (random.nextFloat() >= CHANCE)
			return relativeBlockInfo;
		
		// The wheat's own state, including its growth, is discarded.
		return new StructureTemplate.StructureBlockInfo(relativeBlockInfo.pos(), BlockRegistry.ALFALFA_CROP.getDefaultState(),
			relativeBlockInfo.nbt());
	}
	
	@Override
	protected StructureProcessorType<?> getType() {
		// Reads the registered type, so the registration must exist before any template is
		// processed.
		return PlacementRegistry.ALFALFA_FARM.get();
	}
	
}
