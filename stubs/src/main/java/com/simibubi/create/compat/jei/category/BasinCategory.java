// Stand-in for Create's BasinCategory: basin recipes (items and fluids in, results out) with their heat requirement.
package com.simibubi.create.compat.jei.category;

import java.util.List;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.content.processing.recipe.HeatCondition;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.utility.CreateLang;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.FluidStack;

public class BasinCategory extends CreateRecipeCategory<BasinRecipe> {
	private final boolean needsHeating;

	public BasinCategory(Info<BasinRecipe> info, boolean needsHeating) {
		super(info);
		this.needsHeating = needsHeating;
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, BasinRecipe recipe, IFocusGroup focuses) {
		List<Ingredient> items = recipe.getIngredients();
		List<FluidIngredient> fluids = recipe.getFluidIngredients();
		int size = items.size() + fluids.size();
		int xOffset = size < 3 ? (3 - size) * 19 / 2 : 0;
		int i = 0;
		// Every item ingredient gets its own slot in this stub, so repeated ingredients show as
		// separate slots, unlike Create's BasinCategory, which merges equal ingredients into one
		// slot with a stack count.
		for (Ingredient ingredient : items) {
			builder.addSlot(RecipeIngredientRole.INPUT, 17 + xOffset + (i % 3) * 19, 51 - (i / 3) * 19)
					.setBackground(getRenderedSlot(), -1, -1).addIngredients(ingredient);
			i++;
		}
		for (FluidIngredient fluid : fluids) {
			builder.addSlot(RecipeIngredientRole.INPUT, 17 + xOffset + (i % 3) * 19, 51 - (i / 3) * 19)
					.setBackground(getRenderedSlot(), -1, -1)
					.addIngredients(NeoForgeTypes.FLUID_STACK, fluid.getMatchingFluidStacks());
			i++;
		}
		int j = 0;
		for (ProcessingOutput output : recipe.getRollableResults()) {
			builder.addSlot(RecipeIngredientRole.OUTPUT, 142 - (j % 2) * 19, 51 - (j / 2) * 19)
					.setBackground(getRenderedSlot(output), -1, -1).addItemStack(output.getStack())
					.addRichTooltipCallback(addStochasticTooltip(output));
			j++;
		}
		for (FluidStack fluid : recipe.getFluidResults()) {
			builder.addSlot(RecipeIngredientRole.OUTPUT, 142 - (j % 2) * 19, 51 - (j / 2) * 19)
					.setBackground(getRenderedSlot(), -1, -1).addIngredient(NeoForgeTypes.FLUID_STACK, fluid);
			j++;
		}
		HeatCondition requiredHeat = recipe.getRequiredHeat();
		// Only the blaze burner is shown for heated recipes here, while Create's BasinCategory
		// also adds a blaze cake catalyst slot when the recipe needs more than kindled heat.
		if (!requiredHeat.testBlazeBurner(HeatLevel.NONE))
			builder.addSlot(RecipeIngredientRole.RENDER_ONLY, 134, 81).addItemStack(AllBlocks.BLAZE_BURNER.asStack());
	}

	@Override
	public void draw(BasinRecipe recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
		HeatCondition requiredHeat = recipe.getRequiredHeat();
		boolean noHeat = requiredHeat == HeatCondition.NONE;
		int vRows = (1 + recipe.getRollableResults().size() + recipe.getFluidResults().size()) / 2;
		if (vRows <= 2) AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 136, -19 * (vRows - 1) + 32);
		AllGuiTextures shadow = noHeat ? AllGuiTextures.JEI_SHADOW : AllGuiTextures.JEI_LIGHT;
		shadow.render(graphics, 81, 58 + (noHeat ? 10 : 30));
		if (!needsHeating) return;
		AllGuiTextures heatBar = noHeat ? AllGuiTextures.JEI_NO_HEAT_BAR : AllGuiTextures.JEI_HEAT_BAR;
		heatBar.render(graphics, 4, 80);
		graphics.drawString(Minecraft.getInstance().font, CreateLang.translateDirect(requiredHeat.getTranslationKey()), 9, 86,
				requiredHeat.getColor(), false);
	}
}
