/*
 * Defines the four ways a grill can treat an item: each says whether it applies, what it produces
 * and how many ticks it takes. Smoking and haunting look up recipes themselves, and their process
 * returns null when no recipe matches. Blasting and washing hand the work to Create's fan
 * processing types. Grill blocks pick one through getProcess, as the cauldron does with water and
 * lava.
 */
package com.ixnenix.createrancher.content.grill;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.compat.VersionCompat;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;

public enum GrillProcess {

    SMOKING {
        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            return GrillProcess.smokingRecipe(stack, level).isPresent();
        }

        @Override
        public @Nullable List<ItemStack> process(ItemStack stack, Level level) {
            return GrillProcess.smokingRecipe(stack, level).map(recipe -> VersionCompat.applyRecipe(level, stack, recipe.value(), false)).orElse(null);
        }

        @Override
        public int getTime(ItemStack stack, Level level) {
            // Items with no smoking recipe count as 100 ticks. The time is scaled by the config
            // multiplier and rounded, e.g. 100 × 0.5 gives 50, and the floor of 1 stops a zero
            // multiplier from giving a zero time.
            int time = GrillProcess.smokingRecipe(stack, level).map(recipe -> recipe.value().getCookingTime()).orElse(100);
            return Math.max(1, (int) Math.round(time * CommonConfig.GRILL_SMOKING_TIME_MULTIPLIER.get()));
        }
    },
    HAUNTING {
        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            return AllRecipeTypes.HAUNTING.find(new SingleRecipeInput(stack), level).isPresent();
        }

        @Override
        public @Nullable List<ItemStack> process(ItemStack stack, Level level) {
            // The boolean passed to VersionCompat.applyRecipe is true here and false for smoking.
            return AllRecipeTypes.HAUNTING.find(new SingleRecipeInput(stack), level).map(recipe -> VersionCompat.applyRecipe(level, stack, recipe.value(), true)).orElse(null);
        }

        @Override
        public int getTime(ItemStack stack, Level level) {
            // Fixed time from config, the same for every item.
            return CommonConfig.GRILL_HAUNTING_TICKS.get();
        }
    },
    BLASTING {
        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            SingleRecipeInput input = new SingleRecipeInput(stack);
            // Smelting recipes are taken only when Create allows them to be automated; blasting
            // recipes are the fallback and are not filtered.
            Optional<? extends RecipeHolder<? extends AbstractCookingRecipe>> smelting = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level)
                    .filter(AllRecipeTypes.CAN_BE_AUTOMATED);
            if (smelting.isEmpty()) {
                smelting = level.getRecipeManager().getRecipeFor(RecipeType.BLASTING, input, level);
            }
            if (smelting.isEmpty()) return false;

            // Leave items to smoking when it would give the same result
            Optional<RecipeHolder<SmokingRecipe>> smoking = level.getRecipeManager().getRecipeFor(RecipeType.SMOKING, input, level)
                    .filter(AllRecipeTypes.CAN_BE_AUTOMATED);
            // Returns false when an automatable smoking recipe exists and yields the same item, so
            // food that both smelts and smokes into the same cooked item is left to smoking.
            return smoking.isEmpty() || !ItemStack.isSameItem(smoking.get().value().getResultItem(level.registryAccess()),
                    smelting.get().value().getResultItem(level.registryAccess()));
        }

        @Override
        public @Nullable List<ItemStack> process(ItemStack stack, Level level) {
            // Output comes from Create's fan blasting, not from the recipe found in canProcess.
            return AllFanProcessingTypes.BLASTING.process(stack, level);
        }

        @Override
        public int getTime(ItemStack stack, Level level) {
            return CommonConfig.GRILL_BLASTING_TICKS.get();
        }
    },
    WASHING {
        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            // Uses the same test a Create fan applies when splashing an item.
            return AllFanProcessingTypes.SPLASHING.canProcess(stack, level);
        }

        @Override
        public @Nullable List<ItemStack> process(ItemStack stack, Level level) {
            return AllFanProcessingTypes.SPLASHING.process(stack, level);
        }

        @Override
        public int getTime(ItemStack stack, Level level) {
            return CommonConfig.GRILL_WASHING_TICKS.get();
        }
    };

    /**
     * Unfiltered lookup shared by the three smoking methods, so each call searches the recipe
     * manager again.
     */
    private static Optional<RecipeHolder<SmokingRecipe>> smokingRecipe(ItemStack stack, Level level) {
        return level.getRecipeManager().getRecipeFor(RecipeType.SMOKING, new SingleRecipeInput(stack), level);
    }

    public abstract boolean canProcess(ItemStack stack, Level level);
    public abstract @Nullable List<ItemStack> process(ItemStack stack, Level level);
    /**
     * Time in ticks for one item.
     */
    public abstract int getTime(ItemStack stack, Level level);

}
