/*
 * A layered block that acts like the snow layer block it extends, except that random ticks do
 * nothing to it. Its codec is built from its own constructor.
 */
package com.ixnenix.createrancher.content.manure;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;

public class DungBlock extends SnowLayerBlock {

    public static final MapCodec<DungBlock> CODEC = simpleCodec(DungBlock::new);

    public DungBlock(Properties properties) {
        super(properties);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MapCodec<SnowLayerBlock> codec() {
        // codec() must return the parent's generic type, so the codec is cast through the raw
        // type. It still creates DungBlock instances.
        return (MapCodec<SnowLayerBlock>) (MapCodec) CODEC;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
}
