// Stand-in for Minecraft's LongArrayTag: an NBT array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class LongArrayTag implements Tag {
    private long[] data;
    public LongArrayTag(long[] data) { this.data = data; }
    public LongArrayTag(java.util.List<? extends Number> list) { data = new long[list.size()]; for (int i = 0; i < data.length; i++) data[i] = list.get(i).longValue(); }
    public long[] getAsLongArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return TAG_LONG_ARRAY; }
    public Tag copy() { return new LongArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (long v : data) out.writeLong(v); }
    @Override public String toString() { StringBuilder b = new StringBuilder("[L;"); for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]); return b.append(']').toString(); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
