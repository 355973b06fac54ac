// Stand-in for Minecraft's Holder: a value, directly or as a registry entry with key and tags.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();
	default boolean isBound() { return true; }
	default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
	default boolean is(ResourceLocation id) { return unwrapKey().filter(k -> k.location().equals(id)).isPresent(); }
	default boolean is(ResourceKey<T> key) { return unwrapKey().filter(k -> k == key).isPresent(); }
	default boolean is(Predicate<ResourceKey<T>> p) { return unwrapKey().filter(p).isPresent(); }
	default boolean is(TagKey<T> tag) { return false; }
	default boolean is(Holder<T> other) { return this == other || (unwrapKey().isPresent() ? unwrapKey().equals(other.unwrapKey()) : value() == other.value()); }
	default Stream<TagKey<T>> tags() { return Stream.empty(); }
	default Either<ResourceKey<T>, T> unwrap() { return unwrapKey().<Either<ResourceKey<T>, T>>map(Either::left).orElseGet(() -> Either.right(value())); }
	default Kind kind() { return Kind.DIRECT; }
	default boolean canSerializeIn(HolderOwner<T> owner) { return true; }
	default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

	static <T> Holder<T> direct(T value) { return new Direct<>(value); }

	enum Kind { REFERENCE, DIRECT }

	record Direct<T>(T value) implements Holder<T> {}

	class Reference<T> implements Holder<T> {
		private final HolderOwner<T> owner;
		private ResourceKey<T> key;
		private T value;
		private Set<TagKey<T>> tags = Set.of();

		public Reference(HolderOwner<T> owner, ResourceKey<T> key, T value) { this.owner = owner; this.key = key; this.value = value; }
		public ResourceKey<T> key() { if (key == null) throw new IllegalStateException("Trying to access unbound key of " + value); return key; }
		public T value() { if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'"); return value; }
		@Override public boolean isBound() { return key != null && value != null; }
		@Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
		@Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
		@Override public Stream<TagKey<T>> tags() { return tags.stream(); }
		@Override public Kind kind() { return Kind.REFERENCE; }
		@Override public boolean canSerializeIn(HolderOwner<T> o) { return owner.canSerializeIn(o); }
		/**
		 * Rebinds freely here, while Minecraft's Reference throws when an already bound key is
		 * replaced by a different one.
		 */
		public void bindKey(ResourceKey<T> key) { this.key = key; }
		public void bindValue(T value) { this.value = value; }
		public void bindTags(java.util.Collection<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }
		@Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
	}
}
