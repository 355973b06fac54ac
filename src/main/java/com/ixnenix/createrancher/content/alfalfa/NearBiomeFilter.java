/*
 * Placement filter that passes a position only when a biome in the configured tag is found near
 * it. The codec reads the tag and radius, and shouldPlace walks a grid of offsets four blocks
 * apart at the position's height. It skips points outside the circle and stops at the first match.
 */
package com.ixnenix.createrancher.content.alfalfa;

import com.ixnenix.createrancher.index.PlacementRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/** Places only where a biome in the tag lies within a circular radius, sampled every four blocks. */
public class NearBiomeFilter extends PlacementFilter {
    /**
     * Data can only set a radius from 0 to 32; a radius of 0 checks just the position itself.
     */
    public static final MapCodec<NearBiomeFilter> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
            .group(TagKey.hashedCodec(Registries.BIOME).fieldOf("biomes").forGetter(f -> f.biomes),
                    Codec.intRange(0, 32).fieldOf("radius").forGetter(f -> f.radius))
            .apply(instance, NearBiomeFilter::new));

    private final TagKey<Biome> biomes;
    private final int radius;

    public NearBiomeFilter(TagKey<Biome> biomes, int radius) {
        this.biomes = biomes;
        this.radius = radius;
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        // Steps start at -radius, so the centre column is sampled only when radius is a multiple
        // of four: radius 10 samples -10, -6, -2, 2, 6, 10 on each axis.
        for (int x = -radius; x <= radius; x += 4) {
            for (int z = -radius; z <= radius; z += 4) {
                // Corners are dropped: with radius 10, the offset (10, 10) gives 200 > 100.
                if (x * x + z * z <= radius * radius
                        && context.getLevel().getBiome(pos.offset(x, 0, z)).is(biomes)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementRegistry.NEAR_BIOME.get();
    }
}
