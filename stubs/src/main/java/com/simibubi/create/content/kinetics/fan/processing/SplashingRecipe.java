// Stand-in for Create's SplashingRecipe: the bulk splashing fan recipe, one item in, rolled outputs out.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class SplashingRecipe extends StandardProcessingRecipe<SingleRecipeInput> {
	public SplashingRecipe(ProcessingRecipeParams params) {
		super(AllRecipeTypes.SPLASHING, params);
	}

	@Override
	public boolean matches(SingleRecipeInput input, Level level) {
		return !getIngredients().isEmpty() && getIngredients().get(0).test(input.item());
	}
}
