// Stand-in for JEI's IRecipeSlotView: a laid-out slot seen from outside.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotView {
	RecipeIngredientRole getRole();

	List<Object> getAllIngredients();

}
