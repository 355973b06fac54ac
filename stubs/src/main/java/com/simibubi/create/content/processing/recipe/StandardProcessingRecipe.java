// Stand-in for Create's StandardProcessingRecipe: a processing recipe built from plain params, with its serializer.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;

public abstract class StandardProcessingRecipe<I extends RecipeInput> extends ProcessingRecipe<I, ProcessingRecipeParams> {
	public StandardProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
		super(typeInfo, params);
	}

	@FunctionalInterface
	public interface Factory<R extends StandardProcessingRecipe<?>> {
		R create(ProcessingRecipeParams params);
	}

	public static class Serializer<R extends StandardProcessingRecipe<?>> implements RecipeSerializer<R> {
		private final MapCodec<R> codec;
		private final StreamCodec<RegistryFriendlyByteBuf, R> streamCodec;

		public Serializer(Factory<R> factory) {
			this.codec = ProcessingRecipeParams.CODEC.xmap(factory::create, ProcessingRecipe::getParams);
			this.streamCodec = ByteBufCodecs.fromCodecWithRegistries(codec.codec());
		}

		@Override
		public MapCodec<R> codec() { return codec; }

		@Override
		public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() { return streamCodec; }
	}
}
