// Stand-in for Registrate's NonNullBiConsumer: a functional interface that takes/returns non-null values.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullBiConsumer<T, U> extends java.util.function.BiConsumer<T, U> {
	static <T, U> NonNullBiConsumer<T, U> noop() { return (t, u) -> {}; }
}
