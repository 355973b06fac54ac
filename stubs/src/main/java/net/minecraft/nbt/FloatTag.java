// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
	private FloatTag(float v) { super(v); }
	/**
	 * Always allocates; Minecraft shares a ZERO for 0.0.
	 */
	public static FloatTag valueOf(float v) { return new FloatTag(v); }
	public byte getId() { return TAG_FLOAT; }
	protected String suffix() { return "f"; }
	public void write(DataOutput out) throws IOException { out.writeFloat(getAsFloat()); }
}
