// Stand-in for Minecraft's FenceBlock: a post that connects to fences, gates and sturdy faces beside it.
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

public class FenceBlock extends Block {
    public static final MapCodec<FenceBlock> CODEC = simpleCodec(FenceBlock::new);
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH, EAST = BlockStateProperties.EAST,
            SOUTH = BlockStateProperties.SOUTH, WEST = BlockStateProperties.WEST, WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public FenceBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false).setValue(WATERLOGGED, false));
    }

    @Override public MapCodec<FenceBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(NORTH, EAST, WEST, SOUTH, WATERLOGGED); }

    public boolean connectsTo(BlockState state, boolean sturdy, Direction direction) {
        // Minecraft keeps wooden and nether brick fences apart and skips sturdy faces of blocks
        // such as leaves; here any FenceBlock or sturdy face connects.
        return sturdy || state.getBlock() instanceof FenceBlock || state.getBlock() instanceof FenceGateBlock
                && state.getValue(FenceGateBlock.FACING).getAxis() == direction.getClockWise().getAxis();
    }

    @Override protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!dir.getAxis().isHorizontal()) return state;
        BooleanProperty side = dir == Direction.NORTH ? NORTH : dir == Direction.EAST ? EAST : dir == Direction.SOUTH ? SOUTH : WEST;
        return state.setValue(side, connectsTo(neighbor, neighbor.isFaceSturdy(level, neighborPos, dir.getOpposite()), dir.getOpposite()));
    }
}
