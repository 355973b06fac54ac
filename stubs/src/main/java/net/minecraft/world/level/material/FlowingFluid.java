// Stand-in for Minecraft's FlowingFluid: source/flowing fluids that spread down and sideways on fluid ticks.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    protected FlowingFluid() { registerDefaultState(defaultFluidState().setValue(FALLING, false)); }

    @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { builder.add(FALLING); }

    public abstract Fluid getFlowing();
    public abstract Fluid getSource();
    protected abstract boolean canConvertToSource(Level level);
    protected abstract void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state);
    protected abstract int getSlopeFindDistance(LevelReader level);
    protected abstract int getDropOff(LevelReader level);

    public FluidState getFlowing(int amount, boolean falling) { return getFlowing().defaultFluidState().setValue(LEVEL, amount).setValue(FALLING, falling); }
    public FluidState getSource(boolean falling) { return getSource().defaultFluidState().setValue(FALLING, falling); }

    /**
     * Minecraft's getFlow also looks below empty neighbours and pulls falling fluid downward; here
     * y is always 0.
     */
    @Override protected Vec3 getFlow(BlockGetter level, BlockPos pos, FluidState state) {
        double x = 0, z = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            FluidState n = level.getFluidState(pos.relative(d));
            if (!n.isEmpty() && !isSame(n.getType())) continue;
            float diff = getOwnHeight(state) - (n.isEmpty() ? 0 : n.getOwnHeight());
            x += d.getStepX() * diff;
            z += d.getStepZ() * diff;
        }
        Vec3 v = new Vec3(x, 0, z);
        return v.lengthSqr() == 0 ? v : v.normalize();
    }

    @Override protected void tick(Level level, BlockPos pos, FluidState state) {
        if (!state.isSource()) {
            FluidState next = getNewLiquid(level, pos, level.getBlockState(pos));
            if (next.isEmpty()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            else if (next != state) {
                level.setBlock(pos, next.createLegacyBlock(), 3);
                level.scheduleTick(pos, next.getType(), getTickDelay(level));
            }
            state = next;
        }
        spread(level, pos, state);
    }

    /** Down first; sideways (one less, by the drop-off) from a source or when it cannot fall. */
    protected void spread(Level level, BlockPos pos, FluidState state) {
        if (state.isEmpty()) return;
        BlockState here = level.getBlockState(pos);
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        // Minecraft places below whatever getNewLiquid gives there and may still spread sideways
        // with three or more source neighbours; this stub always places falling level 8 and stops.
        if (canSpreadTo(level, pos, here, Direction.DOWN, below, belowState, level.getFluidState(below), getFlowing())) {
            spreadTo(level, below, belowState, Direction.DOWN, getFlowing(8, true));
            return;
        }
        int amount = state.getValue(FALLING) ? 7 : state.getAmount() - getDropOff(level);
        if (amount <= 0 || !state.isSource() && level.getFluidState(below).getType().isSame(this)) return;
        // Minecraft spreads only toward the nearest drops, searched up to getSlopeFindDistance;
        // this stub tries every open side.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos to = pos.relative(d);
            BlockState toState = level.getBlockState(to);
            FluidState toFluid = level.getFluidState(to);
            if (!(toFluid.getType().isSame(this) && toFluid.getAmount() >= amount) && canSpreadTo(level, pos, here, d, to, toState, toFluid, getFlowing()))
                spreadTo(level, to, toState, d, getFlowing(amount, false));
        }
    }

    protected FluidState getNewLiquid(Level level, BlockPos pos, BlockState state) {
        int best = 0, sources = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            FluidState n = level.getFluidState(pos.relative(d));
            if (!n.getType().isSame(this)) continue;
            if (n.isSource()) sources++;
            best = Math.max(best, n.getAmount());
        }
        FluidState below = level.getFluidState(pos.below());
        if (sources >= 2 && canConvertToSource(level) && (level.getBlockState(pos.below()).isSolid() || below.getType().isSame(this) && below.isSource()))
            return getSource(false);
        if (level.getFluidState(pos.above()).getType().isSame(this)) return getFlowing(8, true);
        int amount = best - getDropOff(level);
        return amount <= 0 ? Fluids.EMPTY.defaultFluidState() : getFlowing(amount, false);
    }

    protected boolean canSpreadTo(BlockGetter level, BlockPos from, BlockState fromState, Direction dir, BlockPos to, BlockState toState, FluidState toFluid, Fluid fluid) {
        // Minecraft also checks collision shapes between the two blocks and refuses signs,
        // ladders, sugar cane, bubble columns and portals; this stub refuses only doors.
        if (!toFluid.canBeReplacedWith(level, to, fluid, dir)) return false;
        if (toState.getBlock() instanceof LiquidBlockContainer c) return c.canPlaceLiquid(null, level, to, toState, fluid);
        return !(toState.getBlock() instanceof DoorBlock) && !toState.blocksMotion();
    }

    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState blockState, Direction direction, FluidState fluidState) {
        if (blockState.getBlock() instanceof LiquidBlockContainer c) {
            c.placeLiquid(level, pos, blockState, fluidState);
            return;
        }
        if (!blockState.isAir()) beforeDestroyingBlock(level, pos, blockState);
        level.setBlock(pos, fluidState.createLegacyBlock(), 3);
    }

    @Override public float getOwnHeight(FluidState state) { return state.getAmount() / 9.0F; }
    @Override public int getAmount(FluidState state) { return state.isSource() ? 8 : state.getValue(LEVEL); }
    @Override public float getHeight(FluidState state, BlockGetter level, BlockPos pos) { return isSame(level.getFluidState(pos.above()).getType()) ? 1.0F : state.getOwnHeight(); }
    @Override public VoxelShape getShape(FluidState state, BlockGetter level, BlockPos pos) {
        float h = state.getHeight(level, pos);
        return h >= 1.0F ? Shapes.block() : Shapes.box(0, 0, 0, 1, h, 1);
    }

    protected static int getLegacyLevel(FluidState state) {
        return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0);
    }
}
