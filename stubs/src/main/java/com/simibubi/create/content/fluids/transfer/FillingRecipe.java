// Stand-in for Create's FillingRecipe: an item plus a fluid amount gives a filled item (spout).
package com.simibubi.create.content.fluids.transfer;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.fluid.FluidIngredient;

import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Unlike Create's filling recipe, this stub does not implement Create's sequenced-assembly recipe
 * interface or its methods.
 */
public class FillingRecipe extends StandardProcessingRecipe<SingleRecipeInput> {
	public FillingRecipe(ProcessingRecipeParams params) {
		super(AllRecipeTypes.FILLING, params);
	}

	@Override
	public boolean matches(SingleRecipeInput input, Level level) {
		return !getIngredients().isEmpty() && getIngredients().get(0).test(input.item());
	}

	public FluidIngredient getRequiredFluid() {
		if (getFluidIngredients().isEmpty()) throw new IllegalStateException("Filling recipe has no fluid ingredient");
		return getFluidIngredients().get(0);
	}
}
