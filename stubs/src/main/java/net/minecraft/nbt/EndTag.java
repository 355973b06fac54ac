// Stand-in for Minecraft's EndTag: the empty NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
	public static final EndTag INSTANCE = new EndTag();
	private EndTag() {}
	public byte getId() { return TAG_END; }
	public Tag copy() { return this; }
	public void write(DataOutput out) {}
	@Override public String toString() { return "END"; }
}
