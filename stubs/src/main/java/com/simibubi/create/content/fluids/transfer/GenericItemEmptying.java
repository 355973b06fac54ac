// Stand-in for Create's GenericItemEmptying: the fluid an item pours out (emptying recipes, the milk bucket and water bottle, then buckets).
package com.simibubi.create.content.fluids.transfer;

import java.util.Optional;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.AllRecipeTypes;

import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public class GenericItemEmptying {
	public static boolean canItemBeEmptied(Level level, ItemStack stack) {
		if (stack.getItem() instanceof BucketItem bucket && bucket.content != Fluids.EMPTY) return true;
		if (stack.is(Items.MILK_BUCKET) || isWaterBottle(stack)) return true;
		return findRecipe(level, stack).isPresent();
	}

	/** The poured fluid and the item left behind; unless simulating, one item is taken from the stack. */
	public static Pair<FluidStack, ItemStack> emptyItem(Level level, ItemStack stack, boolean simulate) {
		Optional<RecipeHolder<EmptyingRecipe>> recipe = findRecipe(level, stack);
		if (recipe.isPresent()) {
			EmptyingRecipe r = recipe.get().value();
			ItemStack result = r.getRollableResults().isEmpty() ? ItemStack.EMPTY : r.getRollableResults().get(0).getStack().copy();
			FluidStack fluid = r.getResultingFluid().copy();
			if (!simulate) stack.shrink(1);
			return Pair.of(fluid, result);
		}
		// NeoForge's milk bucket (milk fluid enabled by Create) and Create's potion handling of a water bottle.
		if (stack.is(Items.MILK_BUCKET) || isWaterBottle(stack)) {
			// Of the potions only water bottles empty here, unlike Create, which empties any
			// potion item into its matching fluid.
			boolean milk = stack.is(Items.MILK_BUCKET);
			FluidStack fluid = milk ? new FluidStack(net.neoforged.neoforge.common.NeoForgeMod.MILK.get(), 1000) : new FluidStack(Fluids.WATER, 250);
			if (!simulate) stack.shrink(1);
			return Pair.of(fluid, new ItemStack(milk ? Items.BUCKET : Items.GLASS_BOTTLE));
		}
		// Only buckets of a fluid drain here, unlike Create, which drains any item exposing a
		// fluid handler, buckets included.
		if (stack.getItem() instanceof BucketItem bucket && bucket.content != Fluids.EMPTY) {
			FluidStack fluid = new FluidStack(bucket.content, 1000);
			if (!simulate) stack.shrink(1);
			return Pair.of(fluid, new ItemStack(Items.BUCKET));
		}
		return Pair.of(FluidStack.EMPTY, ItemStack.EMPTY);
	}

	private static boolean isWaterBottle(ItemStack stack) {
		return stack.is(Items.POTION) && stack.getOrDefault(net.minecraft.core.component.DataComponents.POTION_CONTENTS,
				net.minecraft.world.item.alchemy.PotionContents.EMPTY).is(net.minecraft.world.item.alchemy.Potions.WATER);
	}

	private static Optional<RecipeHolder<EmptyingRecipe>> findRecipe(Level level, ItemStack stack) {
		if (stack.isEmpty()) return Optional.empty();
		return AllRecipeTypes.EMPTYING.find(new SingleRecipeInput(stack), level);
	}
}
