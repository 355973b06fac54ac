// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
	public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);
	public static ByteTag valueOf(boolean b) { return b ? ONE : ZERO; }
	private ByteTag(byte v) { super(v); }
	/**
	 * Only 0 and 1 are shared; Minecraft caches all 256 values.
	 */
	public static ByteTag valueOf(byte v) { return v == 0 ? ZERO : v == 1 ? ONE : new ByteTag(v); }
	public byte getId() { return TAG_BYTE; }
	protected String suffix() { return "b"; }
	public void write(DataOutput out) throws IOException { out.writeByte(getAsByte()); }
}
