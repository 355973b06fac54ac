// Stand-in for Create's AllFanProcessingTypes: splashing, haunting (Create recipes) and blasting (vanilla smelting/blasting).
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.foundation.recipe.RecipeApplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Create also defines smoking and none fan types; this stub has only these three.
 */
public class AllFanProcessingTypes {
	public static final FanProcessingType SPLASHING = new RecipeFanType(AllRecipeTypes.SPLASHING);
	public static final FanProcessingType HAUNTING = new RecipeFanType(AllRecipeTypes.HAUNTING);
	public static final FanProcessingType BLASTING = new FanProcessingType() {
		@Override
		public boolean canProcess(ItemStack stack, Level level) {
			// In Create, an item without a smelting or blasting recipe that isn't fire resistant
			// still counts and burns to nothing; here canProcess gives false and process gives
			// null for it.
			return cooking(RecipeType.SMELTING, stack, level).isPresent() || cooking(RecipeType.BLASTING, stack, level).isPresent();
		}

		/** Smelting first; food whose smoking result is the same as its smelting result burns to nothing. */
		@Override
		@Nullable
		public List<ItemStack> process(ItemStack stack, Level level) {
			var smelting = cooking(RecipeType.SMELTING, stack, level);
			if (smelting.isPresent()) {
				var smoking = cooking(RecipeType.SMOKING, stack, level);
				if (smoking.isPresent() && ItemStack.isSameItem(smoking.get().value().getResultItem(level.registryAccess()),
					smelting.get().value().getResultItem(level.registryAccess())))
					return List.of();
				return RecipeApplier.applyRecipeOn(level, stack, smelting.get().value(), true);
			}
			return cooking(RecipeType.BLASTING, stack, level)
				.map(r -> RecipeApplier.applyRecipeOn(level, stack, r.value(), true)).orElse(null);
		}
	};

	private static <R extends Recipe<SingleRecipeInput>> Optional<RecipeHolder<R>> cooking(RecipeType<R> type, ItemStack stack, Level level) {
		return level.getRecipeManager().getRecipeFor(type, new SingleRecipeInput(stack), level)
			.filter(AllRecipeTypes.CAN_BE_AUTOMATED::test);
	}

	private record RecipeFanType(AllRecipeTypes recipeType) implements FanProcessingType {
		@Override
		public boolean canProcess(ItemStack stack, Level level) {
			return find(stack, level).isPresent();
		}

		@Override
		@Nullable
		public List<ItemStack> process(ItemStack stack, Level level) {
			return find(stack, level).map(r -> RecipeApplier.applyRecipeOn(level, stack, r.value(), true)).orElse(null);
		}

		private Optional<RecipeHolder<Recipe<SingleRecipeInput>>> find(ItemStack stack, Level level) {
			return recipeType.<SingleRecipeInput, Recipe<SingleRecipeInput>>find(new SingleRecipeInput(stack), level)
				.filter(AllRecipeTypes.CAN_BE_AUTOMATED::test);
		}
	}
}
