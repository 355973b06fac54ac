// Stand-in for Minecraft's DataComponentPatch: component changes (set or removed) against a prototype.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DataComponentPatch {
	public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
	private final Map<DataComponentType<?>, Optional<?>> map;

	DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }

	/** Map from component id to value; "!id" marks a removed component. */
	public static final Codec<DataComponentPatch> CODEC = Codec.of((ops, patch) -> {
		Map<Object, Object> out = new LinkedHashMap<>();
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.map.entrySet()) {
			ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
			if (id == null || e.getKey().isTransient()) continue;
			if (e.getValue().isEmpty()) { out.put(ops.createString("!" + id), ops.emptyMap()); continue; }
			DataResult<Object> v = ((Codec) e.getKey().codec()).encodeStart(ops, e.getValue().get());
			if (v.isError()) return v;
			out.put(ops.createString(id.toString()), v.getOrThrow());
		}
		return DataResult.success(ops.createMap(out));
	}, (ops, t) -> ops.getMapValues(t).flatMap(s -> {
		Builder b = builder();
		for (var p : s.toList()) {
			String key = ops.getStringValue(p.getFirst()).result().orElse("");
			boolean removed = key.startsWith("!");
			ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
			DataComponentType type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
			if (type == null) return DataResult.error(() -> "No component with type: '" + key + "'");
			if (removed) { b.remove(type); continue; }
			if (type.isTransient()) return DataResult.error(() -> "Component '" + key + "' is not persistent");
			DataResult<Object> v = type.codecOrThrow().parse(ops, p.getSecond());
			if (v.isError()) return DataResult.error(() -> "Failed to parse component '" + key + "': " + v.error().get().message());
			b.set(type, v.getOrThrow());
		}
		return DataResult.success(b.build());
	}));
	// The wire layout here is one count, then per entry the type id, a presence flag and the
	// value; Minecraft writes a count of set entries and a count of removed ones, then the set
	// entries, then the removed type ids, so the two layouts do not match.
	public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) -> {
		buf.writeVarInt(patch.map.size());
		patch.map.forEach((type, value) -> {
			buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
			buf.writeBoolean(value.isPresent());
			value.ifPresent(v -> ((StreamCodec) type.streamCodec()).encode(buf, v));
		});
	}, buf -> {
		Builder b = builder();
		for (int i = FriendlyByteBuf.readVarInt(buf); i > 0; i--) {
			DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.byIdOrThrow(buf.readVarInt());
			if (buf.readBoolean()) b.set(type, type.streamCodec().decode(buf));
			else b.remove(type);
		}
		return b.build();
	});

	public static Builder builder() { return new Builder(); }
	public <T> Optional<? extends T> get(DataComponentType<? extends T> type) { return (Optional<? extends T>) map.get(type); }
	public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
	public int size() { return map.size(); }
	public boolean isEmpty() { return map.isEmpty(); }
	@Override public boolean equals(Object o) { return o instanceof DataComponentPatch p && p.map.equals(map); }
	@Override public int hashCode() { return map.hashCode(); }
	@Override public String toString() { return map.toString(); }

	public static class Builder {
		private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
		public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, Optional.of(value)); return this; }
		public <T> Builder remove(DataComponentType<T> type) { map.put(type, Optional.empty()); return this; }
		public DataComponentPatch build() { return map.isEmpty() ? EMPTY : new DataComponentPatch(Collections.unmodifiableMap(new LinkedHashMap<>(map))); }
	}
}
