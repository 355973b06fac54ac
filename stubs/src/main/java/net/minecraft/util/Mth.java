// Stand-in for Minecraft's Mth: the game's maths helpers.
package net.minecraft.util;

public final class Mth {
	private Mth() {}
	public static final float PI = (float) Math.PI, HALF_PI = PI / 2, TWO_PI = PI * 2, DEG_TO_RAD = PI / 180, RAD_TO_DEG = 180 / PI, EPSILON = 1.0E-5F;

	/**
	 * Computed exactly here; the game's sin and cos read a lookup table, so results differ
	 * slightly.
	 */
	public static float sin(float v) { return (float) Math.sin(v); }
	public static float cos(float v) { return (float) Math.cos(v); }
	public static float sqrt(float v) { return (float) Math.sqrt(v); }
	/**
	 * Exact Math.atan2 here; the game uses its own table-based approximation.
	 */
	public static double atan2(double y, double x) { return Math.atan2(y, x); }
	public static int floor(float v) { return (int) Math.floor(v); }
	public static int floor(double v) { return (int) Math.floor(v); }
	public static int ceil(float v) { return (int) Math.ceil(v); }
	public static int ceil(double v) { return (int) Math.ceil(v); }
	public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
	public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
	public static float lerp(float t, float a, float b) { return a + t * (b - a); }
	public static double lerp(double t, double a, double b) { return a + t * (b - a); }
	public static boolean equal(float a, float b) { return Math.abs(b - a) < EPSILON; }
	public static boolean equal(double a, double b) { return Math.abs(b - a) < EPSILON; }
	public static float wrapDegrees(float d) { float r = d % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
	public static double wrapDegrees(double d) { double r = d % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
	public static int nextInt(RandomSource r, int min, int max) { return min >= max ? min : r.nextInt(max - min + 1) + min; }
	public static float nextFloat(RandomSource r, float min, float max) { return min >= max ? min : r.nextFloat() * (max - min) + min; }
	public static double nextDouble(RandomSource r, double min, double max) { return min >= max ? min : r.nextDouble() * (max - min) + min; }
}
