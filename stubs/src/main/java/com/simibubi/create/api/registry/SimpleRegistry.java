// Stand-in for Create's SimpleRegistry: a plain map from a key (block, block entity type...) to a value.
package com.simibubi.create.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public interface SimpleRegistry<K, V> {
	void register(K object, V value);

	@Nullable
	V get(K object);

	static <K, V> SimpleRegistry<K, V> create() {
		return new SimpleRegistry<>() {
			private final Map<K, V> map = new IdentityHashMap<>();

			@Override
			public synchronized void register(K object, V value) {
				if (map.putIfAbsent(object, value) != null)
					throw new IllegalArgumentException("Already registered: " + object);
			}

			@Override
			public synchronized V get(K object) {
				return map.get(object);
			}
		};
	}
}
