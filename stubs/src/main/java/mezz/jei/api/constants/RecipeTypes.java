// Stand-in for JEI's RecipeTypes: JEI's own recipe types used by the mod.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeTypes {
	public static final RecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = RecipeType.createRecipeHolderType(net.minecraft.resources.ResourceLocation.withDefaultNamespace("crafting"));
}
