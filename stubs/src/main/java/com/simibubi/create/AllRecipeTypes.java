// Stand-in for Create's AllRecipeTypes: the processing recipe types and serializers, registered on RegisterEvent.
package com.simibubi.create;

import java.util.Optional;
import java.util.function.Predicate;

import com.simibubi.create.content.fluids.transfer.EmptyingRecipe;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.kinetics.fan.processing.HauntingRecipe;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Only five recipe types exist in this stub; Create's enum also has types such as crushing,
 * pressing and cutting.
 */
public enum AllRecipeTypes implements IRecipeTypeInfo {
	MIXING(MixingRecipe::new),
	FILLING(FillingRecipe::new),
	EMPTYING(EmptyingRecipe::new),
	HAUNTING(HauntingRecipe::new),
	SPLASHING(SplashingRecipe::new);

	/** Recipes whose id ends in "_manual_only" are not used by machines. */
	public static final Predicate<RecipeHolder<?>> CAN_BE_AUTOMATED = r -> !r.id().getPath().endsWith("_manual_only");

	private final ResourceLocation id;
	private final RecipeSerializer<?> serializer;
	private final RecipeType<?> type;

	AllRecipeTypes(StandardProcessingRecipe.Factory<?> factory) {
		this.id = ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase(java.util.Locale.ROOT));
		this.serializer = new StandardProcessingRecipe.Serializer<>(factory);
		this.type = RecipeType.simple(id);
	}

	@Override
	public ResourceLocation getId() { return id; }

	@SuppressWarnings("unchecked")
	@Override
	public <T extends RecipeSerializer<?>> T getSerializer() { return (T) serializer; }

	@SuppressWarnings("unchecked")
	@Override
	public <T extends RecipeType<?>> T getType() { return (T) type; }

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, R extends Recipe<I>> Optional<RecipeHolder<R>> find(I input, Level level) {
		return level.getRecipeManager().getRecipeFor((RecipeType<R>) getType(), input, level);
	}

	/** Registers every type and serializer when their registries post RegisterEvent. */
	public static void register(IEventBus modBus) {
		modBus.addListener(RegisterEvent.class, event -> {
			for (AllRecipeTypes r : values()) {
				event.register(Registries.RECIPE_SERIALIZER, r.id, () -> r.serializer);
				event.register(Registries.RECIPE_TYPE, r.id, () -> r.type);
			}
		});
	}
}
