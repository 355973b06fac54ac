// Stand-in for Create's EmptyingRecipe: an item gives a fluid and an emptied item (item drain).
package com.simibubi.create.content.fluids.transfer;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class EmptyingRecipe extends StandardProcessingRecipe<SingleRecipeInput> {
	public EmptyingRecipe(ProcessingRecipeParams params) {
		super(AllRecipeTypes.EMPTYING, params);
	}

	@Override
	public boolean matches(SingleRecipeInput input, Level level) {
		return !getIngredients().isEmpty() && getIngredients().get(0).test(input.item());
	}

	public FluidStack getResultingFluid() {
		// With no fluid result this stub gives an empty fluid stack, unlike Create, which throws
		// IllegalStateException.
		return getFluidResults().isEmpty() ? FluidStack.EMPTY : getFluidResults().get(0);
	}
}
