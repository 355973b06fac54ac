// Stand-in for Create's ProcessingRecipe: item and fluid ingredients, rollable and fluid results, duration and heat.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.fluid.FluidIngredient;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class ProcessingRecipe<I extends RecipeInput, P extends ProcessingRecipeParams> implements Recipe<I> {
	protected final IRecipeTypeInfo typeInfo;
	protected final P params;

	public ProcessingRecipe(IRecipeTypeInfo typeInfo, P params) {
		this.typeInfo = typeInfo;
		this.params = params;
	}

	public P getParams() { return params; }

	@Override
	public NonNullList<Ingredient> getIngredients() { return params.ingredients; }

	public NonNullList<FluidIngredient> getFluidIngredients() { return params.fluidIngredients; }

	public List<ProcessingOutput> getRollableResults() { return params.results; }

	public NonNullList<FluidStack> getFluidResults() { return params.fluidResults; }

	public List<ItemStack> rollResults(RandomSource random) {
		List<ItemStack> out = new ArrayList<>();
		for (ProcessingOutput output : params.results) {
			ItemStack stack = output.rollOutput(random);
			if (!stack.isEmpty()) out.add(stack);
		}
		return out;
	}


	public HeatCondition getRequiredHeat() { return params.requiredHeat; }

	@Override
	public ItemStack assemble(I input, HolderLookup.Provider registries) { return getResultItem(registries); }

	@Override
	public boolean canCraftInDimensions(int width, int height) { return true; }

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return params.results.isEmpty() ? ItemStack.EMPTY : params.results.get(0).getStack().copy();
	}

	@Override
	public boolean isSpecial() { return true; }

	@Override
	public RecipeSerializer<?> getSerializer() { return typeInfo.getSerializer(); }

	@Override
	public RecipeType<?> getType() { return typeInfo.getType(); }
}
