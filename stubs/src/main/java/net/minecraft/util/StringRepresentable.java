// Stand-in for Minecraft's StringRepresentable: values with a serialized name, and enum codecs by that name.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Supplier;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) { return new EnumCodec<>(values.get()); }
	/**
	 * The mapping function is ignored, so lookups use the exact serialized name; the game passes
	 * names through it when building and looking up.
	 */
	static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnumWithMapping(Supplier<E[]> values, java.util.function.Function<String, String> f) { return new EnumCodec<>(values.get()); }

	class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
		private final Map<String, E> byName = new LinkedHashMap<>();
		private final Codec<E> codec;
		public EnumCodec(E[] values) {
			for (E e : values) byName.put(e.getSerializedName(), e);
			codec = Codec.STRING.comapFlatMap(s -> Optional.ofNullable(byName.get(s)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element name: " + s)), StringRepresentable::getSerializedName);
		}
		public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) { return codec.encode(input, ops, prefix); }
		public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) { return codec.decode(ops, input); }
		public E byName(String name) { return byName.get(name); }
		public E byName(String name, E fallback) { return byName.getOrDefault(name, fallback); }
	}
}
