// Stand-in for Minecraft's ShortTag: an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
	private ShortTag(short v) { super(v); }
	/**
	 * Always a new tag here, while the game reuses cached tags for small values.
	 */
	public static ShortTag valueOf(short v) { return new ShortTag(v); }
	public byte getId() { return TAG_SHORT; }
	protected String suffix() { return "s"; }
	public void write(DataOutput out) throws IOException { out.writeShort(getAsShort()); }
}
