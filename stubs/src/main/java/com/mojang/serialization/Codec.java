// Stand-in for DataFixerUpper's Codec: encodes and decodes values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.*;
import java.util.stream.IntStream;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
	<T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
	<T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

	/** Plain codec from an untyped encoder and decoder. */
	interface Enc<A> { DataResult<Object> e(DynamicOps<Object> ops, A a); }
	interface Dec<A> { DataResult<A> d(DynamicOps<Object> ops, Object in); }
	static <A> Codec<A> of(Enc<A> enc, Dec<A> dec) {
		return new Codec<>() {
			// The prefix argument is ignored, so encoding never merges into an existing value; the
			// library's primitive codecs merge their output into the prefix.
			public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return (DataResult<T>) (DataResult) enc.e((DynamicOps) ops, a); }
			public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return dec.d((DynamicOps) ops, in).map(a -> Pair.of(a, ops.empty())); }
		};
	}

	Codec<Boolean> BOOL = of((o, a) -> DataResult.success(o.createBoolean(a)), (o, t) -> o.getBooleanValue(t));
	Codec<Integer> INT = of((o, a) -> DataResult.success(o.createInt(a)), (o, t) -> o.getNumberValue(t).map(Number::intValue));
	Codec<Long> LONG = of((o, a) -> DataResult.success(o.createLong(a)), (o, t) -> o.getNumberValue(t).map(Number::longValue));
	Codec<Float> FLOAT = of((o, a) -> DataResult.success(o.createFloat(a)), (o, t) -> o.getNumberValue(t).map(Number::floatValue));
	Codec<Double> DOUBLE = of((o, a) -> DataResult.success(o.createDouble(a)), (o, t) -> o.getNumberValue(t).map(Number::doubleValue));
	Codec<String> STRING = of((o, a) -> DataResult.success(o.createString(a)), (o, t) -> o.getStringValue(t));
	Codec<IntStream> INT_STREAM = of((o, a) -> DataResult.success(o.createIntList(a)), (o, t) -> o.getIntStream(t));

	private static <N extends Number & Comparable<N>> Function<N, DataResult<N>> check(N min, N max) {
		return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]", v);
	}
	static Codec<Integer> intRange(int min, int max) { Function<Integer, DataResult<Integer>> c = check(min, max); return INT.flatXmap(c, c); }

	static <E> Codec<List<E>> list(Codec<E> elem) {
		return of((o, list) -> {
			List<Object> out = new ArrayList<>();
			for (E e : list) {
				DataResult<Object> r = elem.encodeStart(o, e);
				// Encoding here, and decoding below, both stop at the first element that fails and
				// return only its message, with no partial list; the library's list codec keeps
				// going and gives the good elements as a partial result.
				if (r.isError()) return DataResult.error(() -> r.error().get().message());
				out.add(r.getOrThrow());
			}
			return DataResult.success(o.createList(out.stream()));
		}, (o, t) -> o.getStream(t).flatMap(s -> {
			List<E> out = new ArrayList<>();
			for (Object el : s.toList()) {
				DataResult<E> r = elem.parse(o, el);
				if (r.isError()) return DataResult.error(() -> r.error().get().message());
				out.add(r.getOrThrow());
			}
			return DataResult.success(List.copyOf(out));
		}));
	}
	default Codec<List<A>> listOf() { return list(this); }
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
		return of((o, map) -> {
			Map<Object, Object> out = new LinkedHashMap<>();
			for (Map.Entry<K, V> e : map.entrySet()) {
				DataResult<Object> k = keys.encodeStart(o, e.getKey()), v = values.encodeStart(o, e.getValue());
				if (k.isError() || v.isError()) return DataResult.error(() -> "Couldn't encode map entry " + e);
				out.put(k.getOrThrow(), v.getOrThrow());
			}
			return DataResult.success(o.createMap(out));
		}, (o, t) -> o.getMapValues(t).flatMap(s -> {
			Map<K, V> out = new LinkedHashMap<>();
			for (Pair<Object, Object> p : s.toList()) {
				DataResult<K> k = keys.parse(o, p.getFirst());
				DataResult<V> v = values.parse(o, p.getSecond());
				if (k.isError() || v.isError()) return DataResult.error(() -> "Couldn't decode map entry " + p.getFirst());
				out.put(k.getOrThrow(), v.getOrThrow());
			}
			// Map.copyOf gives an unmodifiable map with no set iteration order, so decoded entries
			// may come out in a different order than the input; the library's decoded map keeps
			// the input order.
			return DataResult.success(Map.copyOf(out));
		}));
	}


	static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
		return of((o, e) -> e.map(f -> first.encodeStart(o, f), s -> second.encodeStart(o, s)), (o, t) -> {
			DataResult<F> f = first.parse(o, t);
			if (f.isSuccess()) return f.map(Either::left);
			DataResult<S> s = second.parse(o, t);
			return s.isSuccess() ? s.map(Either::right) : DataResult.error(() -> "Failed to parse either. First: " + f.error().get().message() + "; Second: " + s.error().get().message());
		});
	}
	static <A> Codec<A> unit(A value) { return unit(() -> value); }
	static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }

	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> self = this;
		return of((o, s) -> ((DataResult<A>) from.apply(s)).flatMap(a -> self.encodeStart(o, a)), (o, t) -> self.parse(o, t).flatMap(a -> (DataResult<S>) to.apply(a)));
	}
	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}
	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return flatXmap(to, s -> DataResult.success(from.apply(s)));
	}
	// Returns this unchanged because no lifecycle is tracked here, while the library's stable()
	// marks its results with a stable lifecycle.
	default Codec<A> stable() { return this; }
	default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

	default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
	default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this, false); }
	default MapCodec<A> optionalFieldOf(String name, A def) { return optionalFieldOf(name).xmap(o -> o.orElse(def), a -> Objects.equals(a, def) ? Optional.empty() : Optional.of(a)); }

	default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		Codec<A> keyCodec = this;
		return new MapCodec<>() {
			public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> in) {
				T k = in.get(typeKey);
				if (k == null) return DataResult.error(() -> "No key " + typeKey + " in map");
				return keyCodec.parse(ops, k).flatMap(key -> (DataResult<E>) codec.apply(key).decode(ops, in));
			}
			public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
				A key = type.apply(input);
				prefix.add(typeKey, keyCodec.encodeStart(ops, key));
				return ((MapCodec<E>) codec.apply(key)).encode(input, ops, prefix);
			}
		};
	}
	default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		return dispatchMap(typeKey, type, codec).codec();
	}
	default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		return dispatch("type", type, codec);
	}
}
