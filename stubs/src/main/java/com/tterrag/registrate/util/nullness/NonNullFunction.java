// Stand-in for Registrate's NonNullFunction: a functional interface that takes/returns non-null values.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullFunction<T, R> extends java.util.function.Function<T, R> {
}
