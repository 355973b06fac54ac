// Stand-in for Minecraft's HolderSet: a list of holders, directly or as a named tag.
package net.minecraft.core;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	List<Holder<T>> contents();
	default Stream<Holder<T>> stream() { return contents().stream(); }
	default int size() { return contents().size(); }
	default Holder<T> get(int i) { return contents().get(i); }
	/**
	 * Matches when a member is the same holder or holds the very same value object; Minecraft
	 * checks holder equality, or the holder's tags for a named set.
	 */
	default boolean contains(Holder<T> h) { return contents().stream().anyMatch(c -> c == h || c.value() == h.value()); }
	default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
	default Iterator<Holder<T>> iterator() { return contents().iterator(); }
	default boolean canSerializeIn(HolderOwner<T> owner) { return true; }

	@SafeVarargs static <T> HolderSet<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }
	static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }
	static <T> HolderSet<T> empty() { return new Direct<>(List.of()); }

	record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}

	class Named<T> implements HolderSet<T> {
		private final HolderOwner<T> owner;
		private final TagKey<T> key;
		/**
		 * An unbound tag reads as empty here, where Minecraft throws.
		 */
		private List<Holder<T>> contents = List.of();
		public Named(HolderOwner<T> owner, TagKey<T> key) { this.owner = owner; this.key = key; }
		public TagKey<T> key() { return key; }
		public List<Holder<T>> contents() { return contents; }
		public void bind(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }
		@Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
		@Override public String toString() { return "NamedSet(" + key + ")" + contents; }
	}
}
