// Stand-in for Minecraft's LavaFluid: lava, which turns water below it into stone as it flows down (the mod's mixin hooks spreadTo).
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.event.*;

public abstract class LavaFluid extends FlowingFluid {
    @Override public Fluid getFlowing() { return Fluids.FLOWING_LAVA; }
    @Override public Fluid getSource() { return Fluids.LAVA; }
    @Override public Item getBucket() { return Items.LAVA_BUCKET; }
    /**
     * This is always false here, while Minecraft reads the lava source conversion game rule.
     */
    @Override protected boolean canConvertToSource(Level level) { return false; }
    @Override protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) { fizz(level, pos); }
    /**
     * Slope distance, drop-off and tick delay are fixed at 2, 2 and 30 here, while Minecraft uses
     * 4, 1 and 10 in an ultra-warm dimension.
     */
    @Override protected int getSlopeFindDistance(LevelReader level) { return 2; }
    @Override protected int getDropOff(LevelReader level) { return 2; }
    @Override public int getTickDelay(LevelReader level) { return 30; }
    @Override protected float getExplosionResistance() { return 100.0F; }
    @Override public Optional<SoundEvent> getPickupSound() { return Optional.of(SoundEvents.BUCKET_FILL_LAVA); }
    @Override public boolean isSame(Fluid fluid) { return fluid == Fluids.LAVA || fluid == Fluids.FLOWING_LAVA; }
    @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.LAVA.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state)); }
    @Override protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        return state.getHeight(level, pos) >= 0.44444445F && fluid.is(FluidTags.WATER);
    }

    private void fizz(LevelAccessor level, BlockPos pos) { level.levelEvent(1501, pos, 0); }

    @Override
    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState blockState, Direction direction, FluidState fluidState) {
        if (direction == Direction.DOWN) {
            FluidState there = level.getFluidState(pos);
            if (this.is(FluidTags.LAVA) && there.is(FluidTags.WATER)) {
                if (blockState.getBlock() instanceof LiquidBlock)
                    level.setBlock(pos, EventHooks.fireFluidPlaceBlockEvent(level, pos, pos, Blocks.STONE.defaultBlockState()), 3);
                this.fizz(level, pos);
                return;
            }
        }
        super.spreadTo(level, pos, blockState, direction, fluidState);
    }

    public static class Flowing extends LavaFluid {
        public Flowing() { registerDefaultState(defaultFluidState().setValue(LEVEL, 7)); }
        @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { super.createFluidStateDefinition(builder); builder.add(LEVEL); }
        @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
        @Override public boolean isSource(FluidState state) { return false; }
    }

    public static class Source extends LavaFluid {
        @Override public int getAmount(FluidState state) { return 8; }
        @Override public boolean isSource(FluidState state) { return true; }
    }
}
