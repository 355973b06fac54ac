// Stand-in for NeoForge's BaseFlowingFluid: a flowing fluid built from Properties (type, still/flowing forms, bucket, block, flow settings).
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Properties p;

    protected BaseFlowingFluid(Properties p) { this.p = p; }

    public FluidType getFluidType() { return p.fluidType.get(); }
    public Fluid getFlowing() { return p.flowing.get(); }
    public Fluid getSource() { return p.still.get(); }
    public Item getBucket() { return p.bucket == null ? Items.AIR : p.bucket.get(); }

    protected boolean canConvertToSource(Level level) { return getFluidType().canConvertToSource(new FluidStack(this, FluidType.BUCKET_VOLUME)); }
    protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        Block.dropResources(state, level, pos, state.hasBlockEntity() ? level.getBlockEntity(pos) : null);
    }
    protected int getSlopeFindDistance(LevelReader level) { return p.slopeFindDistance; }
    protected int getDropOff(LevelReader level) { return p.levelDecreasePerBlock; }
    public int getTickDelay(LevelReader level) { return p.tickRate; }
    protected float getExplosionResistance() { return p.explosionResistance; }

    protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        return direction == Direction.DOWN && !isSame(fluid);
    }

    public boolean isSame(Fluid fluid) { return fluid == getSource() || fluid == getFlowing(); }

    protected BlockState createLegacyBlock(FluidState state) {
        return p.block == null ? Blocks.AIR.defaultBlockState()
                : p.block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties p) {
            super(p);
            registerDefaultState(getStateDefinition().any().setValue(LEVEL, 7));
        }

        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        public int getAmount(FluidState state) { return state.getValue(LEVEL); }
        public boolean isSource(FluidState state) { return false; }
    }

    public static class Source extends BaseFlowingFluid {
        public Source(Properties p) { super(p); }

        public int getAmount(FluidState state) { return 8; }
        public boolean isSource(FluidState state) { return true; }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        private Supplier<? extends Item> bucket;
        private Supplier<? extends LiquidBlock> block;
        private int slopeFindDistance = 4;
        private int levelDecreasePerBlock = 1;
        private float explosionResistance = 1;
        private int tickRate = 5;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
        public Properties slopeFindDistance(int v) { slopeFindDistance = v; return this; }
        public Properties levelDecreasePerBlock(int v) { levelDecreasePerBlock = v; return this; }
        public Properties explosionResistance(float v) { explosionResistance = v; return this; }
        public Properties tickRate(int v) { tickRate = v; return this; }
    }
}
