// Stand-in for Minecraft's WaterFluid: water, which renews into sources and flows fast.
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public abstract class WaterFluid extends FlowingFluid {
    @Override public Fluid getFlowing() { return Fluids.FLOWING_WATER; }
    @Override public Fluid getSource() { return Fluids.WATER; }
    @Override public Item getBucket() { return Items.WATER_BUCKET; }
    /**
     * This is always true here, while Minecraft reads the water source conversion game rule, so
     * sources still form in this stub when that rule is off.
     */
    @Override protected boolean canConvertToSource(Level level) { return true; }
    @Override protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        Block.dropResources(state, level, pos, state.hasBlockEntity() ? level.getBlockEntity(pos) : null);
    }
    @Override protected int getSlopeFindDistance(LevelReader level) { return 4; }
    @Override protected int getDropOff(LevelReader level) { return 1; }
    @Override public int getTickDelay(LevelReader level) { return 5; }
    @Override protected float getExplosionResistance() { return 100.0F; }
    @Override public Optional<SoundEvent> getPickupSound() { return Optional.of(SoundEvents.BUCKET_FILL); }
    @Override public boolean isSame(Fluid fluid) { return fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER; }
    @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state)); }
    @Override protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        return direction == Direction.DOWN && !fluid.is(FluidTags.WATER);
    }

    public static class Flowing extends WaterFluid {
        public Flowing() { registerDefaultState(defaultFluidState().setValue(LEVEL, 7)); }
        @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { super.createFluidStateDefinition(builder); builder.add(LEVEL); }
        @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
        @Override public boolean isSource(FluidState state) { return false; }
    }

    public static class Source extends WaterFluid {
        @Override public int getAmount(FluidState state) { return 8; }
        @Override public boolean isSource(FluidState state) { return true; }
    }
}
