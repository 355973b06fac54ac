// Stand-in for Create's ProcessingRecipeParams: a processing recipe's ingredients, results, duration and heat, with its JSON codec.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.foundation.fluid.FluidIngredient;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.FluidStack;

public class ProcessingRecipeParams {
	protected NonNullList<Ingredient> ingredients = NonNullList.create();
	protected NonNullList<FluidIngredient> fluidIngredients = NonNullList.create();
	protected NonNullList<ProcessingOutput> results = NonNullList.create();
	protected NonNullList<FluidStack> fluidResults = NonNullList.create();
	protected int processingDuration;
	protected HeatCondition requiredHeat = HeatCondition.NONE;

	public ProcessingRecipeParams() {}

	protected ProcessingRecipeParams(List<Either<FluidIngredient, Ingredient>> ingredients, List<Either<FluidStack, ProcessingOutput>> results,
									 int processingDuration, HeatCondition requiredHeat) {
		ingredients.forEach(e -> e.ifLeft(fluidIngredients::add).ifRight(this.ingredients::add));
		results.forEach(e -> e.ifLeft(fluidResults::add).ifRight(this.results::add));
		this.processingDuration = processingDuration;
		this.requiredHeat = requiredHeat;
	}

	protected List<Either<FluidIngredient, Ingredient>> eitherIngredients() {
		List<Either<FluidIngredient, Ingredient>> out = new ArrayList<>();
		ingredients.forEach(i -> out.add(Either.right(i)));
		fluidIngredients.forEach(f -> out.add(Either.left(f)));
		return out;
	}

	protected List<Either<FluidStack, ProcessingOutput>> eitherResults() {
		List<Either<FluidStack, ProcessingOutput>> out = new ArrayList<>();
		results.forEach(r -> out.add(Either.right(r)));
		fluidResults.forEach(f -> out.add(Either.left(f)));
		return out;
	}

	public static final MapCodec<ProcessingRecipeParams> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.either(FluidIngredient.CODEC, Ingredient.CODEC).listOf().fieldOf("ingredients").forGetter(ProcessingRecipeParams::eitherIngredients),
			Codec.either(FluidStack.CODEC, ProcessingOutput.CODEC).listOf().fieldOf("results").forGetter(ProcessingRecipeParams::eitherResults),
			Codec.INT.optionalFieldOf("processing_time", 0).forGetter(p -> p.processingDuration),
			HeatCondition.CODEC.optionalFieldOf("heat_requirement", HeatCondition.NONE).forGetter(p -> p.requiredHeat)
	).apply(i, ProcessingRecipeParams::new));

	public NonNullList<Ingredient> ingredients() { return ingredients; }

	public NonNullList<FluidIngredient> fluidIngredients() { return fluidIngredients; }

	public NonNullList<ProcessingOutput> results() { return results; }



}
