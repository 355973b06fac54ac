// Stand-in for Catnip's Color: an ARGB colour value.
package net.createmod.catnip.theme;

public class Color {
	public static final Color WHITE = new Color(0xFFFFFFFF, true), BLACK = new Color(0xFF000000, true);
	protected int value;

	public Color(int rgb) { this(rgb, false); }
	public Color(int argb, boolean hasAlpha) { value = hasAlpha ? argb : 0xFF000000 | argb; }
	public Color(int r, int g, int b, int a) { value = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; }

	public int getRGB() { return value; }
	public int getRed() { return value >> 16 & 255; }
	public int getGreen() { return value >> 8 & 255; }
	public int getBlue() { return value & 255; }
	/**
	 * This always copies and never clamps; Catnip's Color clamps a to 0..1.
	 */
	public Color setAlpha(float a) { return new Color(getRed(), getGreen(), getBlue(), (int) (a * 255)); }
}
