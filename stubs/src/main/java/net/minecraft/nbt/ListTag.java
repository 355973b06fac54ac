// Stand-in for Minecraft's ListTag: an NBT list whose elements share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list;
	private byte type;

	public ListTag() { this(new ArrayList<>(), TAG_END); }
	ListTag(List<Tag> list, byte type) { this.list = list; this.type = type; }
	public byte getId() { return TAG_LIST; }
	public int getElementType() { return type; }
	public int size() { return list.size(); }
	public Tag get(int i) { return list.get(i); }
	private void check(Tag t) {
		if (t.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
		if (type == TAG_END) type = t.getId();
		else if (type != t.getId()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
	}
	public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
	public void add(int i, Tag t) { check(t); list.add(i, t); }
	public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
	public void clear() { list.clear(); type = TAG_END; }
	public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
	public ListTag getList(int i) { return i >= 0 && i < size() && get(i) instanceof ListTag l ? l : new ListTag(); }
	/**
	 * Any numeric element converts here; Minecraft returns 0 unless the element's tag type is
	 * exactly the one asked, so getInt on doubles gives 0 there.
	 */
	private NumericTag num(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n : null; }
	public short getShort(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsShort(); }
	public int getInt(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsInt(); }
	public double getDouble(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsDouble(); }
	public float getFloat(int i) { NumericTag n = num(i); return n == null ? 0 : n.getAsFloat(); }
	public int[] getIntArray(int i) { return i >= 0 && i < size() && get(i) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0]; }
	public String getString(int i) { return i >= 0 && i < size() ? get(i).getAsString() : ""; }
	public ListTag copy() { List<Tag> l = new ArrayList<>(); for (Tag t : list) l.add(t.copy()); return new ListTag(l, type); }
	public void write(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? TAG_END : type);
		out.writeInt(list.size());
		for (Tag t : list) t.write(out);
	}
	/**
	 * AbstractList text separates elements with a comma and a space; Minecraft's string form uses
	 * a bare comma.
	 */
	@Override public String getAsString() { return toString(); }
	@Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
	@Override public int hashCode() { return list.hashCode(); }
}
