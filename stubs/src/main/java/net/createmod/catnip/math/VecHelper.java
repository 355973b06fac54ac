// Stand-in for Catnip's VecHelper: vector helpers used by the mod and Create.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
	public static final Vec3 CENTER_OF_ORIGIN = new Vec3(.5, .5, .5);

	public static Vec3 getCenterOf(Vec3i pos) {
		if (pos.equals(Vec3i.ZERO)) return CENTER_OF_ORIGIN;
		return Vec3.atLowerCornerOf(pos).add(.5, .5, .5);
	}

	public static Vec3 voxelSpace(double x, double y, double z) { return new Vec3(x, y, z).scale(1 / 16f); }

	public static Vec3 rotate(Vec3 vec, double deg, Direction.Axis axis) {
		if (deg == 0) return vec;
		float angle = (float) (deg / 180 * Math.PI);
		double sin = Mth.sin(angle), cos = Mth.cos(angle);
		double x = vec.x, y = vec.y, z = vec.z;
		return switch (axis) {
			case X -> new Vec3(x, y * cos - z * sin, z * cos + y * sin);
			case Y -> new Vec3(x * cos + z * sin, y, z * cos - x * sin);
			case Z -> new Vec3(x * cos - y * sin, y * cos + x * sin, z);
		};
	}

	public static Vec3 rotateCentered(Vec3 vec, double deg, Direction.Axis axis) {
		return rotate(vec.subtract(CENTER_OF_ORIGIN), deg, axis).add(CENTER_OF_ORIGIN);
	}

	public static Vec3 offsetRandomly(Vec3 vec, RandomSource r, float radius) {
		return new Vec3(vec.x + (r.nextFloat() - .5f) * 2 * radius, vec.y + (r.nextFloat() - .5f) * 2 * radius,
			vec.z + (r.nextFloat() - .5f) * 2 * radius);
	}

	public static Vec3 lerp(float p, Vec3 from, Vec3 to) { return from.add(to.subtract(from).scale(p)); }
	public static Vec3 clamp(Vec3 vec, float max) { return vec.length() > max ? vec.normalize().scale(max) : vec; }
}
