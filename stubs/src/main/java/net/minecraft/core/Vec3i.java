// Stand-in for Minecraft's Vec3i: an immutable integer vector with the maths the mod uses.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.stream.IntStream;

public class Vec3i implements Comparable<Vec3i> {
	public static final Codec<Vec3i> CODEC = Codec.INT_STREAM.comapFlatMap(s -> {
		int[] a = s.toArray();
		return a.length == 3 ? DataResult.success(new Vec3i(a[0], a[1], a[2])) : DataResult.error(() -> "Expected 3 ints, got " + a.length);
	}, v -> IntStream.of(v.getX(), v.getY(), v.getZ()));
	public static final Vec3i ZERO = new Vec3i(0, 0, 0);
	private int x, y, z;

	public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	protected Vec3i setX(int x) { this.x = x; return this; }
	protected Vec3i setY(int y) { this.y = y; return this; }
	protected Vec3i setZ(int z) { this.z = z; return this; }
	public Vec3i offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz); }
	public Vec3i offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
	public Vec3i subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
	public Vec3i multiply(int s) { return s == 1 ? this : new Vec3i(x * s, y * s, z * s); }
	public Vec3i above() { return above(1); }
	public Vec3i above(int n) { return relative(Direction.UP, n); }
	public Vec3i below() { return below(1); }
	public Vec3i below(int n) { return relative(Direction.DOWN, n); }
	public Vec3i north() { return relative(Direction.NORTH, 1); }
	public Vec3i south() { return relative(Direction.SOUTH, 1); }
	public Vec3i west() { return relative(Direction.WEST, 1); }
	public Vec3i east() { return relative(Direction.EAST, 1); }
	public Vec3i relative(Direction d) { return relative(d, 1); }
	public Vec3i relative(Direction d, int n) { return n == 0 ? this : new Vec3i(x + d.getStepX() * n, y + d.getStepY() * n, z + d.getStepZ() * n); }
	public Vec3i relative(Direction.Axis a, int n) { return n == 0 ? this : new Vec3i(x + (a == Direction.Axis.X ? n : 0), y + (a == Direction.Axis.Y ? n : 0), z + (a == Direction.Axis.Z ? n : 0)); }
	public Vec3i cross(Vec3i v) { return new Vec3i(y * v.getZ() - z * v.getY(), z * v.getX() - x * v.getZ(), x * v.getY() - y * v.getX()); }
	public boolean closerThan(Vec3i v, double d) { return distSqr(v) < d * d; }
	public double distSqr(Vec3i v) { return distToLowCornerSqr(v.getX(), v.getY(), v.getZ()); }
	public double distToCenterSqr(Position p) { return distToCenterSqr(p.x(), p.y(), p.z()); }
	public double distToCenterSqr(double px, double py, double pz) {
		double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz;
		return dx * dx + dy * dy + dz * dz;
	}
	public double distToLowCornerSqr(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}
	public int get(Direction.Axis a) { return a.choose(x, y, z); }
	public int compareTo(Vec3i o) { return y != o.getY() ? Integer.compare(y, o.getY()) : z != o.getZ() ? Integer.compare(z, o.getZ()) : Integer.compare(x, o.getX()); }
	@Override public boolean equals(Object o) { return this == o || o instanceof Vec3i v && x == v.getX() && y == v.getY() && z == v.getZ(); }
	@Override public int hashCode() { return (y + z * 31) * 31 + x; }
	/**
	 * A MutableBlockPos prints as BlockPos here; Minecraft prints the actual simple class name.
	 */
	@Override public String toString() { return getClass().getSimpleName().replace("MutableBlockPos", "BlockPos") + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
