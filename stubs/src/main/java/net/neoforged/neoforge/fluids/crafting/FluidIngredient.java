// Stand-in for NeoForge's FluidIngredient: matches fluids from a list.
package net.neoforged.neoforge.fluids.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

public class FluidIngredient implements Predicate<FluidStack> {
    private final List<Fluid> fluids;

    private FluidIngredient(List<Fluid> fluids) { this.fluids = fluids; }

    public static FluidIngredient of(Fluid... fluids) { return new FluidIngredient(List.of(fluids)); }

    public FluidStack[] getStacks() { return fluids.stream().map(f -> new FluidStack(f, FluidType.BUCKET_VOLUME)).toArray(FluidStack[]::new); }

    @Override
    public boolean test(FluidStack stack) { return fluids.contains(stack.getFluid()); }
}
