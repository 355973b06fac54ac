// Stand-in for Minecraft's CropBlock: an aging crop on farmland that grows on random ticks and with bone meal.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<CropBlock> CODEC = simpleCodec(CropBlock::new);
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override public MapCodec<? extends CropBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.box(0, 0, 0, 16, 2 + 2 * getAge(state), 16);
    }

    /**
     * Survival only checks for farmland below; Minecraft also needs enough light or open sky.
     */
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof FarmBlock; }

    protected IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return MAX_AGE; }
    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    @Override protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }

    /**
     * Unlike Minecraft, growth here needs no light; Minecraft only ages a crop whose light level
     * is at least 9.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        if (age < getMaxAge() && random.nextInt((int) (25.0F / getGrowthSpeed(this, level, pos)) + 1) == 0)
            level.setBlock(pos, getStateForAge(age + 1), 2);
    }

    /**
     * Unlike Minecraft, this never halves the speed when the same crop grows beside it in both
     * directions or diagonally, so only the 3x3 soil below counts.
     */
    protected static float getGrowthSpeed(Block block, BlockGetter level, BlockPos pos) {
        float speed = 1.0F;
        BlockPos below = pos.below();
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                BlockState soil = level.getBlockState(below.offset(x, 0, z));
                float g = 0;
                if (soil.getBlock() instanceof FarmBlock) g = soil.getValue(FarmBlock.MOISTURE) > 0 ? 3 : 1;
                if (x != 0 || z != 0) g /= 4.0F;
                speed += g;
            }
        return speed;
    }

    public void growCrops(Level level, BlockPos pos, BlockState state) {
        int age = Math.min(getAge(state) + getBonemealAgeIncrease(level), getMaxAge());
        level.setBlock(pos, getStateForAge(age), 2);
    }

    protected int getBonemealAgeIncrease(Level level) { return 2 + level.random.nextInt(4); }
    protected ItemLike getBaseSeedId() { return Items.WHEAT_SEEDS; }

    @Override public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(getBaseSeedId()); }
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { growCrops(level, pos, state); }
}
