// Stand-in for Create's MysteriousItemConversionCategory: the JEI list of "mysterious" item conversions.
package com.simibubi.create.compat.jei.category;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.compat.jei.ConversionRecipe;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.RecipeHolder;

public class MysteriousItemConversionCategory extends CreateRecipeCategory<ConversionRecipe> {
	/**
	 * The list starts empty and nothing in this stub fills it, unlike Create's category, which
	 * adds its own conversions in a static initializer.
	 */
	public static final List<RecipeHolder<ConversionRecipe>> RECIPES = new ArrayList<>();

	public MysteriousItemConversionCategory(Info<ConversionRecipe> info) { super(info); }

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, ConversionRecipe recipe, IFocusGroup focuses) {
		builder.addSlot(RecipeIngredientRole.INPUT, 27, 17).setBackground(getRenderedSlot(), -1, -1)
				.addIngredients(recipe.getIngredients().get(0));
		builder.addSlot(RecipeIngredientRole.OUTPUT, 132, 17).setBackground(getRenderedSlot(), -1, -1)
				.addItemStack(recipe.getRollableResults().get(0).getStack());
	}

	@Override
	public void draw(ConversionRecipe recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
		AllGuiTextures.JEI_LONG_ARROW.render(graphics, 52, 20);
		AllGuiTextures.JEI_QUESTION_MARK.render(graphics, 77, 5);
	}
}
