// Stand-in for Create's ProcessingOutput: a result stack with the chance it is produced.
package com.simibubi.create.content.processing.recipe;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class ProcessingOutput {
	public static final ProcessingOutput EMPTY = new ProcessingOutput(ItemStack.EMPTY, 1);

	private final ItemStack stack;
	private final float chance;

	public ProcessingOutput(ItemStack stack, float chance) {
		this.stack = stack;
		this.chance = chance;
	}

	public ItemStack getStack() { return stack; }

	public float getChance() { return chance; }

	public ItemStack rollOutput(RandomSource random) {
		int out = 0;
		for (int i = 0; i < stack.getCount(); i++)
			if (random.nextFloat() <= chance) out++;
		return out == 0 ? ItemStack.EMPTY : stack.copyWithCount(out);
	}

	/** An item stack's JSON ("id", "count", "components") plus an optional "chance". */
	public static final Codec<ProcessingOutput> CODEC = new Codec<>() {
		@Override
		public <T> DataResult<Pair<ProcessingOutput, T>> decode(DynamicOps<T> ops, T input) {
			float chance = ops.get(input, "chance").flatMap(ops::getNumberValue).result().map(Number::floatValue).orElse(1f);
			return ItemStack.CODEC.parse(ops, input).flatMap(s -> s.isEmpty()
					? DataResult.<Pair<ProcessingOutput, T>>error(() -> "Empty output: " + input)
					: DataResult.success(Pair.of(new ProcessingOutput(s, chance), input)));
		}

		@Override
		public <T> DataResult<T> encode(ProcessingOutput output, DynamicOps<T> ops, T prefix) {
			return ItemStack.CODEC.encodeStart(ops, output.stack).map(t -> {
				if (output.chance == 1) return t;
				Map<T, T> map = new LinkedHashMap<>();
				ops.getMapValues(t).result().ifPresent(s -> s.forEach(p -> map.put(p.getFirst(), p.getSecond())));
				map.put(ops.createString("chance"), ops.createFloat(output.chance));
				return ops.createMap(map);
			});
		}
	};
}
