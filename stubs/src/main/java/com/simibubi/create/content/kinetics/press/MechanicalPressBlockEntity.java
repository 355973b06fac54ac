// Stand-in for Create's MechanicalPressBlockEntity: a press turning items below it into their create:pressing results.
package com.simibubi.create.content.kinetics.press;

import java.util.List;
import java.util.Optional;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.recipe.RecipeApplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalPressBlockEntity extends KineticBlockEntity implements PressingBehaviour.PressingBehaviourSpecifics {
	public static final String PRESSING = "create:pressing";

	public PressingBehaviour pressingBehaviour;

	public MechanicalPressBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		super.addBehaviours(behaviours);
		pressingBehaviour = new PressingBehaviour(this);
		behaviours.add(pressingBehaviour);
	}

	public PressingBehaviour getPressingBehaviour() {
		return pressingBehaviour;
	}

	/** The first loaded recipe of type create:pressing whose ingredient takes the stack. */
	public Optional<RecipeHolder<?>> getRecipe(ItemStack item) {
		// Matches by the recipe type's id string and tests only the first ingredient. Create's
		// press also falls back to a sequenced assembly's pressing step.
		if (level == null || item.isEmpty())
			return Optional.empty();
		for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
			Recipe<?> recipe = holder.value();
			if (PRESSING.equals(String.valueOf(recipe.getType())) && !recipe.getIngredients().isEmpty()
				&& recipe.getIngredients().get(0).test(item))
				return Optional.of(holder);
		}
		return Optional.empty();
	}

	@Override
	public boolean tryProcessOnBelt(TransportedItemStack input, List<ItemStack> outputList, boolean simulate) {
		Optional<RecipeHolder<?>> recipe = getRecipe(input.stack);
		if (recipe.isEmpty())
			return false;
		if (simulate)
			return true;
		outputList.addAll(RecipeApplier.applyRecipeOn(level, input.stack.copyWithCount(1), recipe.get().value(), false));
		if (input.stack.getCount() > 1)
			outputList.add(input.stack.copyWithCount(input.stack.getCount() - 1));
		return true;
	}

	@Override
	public boolean tryProcessInWorld(ItemEntity itemEntity, boolean simulate) {
		Optional<RecipeHolder<?>> recipe = getRecipe(itemEntity.getItem());
		if (recipe.isPresent() && !simulate)
			for (ItemStack result : RecipeApplier.applyRecipeOn(level, itemEntity.getItem().split(1), recipe.get().value(), false))
				level.addFreshEntity(new ItemEntity(level, itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(), result));
		return recipe.isPresent();
	}

	@Override
	public boolean tryProcessInBasin(boolean simulate) {
		// Always false, so this stub never compacts in a basin; Create's press does.
		return false;
	}

	@Override
	public boolean canProcessInBulk() {
		// Fixed false here, while Create reads bulk pressing from a server config.
		return false;
	}

	@Override
	public void onPressingCompleted() {
	}

	@Override
	public int getParticleAmount() {
		return 8;
	}

	@Override
	public float getKineticSpeed() {
		return getSpeed();
	}
}
