// Stand-in for Create's ConversionRecipe: a JEI-only recipe showing one item turning into another.
package com.simibubi.create.compat.jei;

import com.simibubi.create.content.processing.recipe.*;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;

public class ConversionRecipe extends StandardProcessingRecipe<RecipeInput> {
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("create", "conversion");
	private static final RecipeType<ConversionRecipe> TYPE = RecipeType.simple(ID);
	private static final IRecipeTypeInfo TYPE_INFO = new IRecipeTypeInfo() {
		@Override
		public ResourceLocation getId() { return ID; }

		@SuppressWarnings("unchecked")
		@Override
		public <T extends RecipeSerializer<?>> T getSerializer() { return null; }

		@SuppressWarnings("unchecked")
		@Override
		public <T extends RecipeType<?>> T getType() { return (T) TYPE; }
	};
	private static int counter;

	public ConversionRecipe(ProcessingRecipeParams params) { super(TYPE_INFO, params); }

	public static RecipeHolder<ConversionRecipe> create(ItemStack from, ItemStack to) {
		ProcessingRecipeParams params = new ProcessingRecipeParams();
		params.ingredients().add(Ingredient.of(from));
		params.results().add(new ProcessingOutput(to, 1));
		return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "conversion_" + counter++), new ConversionRecipe(params));
	}

	@Override
	public boolean matches(RecipeInput input, Level level) { return false; }
}
