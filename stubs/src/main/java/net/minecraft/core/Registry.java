// Stand-in for Minecraft's Registry: ids, keys, values, holders and tags of one kind of content.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends IdMap<T>, HolderOwner<T> {
	ResourceKey<? extends Registry<T>> key();
	ResourceLocation getKey(T value);
	Optional<ResourceKey<T>> getResourceKey(T value);
	T get(ResourceKey<T> key);
	T get(ResourceLocation id);
	Set<ResourceLocation> keySet();
	Set<Map.Entry<ResourceKey<T>, T>> entrySet();
	Set<ResourceKey<T>> registryKeySet();
	boolean containsKey(ResourceLocation id);
	boolean containsKey(ResourceKey<T> key);
	Optional<Holder.Reference<T>> getHolder(int id);
	Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
	Holder<T> wrapAsHolder(T value);
	Stream<Holder.Reference<T>> holders();
	Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
	HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);
	Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags();
	/** Binds tag contents (the launcher calls this after loading tags); holders then answer is(tag). */
	void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

	default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
	default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(get(key)); }
	default T getOrThrow(ResourceKey<T> key) { T t = get(key); if (t == null) throw new IllegalStateException("Missing key in " + key() + ": " + key); return t; }
	default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return getHolder(ResourceKey.create(key(), id)); }
	default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }
	default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }
	default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return getTag(tag).<Iterable<Holder<T>>>map(s -> s).orElse(List.of()); }
	default Stream<TagKey<T>> getTagNames() { return getTags().map(Pair::getFirst); }

	default Codec<T> byNameCodec() {
		return ResourceLocation.CODEC.flatXmap(
			id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
			v -> getResourceKey(v).map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key() + ": " + v)));
	}
	default Codec<Holder<T>> holderByNameCodec() {
		return ResourceLocation.CODEC.flatXmap(
			id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
			h -> h.unwrapKey().map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key() + ": " + h)));
	}
	default HolderLookup.RegistryLookup<T> asLookup() {
		Registry<T> self = this;
		// A new lookup is built on every call, so lookups from two calls differ and canSerializeIn
		// between them is false; Minecraft's registry hands out one lookup each time.
		return new HolderLookup.RegistryLookup<>() {
			public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }
			public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
			public Stream<HolderSet.Named<T>> listTags() { return self.getTags().map(Pair::getSecond); }
			public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return self.getHolder(k); }
			public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return self.getTag(t); }
			public boolean canSerializeIn(HolderOwner<T> o) { return o == this || self.canSerializeIn(o); }
		};
	}

	static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
	@SuppressWarnings("unchecked")
	static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { return register(registry, ResourceKey.create((ResourceKey<? extends Registry<V>>) registry.key(), id), value); }
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { ((WritableRegistry<V>) registry).register(key, value, RegistrationInfo.BUILT_IN); return value; }
	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return ((WritableRegistry<T>) registry).register(key, value, RegistrationInfo.BUILT_IN); }
}
