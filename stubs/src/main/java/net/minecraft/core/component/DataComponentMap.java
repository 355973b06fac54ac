// Stand-in for Minecraft's DataComponentMap: a read view of components by type.
package net.minecraft.core.component;

import java.util.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface DataComponentMap extends Iterable<TypedDataComponent<?>> {
	DataComponentMap EMPTY = new Simple(Map.of());
	<T> T get(DataComponentType<? extends T> type);
	Set<DataComponentType<?>> keySet();

	default boolean has(DataComponentType<?> type) { return get(type) != null; }
	default <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T t = get(type); return t != null ? t : def; }
	default int size() { return keySet().size(); }
	default boolean isEmpty() { return size() == 0; }
	default Iterator<TypedDataComponent<?>> iterator() { List<TypedDataComponent<?>> l = new ArrayList<>(); for (DataComponentType t : keySet()) l.add(new TypedDataComponent(t, get(t))); return l.iterator(); }
	static Builder builder() { return new Builder(); }

	record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
		public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
		public Set<DataComponentType<?>> keySet() { return map.keySet(); }
	}

	class Builder {
		private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
		public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) map.remove(type); else map.put(type, value); return this; }
		public Builder addAll(DataComponentMap other) { for (TypedDataComponent<?> c : other) map.put(c.type(), c.value()); return this; }
		public DataComponentMap build() { return new Simple(Collections.unmodifiableMap(new LinkedHashMap<>(map))); }
	}
}
