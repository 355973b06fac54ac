// Stand-in for NeoForge's SizedFluidIngredient: a fluid ingredient with an amount.
package net.neoforged.neoforge.fluids.crafting;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class SizedFluidIngredient {
    private final FluidIngredient ingredient;
    private final int amount;

    public SizedFluidIngredient(FluidIngredient ingredient, int amount) {
        this.ingredient = ingredient;
        this.amount = amount;
    }

    public static SizedFluidIngredient of(Fluid fluid, int amount) { return new SizedFluidIngredient(FluidIngredient.of(fluid), amount); }

    public FluidIngredient ingredient() { return ingredient; }
    public int amount() { return amount; }

    /** The matching stacks, each of this ingredient's amount. */
    public FluidStack[] getFluids() {
        // This stub builds a fresh array on each call, while NeoForge builds it once and then
        // returns that same cached array.
        FluidStack[] stacks = ingredient.getStacks();
        for (int i = 0; i < stacks.length; i++) stacks[i] = stacks[i].copyWithAmount(amount);
        return stacks;
    }

    public boolean test(FluidStack stack) { return ingredient.test(stack) && stack.getAmount() >= amount; }
}
