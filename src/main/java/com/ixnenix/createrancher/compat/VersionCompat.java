package com.ixnenix.createrancher.compat;

import com.ixnenix.createrancher.CreateRancher;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.recipe.RecipeApplier;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * Calls into Create and Minecraft whose signatures differ between versions.
 *
 * <p>
 * Every one of the calls below goes through reflection, so that it resolves against the jar that
 * is actually running. Each lookup resolves once, is cached, and falls back when it isn't found.
 */
public final class VersionCompat {

    /**
     * The public lookup only finds public members.
     */
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.publicLookup();

    // Both versions of RecipeApplier#applyRecipeOn, whichever exists at runtime
    @Nullable
    private static final MethodHandle APPLY_WITH_REMAINDER = find(() -> LOOKUP.findStatic(
            RecipeApplier.class, "applyRecipeOn",
            MethodType.methodType(List.class, Level.class, ItemStack.class, Recipe.class, boolean.class)));
    @Nullable
    private static final MethodHandle APPLY = find(() -> LOOKUP.findStatic(
            RecipeApplier.class, "applyRecipeOn",
            MethodType.methodType(List.class, Level.class, ItemStack.class, Recipe.class)));

    // The stack's own check, if it has one; otherwise the item's is used
    @Nullable
    private static final MethodHandle STACK_FITS = find(() -> LOOKUP.findVirtual(
            ItemStack.class, "canFitInsideContainerItems", MethodType.methodType(boolean.class)));

    private VersionCompat() {
    }

    @FunctionalInterface
    private interface Finder {
        java.lang.invoke.MethodHandle find() throws ReflectiveOperationException;
    }

    @Nullable
    private static java.lang.invoke.MethodHandle find(Finder finder) {
        try {
            return finder.find();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Applies a recipe through Create, with whichever version of the call exists.
     *
     * @param retainContainer Passed on to the call that takes it, ignored by the other
     * @return The results, or an empty list if neither call exists or it failed.
     */
    public static List<ItemStack> applyRecipe(Level world, ItemStack stack, Recipe<?> recipe, boolean retainContainer) {
        try {
            // When both signatures exist, the one taking retainContainer is preferred.
            if (APPLY_WITH_REMAINDER != null) {
                return (List<ItemStack>) APPLY_WITH_REMAINDER.invoke(world, stack, recipe, retainContainer);
            }
            if (APPLY != null) {
                return (List<ItemStack>) APPLY.invoke(world, stack, recipe);
            }
        } catch (Throwable t) {
            CreateRancher.LOGGER.error("Couldn't apply {} with Create", recipe, t);
        }

        return List.of();
    }

    /**
     * Fetches the required fluid for a filling recipe.
     *
     * @param recipe Recipe to fetch for.
     * @return List of fluid stacks, or an empty list if nothing could be found.
     */
    public static List<FluidStack> requiredFluids(FillingRecipe recipe) {
        try {
            // The method is looked up by name on every call, and whatever it returns goes through
            // fluidsOf.
            return fluidsOf(FillingRecipe.class.getMethod("getRequiredFluid").invoke(recipe));
        } catch (ReflectiveOperationException | RuntimeException e) {
            CreateRancher.LOGGER.debug("Couldn't read the fluid of {}", recipe, e);
            return List.of();
        }
    }

    /**
     * Fetches the matching fluids of each of a recipe's fluid ingredients.
     *
     * @param recipe Recipe to fetch for.
     * @return List of all its fluid stacks.
     */
    public static List<List<FluidStack>> fluidIngredients(ProcessingRecipe<?, ?> recipe) {
        List<List<FluidStack>> result = new ArrayList<>();
        // Each ingredient is read as a plain Object, so either form of fluid ingredient is
        // accepted.
        for (Object ingredient : recipe.getFluidIngredients()) {
            result.add(fluidsOf(ingredient));
        }
        return result;
    }

    /**
     * A list of a fluid ingredient's matching stacks.
     */
    private static List<FluidStack> fluidsOf(@Nullable Object ingredient) {
        if (ingredient instanceof SizedFluidIngredient sized) {
            // Arrays.asList gives a fixed-size list, so callers can't add to or remove from it.
            return Arrays.asList(sized.getFluids());
        }
        // A null ingredient gives an empty list instead of failing the lookup below.
        if (ingredient == null) {
            return List.of();
        }

        try {
            return (List<FluidStack>) ingredient.getClass()
                    .getMethod("getMatchingFluidStacks")
                    .invoke(ingredient);
        } catch (ReflectiveOperationException | RuntimeException e) {
            CreateRancher.LOGGER.debug("Couldn't read the fluids of {}", ingredient, e);
            return List.of();
        }
    }

    /**
     * Whether the given stack may be put inside container items, by the stack's check if it has one,
     * otherwise by the item's.
     */
    public static boolean fitsInContainerItems(ItemStack stack) {
        if (STACK_FITS != null) {
            try {
                // If the stack's own check throws, the item's check is used instead.
                return (boolean) STACK_FITS.invoke(stack);
            } catch (Throwable ignored) {
                // Falls back to the item's check below
            }
        }

        return stack.getItem().canFitInsideContainerItems();
    }

}
