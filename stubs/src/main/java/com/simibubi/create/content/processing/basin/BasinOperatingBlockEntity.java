// Stand-in for Create's BasinOperatingBlockEntity: a kinetic machine two blocks above a basin that finds the recipes the basin's contents allow.
package com.simibubi.create.content.processing.basin;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.fluid.FluidIngredient;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class BasinOperatingBlockEntity extends KineticBlockEntity {
	public BasinOperatingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	protected BlockPos getBasinPos() { return worldPosition.below(2); }

	/** Recipes of this machine's kinds whose ingredients are all in the basin below. */
	protected List<Recipe<?>> getMatchingRecipes() {
		List<Recipe<?>> list = new ArrayList<>();
		if (level == null) return list;
		for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes())
			if (matchStaticFilters(holder) && matchBasinRecipe(holder.value())) list.add(holder.value());
		return list;
	}

	protected boolean matchStaticFilters(RecipeHolder<? extends Recipe<?>> recipe) {
		return recipe.value() instanceof BasinRecipe;
	}

	protected boolean matchBasinRecipe(Recipe<?> recipe) {
		IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, getBasinPos(), null);
		IFluidHandler fluids = level.getCapability(Capabilities.FluidHandler.BLOCK, getBasinPos(), null);
		// Each ingredient only needs some slot it accepts, so one stack can meet several
		// ingredients and counts are not checked, unlike Create, which takes a separate item for
		// each ingredient when matching.
		for (Ingredient ingredient : recipe.getIngredients()) {
			boolean found = false;
			for (int i = 0; items != null && i < items.getSlots() && !found; i++) found = ingredient.test(items.getStackInSlot(i));
			if (!found) return false;
		}
		if (!(recipe instanceof ProcessingRecipe<?, ?> pr)) return true;
		for (FluidIngredient fluid : pr.getFluidIngredients()) {
			boolean found = false;
			for (int i = 0; fluids != null && i < fluids.getTanks() && !found; i++)
				found = fluid.test(fluids.getFluidInTank(i)) && fluids.getFluidInTank(i).getAmount() >= fluid.getRequiredAmount();
			if (!found) return false;
		}
		return true;
	}
}
