// Stand-in for Minecraft's MappedRegistry: a writable registry keeping ids, keys, values, holders and bound tags.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Lifecycle;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<T, Integer> toId = new IdentityHashMap<>();
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<T, Holder.Reference<T>> intrusive = new IdentityHashMap<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	/**
	 * The lifecycle is ignored here; Minecraft keeps it as the registry's lifecycle.
	 */
	public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) { this(key); }
	/**
	 * The intrusiveHolders flag is ignored, so register makes a fresh holder for any value not in
	 * intrusive; in Minecraft, with the flag set, registering a value that has no intrusive holder
	 * throws.
	 */
	public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle, boolean intrusiveHolders) { this(key); }

	public ResourceKey<? extends Registry<T>> key() { return key; }

	/**
	 * The RegistrationInfo is ignored here; Minecraft records it for the key.
	 */
	public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value, RegistrationInfo info) {
		Objects.requireNonNull(value);
		if (byKey.containsKey(k)) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry " + key.location());
		if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
		Holder.Reference<T> ref = intrusive.remove(value);
		if (ref == null) ref = new Holder.Reference<>(this, k, value);
		ref.bindKey(k);
		ref.bindValue(value);
		toId.put(value, byId.size());
		byId.add(ref);
		byKey.put(k, ref);
		byLocation.put(k.location(), ref);
		byValue.put(value, ref);
		return ref;
	}
	public boolean isEmpty() { return byId.isEmpty(); }
	public int size() { return byId.size(); }
	public int getId(T value) { Integer i = toId.get(value); return i == null ? -1 : i; }
	public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
	public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
	public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
	public T get(ResourceKey<T> k) { Holder.Reference<T> r = k == null ? null : byKey.get(k); return r == null ? null : r.value(); }
	public T get(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byLocation.get(id); return r == null ? null : r.value(); }
	public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
	public Set<ResourceKey<T>> registryKeySet() { return Collections.unmodifiableSet(byKey.keySet()); }
	public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
		Map<ResourceKey<T>, T> m = new LinkedHashMap<>();
		byKey.forEach((k, r) -> m.put(k, r.value()));
		return Collections.unmodifiableSet(m.entrySet());
	}
	public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
	public boolean containsKey(ResourceKey<T> k) { return byKey.containsKey(k); }
	public Optional<Holder.Reference<T>> getHolder(int id) { return id >= 0 && id < byId.size() ? Optional.of(byId.get(id)) : Optional.empty(); }
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byKey.get(k)); }
	public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
	public Stream<Holder.Reference<T>> holders() { return List.copyOf(byId).stream(); }
	public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).toList().iterator(); }
	public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
	public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(this, t)); }
	public Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() { return tags.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())); }
	public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
		Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
		byId.forEach(r -> perHolder.put(r, new ArrayList<>()));
		tags.values().forEach(s -> s.bind(List.of()));
		newTags.forEach((tag, holders) -> {
			List<Holder<T>> refs = new ArrayList<>();
			for (Holder<T> h : holders) {
				// A direct holder or a reference from elsewhere is swapped for the registered
				// reference holding the same value object; Minecraft rejects direct holders in a
				// tag.
				Holder.Reference<T> r = h instanceof Holder.Reference<T> ref && byId.contains(ref) ? ref : byValue.get(h.value());
				if (r == null) throw new IllegalStateException("Can't bind tag " + tag + ": " + h + " is not in " + key.location());
				refs.add(r);
				perHolder.get(r).add(tag);
			}
			getOrCreateTag(tag).bind(refs);
		});
		perHolder.forEach(Holder.Reference::bindTags);
	}
	@Override public String toString() { return "Registry[" + key.location() + "]"; }
}
