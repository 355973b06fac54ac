// Stand-in for Create's RecipeApplier: turns a stack into a recipe's outputs (one roll per item), as fans do.
package com.simibubi.create.foundation.recipe;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class RecipeApplier {
	public static List<ItemStack> applyRecipeOn(Level level, ItemStack stackIn, Recipe<?> recipe, boolean returnProcessingRemainder) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < stackIn.getCount(); i++) {
			List<ItemStack> rolled = recipe instanceof ProcessingRecipe<?, ?> pr ? pr.rollResults(level.random)
					: List.of(recipe.getResultItem(level.registryAccess()).copy());
			for (ItemStack stack : rolled) merge(stacks, stack);
			if (returnProcessingRemainder && stackIn.getItem().hasCraftingRemainingItem())
				merge(stacks, stackIn.getItem().getCraftingRemainingItem().getDefaultInstance());
		}
		return stacks;
	}

	private static void merge(List<ItemStack> stacks, ItemStack stack) {
		for (ItemStack previous : stacks) {
			if (stack.isEmpty()) return;
			if (!ItemStack.isSameItemSameComponents(previous, stack)) continue;
			int moved = Math.min(previous.getMaxStackSize() - previous.getCount(), stack.getCount());
			previous.grow(moved);
			stack.shrink(moved);
		}
		if (!stack.isEmpty()) stacks.add(stack);
	}
}
