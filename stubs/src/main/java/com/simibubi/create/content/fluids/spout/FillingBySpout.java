// Stand-in for Create's FillingBySpout: a spout fills items by filling recipes, else like a hand would.
package com.simibubi.create.content.fluids.spout;

import java.util.List;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class FillingBySpout {
	/**
	 * Sequenced assembly filling steps are not looked up here, unlike Create, which checks them
	 * before plain filling recipes.
	 */
	public static boolean canItemBeFilled(Level level, ItemStack stack) {
		for (RecipeHolder<FillingRecipe> holder : recipes(level))
			if (holder.value().getIngredients().get(0).test(stack)) return true;
		return GenericItemFilling.canItemBeFilled(level, stack);
	}

	public static int getRequiredAmountForItem(Level level, ItemStack stack, FluidStack availableFluid) {
		FillingRecipe recipe = find(level, stack, availableFluid);
		if (recipe != null) return recipe.getRequiredFluid().getRequiredAmount();
		return GenericItemFilling.getRequiredAmountForItem(level, stack, availableFluid);
	}

	public static ItemStack fillItem(Level level, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
		FillingRecipe recipe = find(level, stack, availableFluid);
		if (recipe == null) return GenericItemFilling.fillItem(level, requiredAmount, stack, availableFluid);
		List<ItemStack> results = recipe.rollResults(level.random);
		availableFluid.shrink(requiredAmount);
		stack.shrink(1);
		return results.isEmpty() ? ItemStack.EMPTY : results.get(0);
	}

	private static FillingRecipe find(Level level, ItemStack stack, FluidStack fluid) {
		for (RecipeHolder<FillingRecipe> holder : recipes(level)) {
			FillingRecipe r = holder.value();
			if (r.getIngredients().get(0).test(stack) && !r.getFluidIngredients().isEmpty() && r.getRequiredFluid().test(fluid))
				return r;
		}
		return null;
	}

	private static List<RecipeHolder<FillingRecipe>> recipes(Level level) {
		return level.getRecipeManager().getAllRecipesFor(AllRecipeTypes.FILLING.<net.minecraft.world.item.crafting.RecipeType<FillingRecipe>>getType())
				.stream().filter(h -> !h.value().getIngredients().isEmpty()).toList();
	}
}
