// Stand-in for JEI's RecipeIngredientRole: what a slot's ingredients are to the recipe.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST, RENDER_ONLY }
