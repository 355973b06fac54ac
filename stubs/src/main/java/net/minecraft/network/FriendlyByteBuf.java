// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf view with the game's extra read/write helpers.
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.IntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) { super(source); this.source = source; }
	public ByteBuf getSource() { return source; }

	public static void writeVarInt(ByteBuf b, int v) {
		while ((v & ~0x7F) != 0) { b.writeByte(v & 0x7F | 0x80); v >>>= 7; }
		b.writeByte(v);
	}
	public static int readVarInt(ByteBuf b) {
		int v = 0, shift = 0;
		byte in;
		do {
			in = b.readByte();
			v |= (in & 0x7F) << shift;
			shift += 7;
			if (shift > 35) throw new RuntimeException("VarInt too big");
		} while ((in & 0x80) != 0);
		return v;
	}
	public static void writeVarLong(ByteBuf b, long v) {
		while ((v & ~0x7FL) != 0) { b.writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
		b.writeByte((int) v);
	}
	public static long readVarLong(ByteBuf b) {
		long v = 0; int shift = 0; byte in;
		do { in = b.readByte(); v |= (long) (in & 0x7F) << shift; shift += 7; if (shift > 70) throw new RuntimeException("VarLong too big"); } while ((in & 0x80) != 0);
		return v;
	}
	public static void writeUtf(ByteBuf b, String s) { byte[] d = s.getBytes(StandardCharsets.UTF_8); writeVarInt(b, d.length); b.writeBytes(d); }
	/**
	 * Reads any length, unlike Minecraft's readUtf, which rejects strings over 32767 characters.
	 */
	public static String readUtf(ByteBuf b) { int n = readVarInt(b); String s = b.toString(b.readerIndex(), n, StandardCharsets.UTF_8); b.skipBytes(n); return s; }
	public static void writeBlockPos(ByteBuf b, BlockPos p) { b.writeLong(p.asLong()); }
	public static BlockPos readBlockPos(ByteBuf b) { return BlockPos.of(b.readLong()); }
	public static void writeNbt(ByteBuf b, Tag t) {
		try { NbtIo.writeAnyTag(t == null ? EndTag.INSTANCE : t, new ByteBufOutputStream(b)); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	/**
	 * An end tag comes back as EndTag.INSTANCE, where Minecraft returns null, and no size quota
	 * applies.
	 */
	public static Tag readNbt(ByteBuf b) {
		try { return NbtIo.readAnyTag(new ByteBufInputStream(b)); } catch (IOException e) { throw new UncheckedIOException(e); }
	}

	public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
	public int readVarInt() { return readVarInt(this); }
	public FriendlyByteBuf writeUtf(String s) { writeUtf(this, s); return this; }
	public String readUtf() { return readUtf(this); }
	public FriendlyByteBuf writeBlockPos(BlockPos p) { writeBlockPos(this, p); return this; }
	public BlockPos readBlockPos() { return readBlockPos(this); }
	public FriendlyByteBuf writeNbt(Tag t) { writeNbt(this, t); return this; }
	/**
	 * A non-compound tag gives null here; Minecraft throws a DecoderException instead.
	 */
	public CompoundTag readNbt() { return readNbt((ByteBuf) this) instanceof CompoundTag c ? c : null; }
	public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
	public <T extends Enum<T>> T readEnum(Class<T> c) { return c.getEnumConstants()[readVarInt()]; }
}
