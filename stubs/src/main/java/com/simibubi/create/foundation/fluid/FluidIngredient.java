// Stand-in for Create's FluidIngredient: an amount of a fluid (with components) or of a fluid tag, read from recipe JSON.
package com.simibubi.create.foundation.fluid;

import java.util.*;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class FluidIngredient implements Predicate<FluidStack> {
	protected int amountRequired;

	public int getRequiredAmount() { return amountRequired; }

	public abstract List<FluidStack> getMatchingFluidStacks();

	protected abstract boolean testInternal(FluidStack stack);

	@Override
	public boolean test(FluidStack stack) {
		return !stack.isEmpty() && testInternal(stack);
	}

	public static FluidIngredient fromFluidStack(FluidStack stack) {
		return new FluidStackIngredient(stack.copy());
	}

	public static FluidIngredient fromTag(TagKey<Fluid> tag, int amount) {
		return new FluidTagIngredient(tag, amount);
	}

	/** A fluid, matched with its components (those the ingredient names must be equal). */
	public static class FluidStackIngredient extends FluidIngredient {
		public final FluidStack stack;

		FluidStackIngredient(FluidStack stack) {
			this.stack = stack;
			this.amountRequired = stack.getAmount();
		}

		@Override
		protected boolean testInternal(FluidStack other) {
			if (!other.is(stack.getFluid())) return false;
			for (var e : stack.getComponentsPatch().entrySet())
				if (!e.getValue().equals(other.get(e.getKey()))) return false;
			return true;
		}

		@Override
		public List<FluidStack> getMatchingFluidStacks() { return List.of(stack.copy()); }
	}

	/** Any fluid of a tag. */
	public static class FluidTagIngredient extends FluidIngredient {
		public final TagKey<Fluid> tag;

		FluidTagIngredient(TagKey<Fluid> tag, int amount) {
			this.tag = tag;
			this.amountRequired = amount;
		}

		@Override
		protected boolean testInternal(FluidStack other) { return other.is(tag); }

		@Override
		public List<FluidStack> getMatchingFluidStacks() {
			List<FluidStack> out = new ArrayList<>();
			for (Fluid f : BuiltInRegistries.FLUID)
				if (new FluidStack(f, 1).is(tag) && f.isSource(f.defaultFluidState())) out.add(new FluidStack(f, amountRequired));
			return out;
		}
	}

	/**
	 * JSON: {"type":"fluid_stack","fluid":id,"amount":n,"components":{...}} or {"type":"fluid_tag","fluid_tag":tag,"amount":n}.
	 * Components are read and written through FluidStack's own codec.
	 */
	public static final Codec<FluidIngredient> CODEC = new Codec<>() {
		@Override
		public <T> DataResult<Pair<FluidIngredient, T>> decode(DynamicOps<T> ops, T input) {
			Map<String, T> in = entries(ops, input);
			if (in == null || !in.containsKey("amount")) return DataResult.error(() -> "Not a fluid ingredient: " + input);
			if (in.containsKey("fluid_tag")) {
				return ops.getStringValue(in.get("fluid_tag")).flatMap(tag -> ops.getNumberValue(in.get("amount")).map(n ->
						Pair.of(fromTag(TagKey.create(Registries.FLUID, ResourceLocation.parse(tag)), n.intValue()), input)));
			}
			if (!in.containsKey("fluid")) return DataResult.error(() -> "Fluid ingredient without fluid: " + input);
			Map<T, T> stack = new LinkedHashMap<>();
			stack.put(ops.createString("id"), in.get("fluid"));
			stack.put(ops.createString("amount"), in.get("amount"));
			if (in.containsKey("components")) stack.put(ops.createString("components"), in.get("components"));
			return FluidStack.CODEC.parse(ops, ops.createMap(stack)).map(s -> Pair.of(fromFluidStack(s), input));
		}

		@Override
		public <T> DataResult<T> encode(FluidIngredient ingredient, DynamicOps<T> ops, T prefix) {
			Map<T, T> out = new LinkedHashMap<>();
			if (ingredient instanceof FluidTagIngredient tag) {
				out.put(ops.createString("type"), ops.createString("fluid_tag"));
				out.put(ops.createString("fluid_tag"), ops.createString(tag.tag.location().toString()));
				out.put(ops.createString("amount"), ops.createInt(tag.amountRequired));
				return DataResult.success(ops.createMap(out));
			}
			FluidStackIngredient fs = (FluidStackIngredient) ingredient;
			return FluidStack.CODEC.encodeStart(ops, fs.stack).map(t -> {
				Map<String, T> enc = entries(ops, t);
				out.put(ops.createString("type"), ops.createString("fluid_stack"));
				out.put(ops.createString("fluid"), enc.get("id"));
				out.put(ops.createString("amount"), enc.get("amount"));
				if (enc.containsKey("components")) out.put(ops.createString("components"), enc.get("components"));
				return ops.createMap(out);
			});
		}
	};

	static <T> Map<String, T> entries(DynamicOps<T> ops, T input) {
		var values = ops.getMapValues(input).result();
		if (values.isEmpty()) return null;
		Map<String, T> out = new LinkedHashMap<>();
		values.get().forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> out.put(k, p.getSecond())));
		return out;
	}
}
