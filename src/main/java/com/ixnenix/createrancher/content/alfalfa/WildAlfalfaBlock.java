/*
 * Defines wild alfalfa as a bush whose outline follows the random per-position offset that its
 * block state gives it.
 */
package com.ixnenix.createrancher.content.alfalfa;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Wild alfalfa: a replaceable plant on grass and dirt, offset within its block like grass. */
public class WildAlfalfaBlock extends BushBlock {
    /**
     * The codec rebuilds the block from its properties alone, since it holds no other fields.
     */
    public static final MapCodec<WildAlfalfaBlock> CODEC = simpleCodec(WildAlfalfaBlock::new);
    /**
     * In pixels of 16 per block: 12 wide and centred on x and z, 13 tall.
     */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public WildAlfalfaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The offset depends on state and position, so the outline moves with the shifted plant;
        // without it the box would stay centred while the model sits elsewhere.
        Vec3 offset = state.getOffset(level, pos);
        return SHAPE.move(offset.x, offset.y, offset.z);
    }
}
