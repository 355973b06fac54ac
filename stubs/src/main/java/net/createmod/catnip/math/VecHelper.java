// Stand-in for Catnip's VecHelper: vector helpers used by the mod and Create.
package net.createmod.catnip.math;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
	public static final Vec3 CENTER_OF_ORIGIN = new Vec3(.5, .5, .5);

	public static Vec3 getCenterOf(Vec3i pos) {
		if (pos.equals(Vec3i.ZERO)) return CENTER_OF_ORIGIN;
		return Vec3.atLowerCornerOf(pos).add(.5, .5, .5);
	}

	public static Vec3 voxelSpace(double x, double y, double z) { return new Vec3(x, y, z).scale(1 / 16f); }
}
