// Stand-in for Minecraft's NonNullList: a list that refuses nulls and can reset to a default element.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list;
	private final E defaultValue;

	protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }
	public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
	public static <E> NonNullList<E> withSize(int size, E def) {
		Objects.requireNonNull(def);
		return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, def)), def);
	}
	/**
	 * The list is growable here; Minecraft wraps the array in a fixed-size list, so add or remove
	 * throws there.
	 */
	@SafeVarargs public static <E> NonNullList<E> of(E def, E... items) { return new NonNullList<>(new ArrayList<>(List.of(items)), def); }
	public E get(int i) { return list.get(i); }
	public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
	public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
	public E remove(int i) { return list.remove(i); }
	public int size() { return list.size(); }
	public void clear() { if (defaultValue == null) list.clear(); else Collections.fill(list, defaultValue); }
}
