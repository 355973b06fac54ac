// Stand-in for DataFixerUpper's RecordBuilder: collects encoded map fields and their errors.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecordBuilder<T> {
	private final DynamicOps<T> ops;
	private final Map<T, T> fields = new LinkedHashMap<>();
	private DataResult<?> error;

	public RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }
	public RecordBuilder<T> add(String key, T value) { fields.put(ops.createString(key), value); return this; }
	public RecordBuilder<T> add(T key, T value) { fields.put(key, value); return this; }
	public RecordBuilder<T> add(String key, DataResult<T> value) {
		value.resultOrPartial().ifPresent(v -> add(key, v));
		return withErrorsFrom(value);
	}
	/**
	 * Only the first error is kept here; DataFixerUpper's builders join the messages of every
	 * failed field.
	 */
	public RecordBuilder<T> withErrorsFrom(DataResult<?> r) { if (r.isError() && error == null) error = r; return this; }
	public DataResult<T> build(T prefix) {
		Map<T, T> all = new LinkedHashMap<>();
		if (prefix != null && !prefix.equals(ops.empty()))
			ops.getMapValues(prefix).result().ifPresent(s -> s.forEach(p -> all.put(p.getFirst(), p.getSecond())));
		all.putAll(fields);
		T built = ops.createMap(all);
		return error == null ? DataResult.success(built) : DataResult.error(() -> error.error().get().message(), built);
	}
}
