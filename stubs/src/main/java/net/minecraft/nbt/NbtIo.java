// Stand-in for Minecraft's NbtIo: binary NBT reading and writing.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public final class NbtIo {
	private NbtIo() {}
	/**
	 * Writes an empty name before the payload, unlike Minecraft's writeAnyTag, which writes none.
	 */
	public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
		out.writeByte(tag.getId());
		if (tag.getId() != Tag.TAG_END) { out.writeUTF(""); tag.write(out); }
	}
	public static Tag readAnyTag(DataInput in) throws IOException {
		byte id = in.readByte();
		if (id == Tag.TAG_END) return EndTag.INSTANCE;
		in.readUTF();
		return readTag(id, in);
	}
	public static void write(CompoundTag tag, DataOutput out) throws IOException { writeAnyTag(tag, out); }
	public static CompoundTag read(DataInput in) throws IOException {
		if (readAnyTag(in) instanceof CompoundTag c) return c;
		throw new IOException("Root tag must be a named compound tag");
	}
	static Tag readTag(byte id, DataInput in) throws IOException {
		switch (id) {
			case Tag.TAG_END: return EndTag.INSTANCE;
			case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
			case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
			case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
			case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
			case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
			case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
			case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
			case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
			case Tag.TAG_LIST: {
				byte type = in.readByte();
				int n = in.readInt();
				ListTag l = new ListTag();
				for (int i = 0; i < n; i++) l.add(readTag(type, in));
				return l;
			}
			case Tag.TAG_COMPOUND: {
				CompoundTag c = new CompoundTag();
				byte t;
				while ((t = in.readByte()) != Tag.TAG_END) { String k = in.readUTF(); c.put(k, readTag(t, in)); }
				return c;
			}
			// Byte and long array ids throw here, though Minecraft reads them; no depth or size
			// quota is kept either.
			default: throw new IOException("Invalid tag id " + id);
		}
	}
}
