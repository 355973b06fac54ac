// Stand-in for Create's ProcessingViaFanCategory: fan processing recipes, an input turned into outputs in front of a fan.
package com.simibubi.create.compat.jei.category;

import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.Recipe;

public abstract class ProcessingViaFanCategory<T extends Recipe<?>> extends CreateRecipeCategory<T> {
	public ProcessingViaFanCategory(Info<T> info) { super(info); }

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
		builder.addSlot(RecipeIngredientRole.INPUT, 21, 48).setBackground(getRenderedSlot(), -1, -1)
				.addIngredients(recipe.getIngredients().get(0));
		builder.addSlot(RecipeIngredientRole.OUTPUT, 141, 48).setBackground(getRenderedSlot(), -1, -1)
				.addItemStack(getResultItem(recipe));
	}

	@Override
	public void draw(T recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
		AllGuiTextures.JEI_SHADOW.render(graphics, 46, 29);
		AllGuiTextures.JEI_LONG_ARROW.render(graphics, 54, 51);
		// Only the shadow, arrow and attached block are drawn in this stub, while Create's fan
		// categories also draw an encased fan in the scene.
		renderAttachedBlock(graphics);
	}

	protected abstract void renderAttachedBlock(GuiGraphics graphics);

	/** Fan processing with several (possibly chanced) outputs. */
	public abstract static class MultiOutput<T extends StandardProcessingRecipe<?>> extends ProcessingViaFanCategory<T> {
		public MultiOutput(Info<T> info) { super(info); }

		@Override
		public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
			builder.addSlot(RecipeIngredientRole.INPUT, 21, 48).setBackground(getRenderedSlot(), -1, -1)
					.addIngredients(recipe.getIngredients().get(0));
			List<ProcessingOutput> results = recipe.getRollableResults();
			for (int i = 0; i < results.size(); i++) {
				ProcessingOutput output = results.get(i);
				builder.addSlot(RecipeIngredientRole.OUTPUT, 141 + (i % 2) * 19, 48 - (i / 2) * 19)
						.setBackground(getRenderedSlot(output), -1, -1)
						.addItemStack(output.getStack())
						.addRichTooltipCallback(addStochasticTooltip(output));
			}
		}
	}
}
