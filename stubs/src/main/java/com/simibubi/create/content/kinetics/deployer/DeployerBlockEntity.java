// Stand-in for Create's DeployerBlockEntity: a deployer holding an item, applied to items below it by create:deploying recipes.
package com.simibubi.create.content.kinetics.deployer;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DeployerBlockEntity extends KineticBlockEntity {
	public static final String DEPLOYING = "create:deploying";
	public static final String ITEM_APPLICATION = "create:item_application";

	protected ItemStack heldItem = ItemStack.EMPTY;

	public DeployerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public ItemStack getHeldItem() {
		return heldItem;
	}

	public void setHeldItem(ItemStack stack) {
		heldItem = stack;
		notifyUpdate();
	}

	/** The deploying recipe that turns this stack with the held item, or null. */
	@Nullable
	public Recipe<?> getRecipe(ItemStack stack) {
		// Unlike Create, which first checks for sandpaper in the deployer's hand and then uses
		// sandpaper polishing recipes, this stub only scans deploying and item-application
		// recipes.
		if (level == null || stack.isEmpty())
			return null;
		for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
			Recipe<?> recipe = holder.value();
			String type = String.valueOf(recipe.getType());
			if ((DEPLOYING.equals(type) || ITEM_APPLICATION.equals(type)) && recipe.getIngredients().size() >= 2
				&& recipe.getIngredients().get(0).test(stack) && recipe.getIngredients().get(1).test(heldItem))
				return recipe;
		}
		return null;
	}

	@Override
	protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		compound.put("HeldItem", heldItem.saveOptional(registries));
		super.write(compound, registries, clientPacket);
	}

	@Override
	protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		heldItem = ItemStack.parseOptional(registries, compound.getCompound("HeldItem"));
		super.read(compound, registries, clientPacket);
	}
}
