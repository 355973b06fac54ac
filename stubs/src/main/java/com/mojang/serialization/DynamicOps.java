// Stand-in for DataFixerUpper's DynamicOps: reads and writes one serialized format (JSON, NBT...).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.stream.*;

public interface DynamicOps<T> {
	T empty();
	T createNumeric(Number n);
	T createBoolean(boolean b);
	T createString(String s);
	T createList(Stream<T> s);
	T createMap(Map<T, T> map);
	DataResult<Number> getNumberValue(T t);
	DataResult<String> getStringValue(T t);
	DataResult<Stream<T>> getStream(T t);
	DataResult<Stream<Pair<T, T>>> getMapValues(T t);

	default T createByte(byte v) { return createNumeric(v); }
	default T createShort(short v) { return createNumeric(v); }
	default T createInt(int v) { return createNumeric(v); }
	default T createLong(long v) { return createNumeric(v); }
	default T createFloat(float v) { return createNumeric(v); }
	default T createDouble(double v) { return createNumeric(v); }
	default T createIntList(IntStream s) { return createList(s.mapToObj(this::createInt)); }
	default T emptyMap() { return createMap(Map.of()); }
	default T emptyList() { return createList(Stream.empty()); }
	default DataResult<Boolean> getBooleanValue(T t) { return getNumberValue(t).map(n -> n.byteValue() != 0); }
	default DataResult<IntStream> getIntStream(T t) {
		return getStream(t).flatMap(s -> {
			List<T> l = s.toList();
			int[] out = new int[l.size()];
			for (int i = 0; i < out.length; i++) {
				DataResult<Number> n = getNumberValue(l.get(i));
				if (n.isError()) return DataResult.error(() -> "Not an int list: " + t);
				out[i] = n.getOrThrow().intValue();
			}
			return DataResult.success(IntStream.of(out));
		});
	}
	default DataResult<MapLike<T>> getMap(T t) { return getMapValues(t).map(s -> MapLike.forEntries(this, s.toList())); }
	default DataResult<T> get(T t, String key) {
		return getMap(t).flatMap(m -> { T v = m.get(key); return v == null ? DataResult.error(() -> "No key " + key) : DataResult.success(v); });
	}
	default RecordBuilder<T> mapBuilder() { return new RecordBuilder<>(this); }
	/**
	 * The library has each DynamicOps implement convertTo itself; this default tries map, list,
	 * number, string and boolean in that order and gives out.empty() when none of them reads the
	 * value.
	 */
	default <U> U convertTo(DynamicOps<U> out, T in) {
		DataResult<Stream<Pair<T, T>>> map = getMapValues(in);
		if (map.isSuccess()) {
			Map<U, U> m = new LinkedHashMap<>();
			map.getOrThrow().forEach(p -> m.put(convertTo(out, p.getFirst()), convertTo(out, p.getSecond())));
			return out.createMap(m);
		}
		DataResult<Stream<T>> list = getStream(in);
		if (list.isSuccess()) return out.createList(list.getOrThrow().map(e -> convertTo(out, e)));
		DataResult<Number> num = getNumberValue(in);
		if (num.isSuccess()) {
			Number n = num.getOrThrow();
			return n instanceof Integer i ? out.createInt(i) : n instanceof Long l ? out.createLong(l) : n instanceof Float f ? out.createFloat(f)
				: n instanceof Byte b ? out.createByte(b) : n instanceof Short s ? out.createShort(s) : out.createDouble(n.doubleValue());
		}
		DataResult<String> str = getStringValue(in);
		if (str.isSuccess()) return out.createString(str.getOrThrow());
		DataResult<Boolean> b = getBooleanValue(in);
		return b.isSuccess() ? out.createBoolean(b.getOrThrow()) : out.empty();
	}
}
