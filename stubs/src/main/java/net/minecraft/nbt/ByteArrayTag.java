// Stand-in for Minecraft's ByteArrayTag: an NBT array of bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    public ByteArrayTag(java.util.List<? extends Number> list) { data = new byte[list.size()]; for (int i = 0; i < data.length; i++) data[i] = list.get(i).byteValue(); }
    public byte[] getAsByteArray() { return data; }
    public int size() { return data.length; }
    public byte getId() { return TAG_BYTE_ARRAY; }
    public Tag copy() { return new ByteArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (byte v : data) out.writeByte(v); }
    @Override public String toString() { StringBuilder b = new StringBuilder("[B;"); for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]); return b.append(']').toString(); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
