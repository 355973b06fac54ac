// Stand-in for Minecraft's TagKey: a registry plus a tag id, interned so equal keys are the same object.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
	/**
	 * Held strongly and never removed, unlike the game's weak interner; equality here is identity,
	 * while the game's TagKey is a record compared by value.
	 */
	private static final ConcurrentHashMap<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();
	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;

	private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
	@SuppressWarnings("unchecked")
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return (TagKey<T>) VALUES.computeIfAbsent(registry.location() + " " + location, k -> new TagKey<>(registry, location));
	}
	public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) { return ResourceLocation.CODEC.xmap(id -> create(registry, id), TagKey::location); }
	public static <T> Codec<TagKey<T>> hashedCodec(ResourceKey<? extends Registry<T>> registry) {
		return Codec.STRING.comapFlatMap(s -> s.startsWith("#") ? ResourceLocation.read(s.substring(1)).map(id -> create(registry, id)) : DataResult.error(() -> "Not a tag id"),
			t -> "#" + t.location);
	}
	public ResourceKey<? extends Registry<T>> registry() { return registry; }
	public ResourceLocation location() { return location; }
	public boolean isFor(ResourceKey<? extends Registry<?>> r) { return registry == r; }
	@SuppressWarnings("unchecked")
	public <E> Optional<TagKey<E>> cast(ResourceKey<? extends Registry<E>> r) { return isFor(r) ? Optional.of((TagKey<E>) this) : Optional.empty(); }
	@Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
