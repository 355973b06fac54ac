// Stand-in for Create's BasinRecipe: a processing recipe made in a basin (mixing, compacting).
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;

public class BasinRecipe extends StandardProcessingRecipe<RecipeInput> {
	public BasinRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
		super(typeInfo, params);
	}

	/** Every item ingredient is met by some item of the input. */
	@Override
	public boolean matches(RecipeInput input, Level level) {
		for (Ingredient ingredient : getIngredients()) {
			boolean found = false;
			for (int i = 0; i < input.size() && !found; i++) found = ingredient.test(input.getItem(i));
			if (!found) return false;
		}
		return true;
	}
}
