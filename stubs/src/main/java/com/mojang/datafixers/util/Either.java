// Stand-in for DataFixerUpper's Either: a value that is one of two types.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Either<L, R> {
	private final L l;
	private final R r;
	private final boolean left;
	private Either(L l, R r, boolean left) { this.l = l; this.r = r; this.left = left; }
	public static <L, R> Either<L, R> left(L v) { return new Either<>(v, null, true); }
	public static <L, R> Either<L, R> right(R v) { return new Either<>(null, v, false); }
	public Optional<L> left() { return left ? Optional.of(l) : Optional.empty(); }
	public Optional<R> right() { return left ? Optional.empty() : Optional.of(r); }
	public <T> T map(Function<? super L, ? extends T> fl, Function<? super R, ? extends T> fr) { return left ? fl.apply(l) : fr.apply(r); }
	public Either<L, R> ifLeft(Consumer<? super L> c) { if (left) c.accept(l); return this; }
	public Either<L, R> ifRight(Consumer<? super R> c) { if (!left) c.accept(r); return this; }
	public static <U> U unwrap(Either<? extends U, ? extends U> e) { return e.map(x -> x, x -> x); }
	@Override public boolean equals(Object o) { return o instanceof Either<?, ?> e && e.left == left && java.util.Objects.equals(left ? l : r, e.left ? e.l : e.r); }
	@Override public int hashCode() { return java.util.Objects.hash(left, l, r); }
	@Override public String toString() { return (left ? "Left[" + l : "Right[" + r) + "]"; }
}
