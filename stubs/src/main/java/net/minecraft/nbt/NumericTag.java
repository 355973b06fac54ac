// Stand-in for Minecraft's NumericTag: an immutable numeric NBT value.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	protected final Number value;
	protected NumericTag(Number value) { this.value = value; }
	public long getAsLong() { return value.longValue(); }
	public int getAsInt() { return value.intValue(); }
	public short getAsShort() { return value.shortValue(); }
	public byte getAsByte() { return value.byteValue(); }
	public double getAsDouble() { return value.doubleValue(); }
	public float getAsFloat() { return value.floatValue(); }
	public Number getAsNumber() { return value; }
	public Tag copy() { return this; }
	protected abstract String suffix();
	@Override public String toString() { return value + suffix(); }
	@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value.equals(((NumericTag) o).value); }
	@Override public int hashCode() { return value.hashCode(); }
}
