// Stand-in for Minecraft's RegistryAccess: the set of registries a game (server or client) works with.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface RegistryAccess extends HolderLookup.Provider {
	<E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);
	Stream<RegistryEntry<?>> registries();

	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
	}
	default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>registry(key).map(Registry::asLookup); }
	default Stream<ResourceKey<? extends Registry<?>>> listRegistries() { return registries().map(e -> (ResourceKey) e.key()); }
	// Only collects the registries into a new access; Minecraft's freeze also freezes each
	// registry, after which registering throws.
	default Frozen freeze() { return new ImmutableRegistryAccess(registries().map(RegistryEntry::value).toList()); }

	record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {}

	interface Frozen extends RegistryAccess {}

	Frozen EMPTY = new ImmutableRegistryAccess(List.of());

	static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
		return new Frozen() {
			public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) ((Registry) registries).get(key.location())); }
			public Stream<RegistryEntry<?>> registries() { return ((Registry<Registry<?>>) (Registry) registries).stream().map(r -> new RegistryEntry(r.key(), r)); }
			public Frozen freeze() { return this; }
		};
	}

	class ImmutableRegistryAccess implements Frozen {
		private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
		public ImmutableRegistryAccess(List<? extends Registry<?>> list) { list.forEach(r -> registries.put(r.key(), r)); }
		public ImmutableRegistryAccess(Stream<? extends Registry<?>> s) { this(s.toList()); }
		public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) registries.get(key)); }
		public Stream<RegistryEntry<?>> registries() { return registries.values().stream().map(r -> new RegistryEntry(r.key(), r)); }
		public Frozen freeze() { return this; }
	}
}
