// Stand-in for JEI's IRecipeSlotBuilder: fills one slot with ingredients and its look.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack stack);
	IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);
	IRecipeSlotBuilder addIngredients(Ingredient ingredient);
	<I> IRecipeSlotBuilder addIngredients(IIngredientType<I> type, List<I> ingredients);
	<I> IRecipeSlotBuilder addIngredient(IIngredientType<I> type, I ingredient);
	IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
	IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);
	IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback);
}
