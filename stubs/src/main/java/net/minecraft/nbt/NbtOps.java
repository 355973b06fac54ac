// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();
	protected NbtOps() {}
	public Tag empty() { return EndTag.INSTANCE; }
	public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
	public Tag createByte(byte v) { return ByteTag.valueOf(v); }
	public Tag createShort(short v) { return ShortTag.valueOf(v); }
	public Tag createInt(int v) { return IntTag.valueOf(v); }
	public Tag createLong(long v) { return LongTag.valueOf(v); }
	public Tag createFloat(float v) { return FloatTag.valueOf(v); }
	public Tag createDouble(double v) { return DoubleTag.valueOf(v); }
	public Tag createBoolean(boolean b) { return ByteTag.valueOf(b); }
	public Tag createString(String s) { return StringTag.valueOf(s); }
	public Tag createIntList(IntStream s) { return new IntArrayTag(s.toArray()); }
	public Tag createList(Stream<Tag> s) {
		List<Tag> l = s.toList();
		// Only all-int lists become an array tag; all-byte or all-long lists stay a ListTag here,
		// where Minecraft builds a ByteArrayTag or LongArrayTag.
		if (!l.isEmpty() && l.stream().allMatch(t -> t instanceof IntTag)) return new IntArrayTag(l.stream().map(t -> ((NumericTag) t).getAsNumber()).toList());
		ListTag out = new ListTag();
		boolean mixed = l.stream().map(Tag::getId).distinct().count() > 1;
		for (Tag t : l) {
			if (mixed) { CompoundTag w = new CompoundTag(); w.put("", t); out.add(w); } else out.add(t);
		}
		return out;
	}
	public Tag createMap(Map<Tag, Tag> map) {
		CompoundTag c = new CompoundTag();
		map.forEach((k, v) -> { if (v != EndTag.INSTANCE) c.put(k.getAsString(), v); });
		return c;
	}
	public DataResult<Number> getNumberValue(Tag t) { return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + t); }
	public DataResult<String> getStringValue(Tag t) { return t instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + t); }
	public DataResult<Stream<Tag>> getStream(Tag t) {
		if (t instanceof ListTag l) return DataResult.success(l.stream().map(e -> e instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : e));
		if (t instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.getAsIntArray()).mapToObj(IntTag::valueOf));
		// Byte and long array tags give an error here, while Minecraft streams their elements.
		return DataResult.error(() -> "Not a list: " + t);
	}
	public DataResult<IntStream> getIntStream(Tag t) { return t instanceof IntArrayTag a ? DataResult.success(IntStream.of(a.getAsIntArray())) : DynamicOps.super.getIntStream(t); }
	public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag t) {
		return t instanceof CompoundTag c ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k)))) : DataResult.error(() -> "Not a map: " + t);
	}
	public DataResult<MapLike<Tag>> getMap(Tag t) {
		if (!(t instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + t);
		return DataResult.success(new MapLike<>() {
			public Tag get(String key) { return c.get(key); }
			public Stream<Pair<Tag, Tag>> entries() { return getMapValues(c).getOrThrow(); }
		});
	}
	@Override public String toString() { return "NBT"; }
}
