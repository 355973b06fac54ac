// Stand-in for Minecraft's WallSignBlock: a sign on a wall, facing away from it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class WallSignBlock extends SignBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public WallSignBlock(WoodType type, Properties properties) {
        super(type, properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(WATERLOGGED, false));
    }

    @Override public MapCodec<WallSignBlock> codec() { return simpleCodec(p -> new WallSignBlock(type(), p)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, WATERLOGGED); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Facing is the clicked side here; Minecraft takes it from the look direction, checks
        // survival and sets WATERLOGGED.
        return face.getAxis().isHorizontal() ? defaultBlockState().setValue(FACING, face) : null;
    }
}
