/*
 * Block of manure whose collision box is shorter than the block, so entities stand sunk into it,
 * while its support shape stays a full cube. A hoe turns it into manure farmland when the space
 * above is air; other tool actions fall back to the base behaviour.
 */
package com.ixnenix.createrancher.content.manure;

import com.ixnenix.createrancher.index.BlockRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.ItemAbilities;

/**
 * A soft block of manure that entities sink into like mud. A hoe tills it into manure farmland.
 */
public class ManureBlock extends Block {
    /**
     * 14 of 16 pixels tall, so an entity on top stands 2 pixels below the block's top face.
     */
    private static final VoxelShape COLLISION = Block.box(0, 0, 0, 16, 14, 16);

    public ManureBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION;
    }

    @Override
    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) {
        // Things placed on it still see a full top face, even though the collision box stops short
        // of it.
        return Shapes.block();
    }

    @Override
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Tilling needs air directly above, otherwise the base behaviour decides. The simulate
        // flag is not checked, so a simulated call returns the same farmland state.
        if (itemAbility == ItemAbilities.HOE_TILL && context.getLevel().getBlockState(context.getClickedPos().above()).isAir())
            return BlockRegistry.MANURE_FARMLAND.getDefaultState();
        return super.getToolModifiedState(state, context, itemAbility, simulate);
    }
}
