// Stand-in for DataFixerUpper's MapCodec: encodes a value as fields of a serialized map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public abstract class MapCodec<A> {
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
	public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return self.encode(a, ops, ops.mapBuilder()).build(prefix); }
			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return ops.getMap(in).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, in)); }
		};
	}
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
	public MapCodec<A> fieldOf(String name) { return codec().fieldOf(name); }

	public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
		MapCodec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> in) { return self.decode(ops, in).flatMap(a -> (DataResult<S>) to.apply(a)); }
			public <T> RecordBuilder<T> encode(S s, DynamicOps<T> ops, RecordBuilder<T> prefix) {
				DataResult<A> a = (DataResult<A>) from.apply(s);
				return a.isSuccess() ? self.encode(a.getOrThrow(), ops, prefix) : prefix.withErrorsFrom(a);
			}
		};
	}
	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}
	public MapCodec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }
	/**
	 * Returns this codec unchanged, so no lifecycle is attached, whereas DataFixerUpper's stable()
	 * gives a codec that reports Lifecycle.stable().
	 */
	public MapCodec<A> stable() { return this; }

	public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> in) { return DataResult.success(value.get()); }
			public <T> RecordBuilder<T> encode(A a, DynamicOps<T> ops, RecordBuilder<T> prefix) { return prefix; }
		};
	}

	static <A> MapCodec<A> field(String name, Codec<A> codec) {
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> in) {
				T v = in.get(name);
				return v == null ? DataResult.error(() -> "No key " + name + " in MapLike") : codec.parse(ops, v).mapError(e -> name + ": " + e);
			}
			public <T> RecordBuilder<T> encode(A a, DynamicOps<T> ops, RecordBuilder<T> prefix) { return prefix.add(name, codec.encodeStart(ops, a)); }
		};
	}
	static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec, boolean lenient) {
		return new MapCodec<>() {
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> in) {
				T v = in.get(name);
				if (v == null) return DataResult.success(Optional.empty());
				DataResult<A> r = codec.parse(ops, v);
				return r.isError() && lenient ? DataResult.success(Optional.empty()) : r.map(Optional::of).mapError(e -> name + ": " + e);
			}
			public <T> RecordBuilder<T> encode(Optional<A> a, DynamicOps<T> ops, RecordBuilder<T> prefix) {
				return a.isPresent() ? prefix.add(name, codec.encodeStart(ops, a.get())) : prefix;
			}
		};
	}
}
