// Stand-in for DataFixerUpper's Pair: an immutable pair of values.
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * As a record, its toString prints Pair[first=..., second=...], unlike the library's (first,
 * second).
 */
public record Pair<F, S>(F first, S second) {
	public static <F, S> Pair<F, S> of(F f, S s) { return new Pair<>(f, s); }
	public F getFirst() { return first; }
	public S getSecond() { return second; }
}
