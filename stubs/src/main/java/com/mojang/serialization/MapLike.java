// Stand-in for DataFixerUpper's MapLike: a read view of a serialized map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import java.util.stream.Stream;

public interface MapLike<T> {
	/**
	 * Lookup is by String only here; DataFixerUpper's MapLike also has get(T key).
	 */
	T get(String key);
	Stream<Pair<T, T>> entries();

	static <T> MapLike<T> forEntries(DynamicOps<T> ops, List<Pair<T, T>> list) {
		return new MapLike<>() {
			public T get(String key) {
				for (Pair<T, T> p : list) if (ops.getStringValue(p.getFirst()).result().filter(key::equals).isPresent()) return p.getSecond();
				return null;
			}
			public Stream<Pair<T, T>> entries() { return list.stream(); }
		};
	}
}
