// Stand-in for Registrate's NonNullSupplier: a functional interface that takes/returns non-null values.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullSupplier<T> extends java.util.function.Supplier<T> {
}
