// Stand-in for Minecraft's CompoundTag: an NBT map from names to tags.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.io.DataOutput;
import java.io.IOException;
import java.util.*;

public class CompoundTag implements Tag {
	public static final Codec<CompoundTag> CODEC = Codec.of((ops, tag) -> DataResult.success(NbtOps.INSTANCE.convertTo(ops, tag)),
		(ops, t) -> ops.convertTo(NbtOps.INSTANCE, t) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + t));
	private final Map<String, Tag> tags;

	public CompoundTag() { this(new HashMap<>()); }
	protected CompoundTag(Map<String, Tag> tags) { this.tags = tags; }
	public byte getId() { return TAG_COMPOUND; }
	public Set<String> getAllKeys() { return tags.keySet(); }
	public int size() { return tags.size(); }
	public boolean isEmpty() { return tags.isEmpty(); }
	public Tag put(String k, Tag v) { return tags.put(k, Objects.requireNonNull(v, "Null value for " + k)); }
	public void putByte(String k, byte v) { put(k, ByteTag.valueOf(v)); }
	public void putShort(String k, short v) { put(k, ShortTag.valueOf(v)); }
	public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
	public void putLong(String k, long v) { put(k, LongTag.valueOf(v)); }
	public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
	public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
	public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
	public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
	public void putIntArray(String k, int[] v) { put(k, new IntArrayTag(v)); }
	public void putIntArray(String k, List<Integer> v) { put(k, new IntArrayTag(v)); }
	public void putUUID(String k, UUID v) { put(k, NbtUtils.createUUID(v)); }
	public UUID getUUID(String k) { return NbtUtils.loadUUID(get(k)); }
	public boolean hasUUID(String k) { return get(k) instanceof IntArrayTag t && t.size() == 4; }
	public Tag get(String k) { return tags.get(k); }
	public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.getId(); }
	public boolean contains(String k) { return tags.containsKey(k); }
	public boolean contains(String k, int type) {
		int id = getTagType(k);
		return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
	}
	private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
	public byte getByte(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsByte(); }
	public short getShort(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsShort(); }
	public int getInt(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsInt(); }
	public long getLong(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsLong(); }
	public float getFloat(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsFloat(); }
	public double getDouble(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsDouble(); }
	public boolean getBoolean(String k) { return getByte(k) != 0; }
	public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; }
	public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0]; }
	public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
	public ListTag getList(String k, int type) {
		return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
	}
	public void remove(String k) { tags.remove(k); }
	public CompoundTag copy() { Map<String, Tag> m = new HashMap<>(); tags.forEach((k, v) -> m.put(k, v.copy())); return new CompoundTag(m); }
	public CompoundTag merge(CompoundTag other) {
		other.tags.forEach((k, v) -> {
			if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.merge(c);
			else put(k, v.copy());
		});
		return this;
	}
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}
	@Override public String toString() {
		StringBuilder b = new StringBuilder("{");
		// Keys are written bare, even with spaces or quotes in them; Minecraft's string form
		// quotes and escapes such keys.
		new TreeMap<>(tags).forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
		return b.append('}').toString();
	}
	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }
}
