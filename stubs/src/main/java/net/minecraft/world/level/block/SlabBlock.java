// Stand-in for Minecraft's SlabBlock: a half block that doubles when another slab is placed into it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public class SlabBlock extends Block {
    public static final MapCodec<SlabBlock> CODEC = simpleCodec(SlabBlock::new);
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public SlabBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM).setValue(WATERLOGGED, false));
    }

    @Override public MapCodec<? extends SlabBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(TYPE, WATERLOGGED); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        SlabType t = state.getValue(TYPE);
        return t == SlabType.DOUBLE ? Shapes.block() : t == SlabType.TOP ? box(0, 8, 0, 16, 16, 16) : box(0, 0, 0, 16, 8, 16);
    }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState there = context.getLevel().getBlockState(context.getClickedPos());
        // A merged double slab keeps its WATERLOGGED value here, which Minecraft's SlabBlock
        // clears, and a new slab never takes WATERLOGGED from water.
        if (there.is(this)) return there.setValue(TYPE, SlabType.DOUBLE);
        Direction face = context.getClickedFace();
        boolean top = face == Direction.DOWN || face != Direction.UP && context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
        return defaultBlockState().setValue(TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    @Override protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        SlabType type = state.getValue(TYPE);
        if (type == SlabType.DOUBLE || !context.getItemInHand().is(asItem())) return false;
        // A side click never merges here; Minecraft also merges on a side hit in the slab's empty
        // half.
        return !context.replacingClickedOnBlock() || context.getClickedFace() == (type == SlabType.BOTTOM ? Direction.UP : Direction.DOWN);
    }
}
