// Stand-in for Registrate's NonNullConsumer: a functional interface that takes/returns non-null values.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullConsumer<T> extends java.util.function.Consumer<T> {
}
