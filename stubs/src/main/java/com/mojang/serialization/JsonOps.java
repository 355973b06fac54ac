// Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Only INSTANCE exists in this stub; DataFixerUpper's JsonOps also offers a JsonOps.COMPRESSED
 * instance for compressed encodings.
 */
public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();
	protected JsonOps() {}
	public JsonElement empty() { return JsonNull.INSTANCE; }
	public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
	public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }
	public JsonElement createString(String s) { return new JsonPrimitive(s); }
	public JsonElement createList(Stream<JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
	public JsonElement createMap(Map<JsonElement, JsonElement> map) {
		JsonObject o = new JsonObject();
		map.forEach((k, v) -> o.add(k.getAsString(), v));
		return o;
	}
	public DataResult<Number> getNumberValue(JsonElement t) {
		return t instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error(() -> "Not a number: " + t);
	}
	public DataResult<Boolean> getBooleanValue(JsonElement t) {
		if (t instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean());
		return getNumberValue(t).map(n -> n.intValue() != 0);
	}
	public DataResult<String> getStringValue(JsonElement t) {
		return t instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + t);
	}
	public DataResult<Stream<JsonElement>> getStream(JsonElement t) {
		return t instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a json array: " + t);
	}
	public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement t) {
		return t instanceof JsonObject o ? DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())))
			: DataResult.error(() -> "Not a JSON object: " + t);
	}
	public DataResult<MapLike<JsonElement>> getMap(JsonElement t) {
		if (!(t instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + t);
		return DataResult.success(new MapLike<>() {
			public JsonElement get(String key) { JsonElement e = o.get(key); return e instanceof JsonNull ? null : e; }
			public Stream<Pair<JsonElement, JsonElement>> entries() { return getMapValues(o).getOrThrow(); }
		});
	}
	@Override public String toString() { return "JSON"; }
}
