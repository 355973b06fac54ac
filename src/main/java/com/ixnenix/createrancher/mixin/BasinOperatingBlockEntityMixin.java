/*
 * Hooks the return of the basin's getMatchingRecipes and sorts that list in place before it is
 * handed back, using a helper that counts a recipe's fluid ingredients.
 */
package com.ixnenix.createrancher.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.Comparator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.world.item.crafting.Recipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Orders the basin's matching recipes so those with the most ingredients come first, and among
 * equals, those with the most fluid ingredients.
 */
@Mixin(value = BasinOperatingBlockEntity.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class BasinOperatingBlockEntityMixin {

    @ModifyReturnValue(method = "getMatchingRecipes", at = @At("RETURN"))
    private List<Recipe<?>> createrancher$moreFluidsFirst(List<Recipe<?>> recipes) {
        // Sizes are negated so the ascending comparator gives a descending order. For example,
        // ingredient counts 2, 3, 3 with fluid counts 0, 1, 2 come out as 3-and-2, then 3-and-1,
        // then 2-and-0. List.sort is stable, so fully tied recipes keep their original order.
        recipes.sort(
            Comparator.<Recipe<?>>comparingInt(r -> -r.getIngredients().size())
                .thenComparingInt(r -> -createrancher$fluids(r)));
        return recipes;
    }

    @Unique
    private static int createrancher$fluids(Recipe<?> recipe) {
        // Only Create processing recipes report fluid ingredients here; any other recipe counts
        // zero, so it ranks after equal-sized recipes that use fluids.
        return recipe instanceof ProcessingRecipe<?, ?> p ? p.getFluidIngredients().size() : 0;
    }
}
