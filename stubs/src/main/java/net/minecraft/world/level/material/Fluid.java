// Stand-in for Minecraft's Fluid: a fluid type with its state definition and flow behaviour.
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.fluids.*;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;
    private FluidType fluidType;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        stateDefinition = builder.create(FluidState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {}
    public StateDefinition<Fluid, FluidState> getStateDefinition() { return stateDefinition; }
    protected final void registerDefaultState(FluidState state) { defaultFluidState = state; }
    public final FluidState defaultFluidState() { return defaultFluidState; }

    public abstract Item getBucket();
    protected abstract boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction);
    protected abstract Vec3 getFlow(BlockGetter level, BlockPos pos, FluidState state);
    public abstract int getTickDelay(LevelReader level);
    protected abstract float getExplosionResistance();
    public abstract float getHeight(FluidState state, BlockGetter level, BlockPos pos);
    public abstract float getOwnHeight(FluidState state);
    protected abstract BlockState createLegacyBlock(FluidState state);
    public abstract boolean isSource(FluidState state);
    public abstract int getAmount(FluidState state);
    public abstract VoxelShape getShape(FluidState state, BlockGetter level, BlockPos pos);

    protected void tick(Level level, BlockPos pos, FluidState state) {}
    protected boolean isRandomlyTicking() { return false; }
    protected boolean isEmpty() { return false; }
    public boolean isSame(Fluid fluid) { return fluid == this; }
    public Optional<SoundEvent> getPickupSound() { return Optional.empty(); }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.getResourceKey(this).flatMap(BuiltInRegistries.FLUID::getHolder).map(h -> h.is(tag)).orElse(false);
    }

    /**
     * An unregistered fluid throws IllegalStateException here, while Minecraft's fluid creates its
     * registry holder when constructed and returns that instead.
     */
    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return BuiltInRegistries.FLUID.getHolderOrThrow(BuiltInRegistries.FLUID.getResourceKey(this).orElseThrow(
                () -> new IllegalStateException("Unregistered fluid " + this)));
    }

    public FluidType getFluidType() {
        if (fluidType == null) fluidType = NeoForgeMod.getVanillaFluidType(this);
        return fluidType;
    }

    @Override public String toString() { return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}"; }
}
