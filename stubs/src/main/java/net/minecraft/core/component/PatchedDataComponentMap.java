// Stand-in for Minecraft's PatchedDataComponentMap: a prototype component map with local changes on top.
package net.minecraft.core.component;

import java.util.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PatchedDataComponentMap implements DataComponentMap {
	private final DataComponentMap prototype;
	private final Map<DataComponentType<?>, Optional<?>> patch;

	public PatchedDataComponentMap(DataComponentMap prototype) { this(prototype, new LinkedHashMap<>()); }
	private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) { this.prototype = prototype; this.patch = patch; }

	public <T> T get(DataComponentType<? extends T> type) {
		Optional<?> o = patch.get(type);
		return o != null ? (T) o.orElse(null) : prototype.get(type);
	}
	public <T> T set(DataComponentType<? super T> type, T value) {
		if (value == null) return (T) remove(type);
		T old = (T) get(type);
		if (Objects.equals(value, prototype.get(type))) patch.remove(type); else patch.put(type, Optional.of(value));
		return old;
	}
	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		if (prototype.has(type)) patch.put(type, Optional.empty()); else patch.remove(type);
		return old;
	}
	public void applyPatch(DataComponentPatch p) {
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : p.entrySet()) {
			if (e.getValue().isPresent()) set((DataComponentType) e.getKey(), e.getValue().get()); else remove(e.getKey());
		}
	}
	public void setAll(DataComponentMap map) { for (TypedDataComponent c : map) set(c.type(), c.value()); }
	public void restorePatch(DataComponentPatch p) { patch.clear(); applyPatch(p); }
	public DataComponentPatch asPatch() {
		DataComponentPatch.Builder b = DataComponentPatch.builder();
		patch.forEach((t, v) -> { if (v.isPresent()) b.set((DataComponentType) t, v.get()); else b.remove(t); });
		return b.build();
	}
	public Set<DataComponentType<?>> keySet() {
		Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
		patch.forEach((t, v) -> { if (v.isPresent()) keys.add(t); else keys.remove(t); });
		return keys;
	}
	public boolean isPatchEmpty() { return patch.isEmpty(); }
	public PatchedDataComponentMap copy() { return new PatchedDataComponentMap(prototype, new LinkedHashMap<>(patch)); }
	@Override public boolean equals(Object o) { return o instanceof PatchedDataComponentMap m && m.prototype.equals(prototype) && m.patch.equals(patch); }
	@Override public int hashCode() { return prototype.hashCode() + patch.hashCode() * 31; }
	@Override public String toString() { return "{" + prototype + " + " + patch + "}"; }
}
