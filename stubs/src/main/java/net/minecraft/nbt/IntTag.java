// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
	private IntTag(int v) { super(v); }
	/**
	 * Always allocates; Minecraft caches -128 to 1024.
	 */
	public static IntTag valueOf(int v) { return new IntTag(v); }
	public byte getId() { return TAG_INT; }
	protected String suffix() { return ""; }
	public void write(DataOutput out) throws IOException { out.writeInt(getAsInt()); }
}
