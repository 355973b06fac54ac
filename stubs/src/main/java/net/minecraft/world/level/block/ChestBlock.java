// Stand-in for Minecraft's ChestBlock: a single chest holding a chest block entity, dropping its items when broken.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no facing, chest type or waterlogged state, so unlike Minecraft's chest it never joins a
 * neighbour into a double chest.
 */
public class ChestBlock extends BaseEntityBlock {
    public static final MapCodec<ChestBlock> CODEC = simpleCodec(ChestBlock::new);

    public ChestBlock(Properties properties) { super(properties); }

    @Override public MapCodec<ChestBlock> codec() { return CODEC; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ChestBlockEntity chest) Containers.dropContents(level, pos, chest);
        super.onRemove(state, level, pos, newState, moved);
    }
}
