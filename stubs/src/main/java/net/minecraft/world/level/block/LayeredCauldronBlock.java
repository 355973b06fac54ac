// Stand-in for Minecraft's LayeredCauldronBlock: a cauldron with 1..3 levels of water.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class LayeredCauldronBlock extends Block {
    public static final MapCodec<LayeredCauldronBlock> CODEC = simpleCodec(LayeredCauldronBlock::new);
    public static final int MIN_FILL_LEVEL = 1, MAX_FILL_LEVEL = 3;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_CAULDRON;

    /**
     * Minecraft's constructor also takes the precipitation that fills it and the cauldron
     * interaction table, while this one takes only properties.
     */
    public LayeredCauldronBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LEVEL, 1));
    }

    @Override public MapCodec<LayeredCauldronBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
    public boolean isFull(BlockState state) { return state.getValue(LEVEL) == MAX_FILL_LEVEL; }
    @Override protected boolean hasAnalogOutputSignal(BlockState state) { return true; }
    @Override protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return state.getValue(LEVEL); }

}
