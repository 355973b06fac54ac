// Stand-in for Minecraft's HolderLookup: lists registry entries and tags; Provider gives one per registry.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> extends HolderGetter<T> {
	Stream<Holder.Reference<T>> listElements();
	Stream<HolderSet.Named<T>> listTags();
	default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder.Reference::key); }
	default Stream<TagKey<T>> listTagIds() { return listTags().map(HolderSet.Named::key); }

	interface RegistryLookup<T> extends HolderLookup<T>, HolderOwner<T> {
		ResourceKey<? extends Registry<? extends T>> key();
	}

	interface Provider {
		Stream<ResourceKey<? extends Registry<?>>> listRegistries();
		<T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
		default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
		}
		default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops, this); }
		@SuppressWarnings({"unchecked", "rawtypes"})
		static Provider create(Stream<RegistryLookup<?>> lookups) {
			// A second lookup whose registry key repeats an earlier one is silently dropped here,
			// keeping the first. The game's version collects into an unmodifiable map that throws
			// on a duplicate key.
			Map<ResourceKey<?>, RegistryLookup<?>> map = lookups.collect(Collectors.toMap(RegistryLookup::key, l -> l, (a, b) -> a, LinkedHashMap::new));
			return new Provider() {
				public Stream<ResourceKey<? extends Registry<?>>> listRegistries() { return (Stream) map.keySet().stream(); }
				public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return Optional.ofNullable((RegistryLookup<T>) map.get(key)); }
			};
		}
	}
}
