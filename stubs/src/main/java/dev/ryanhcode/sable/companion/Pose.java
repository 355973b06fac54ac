// Stand-in for Sable Companion's pose: ship-local to world transform (rotation about the ship's origin, then position).
package dev.ryanhcode.sable.companion;

import org.joml.Quaterniondc;
import org.joml.Vector3d;

import net.minecraft.world.phys.Vec3;

public record Pose(Vec3 position, Quaterniondc orientation, Vec3 rotationPoint) {
	public Vec3 transformPosition(Vec3 local) {
		Vector3d v = new Vector3d(local.x - rotationPoint.x, local.y - rotationPoint.y, local.z - rotationPoint.z);
		orientation.transform(v);
		return new Vec3(v.x + position.x, v.y + position.y, v.z + position.z);
	}

	public Vec3 transformPositionInverse(Vec3 world) {
		Vector3d v = new Vector3d(world.x - position.x, world.y - position.y, world.z - position.z);
		orientation.transformInverse(v);
		return new Vec3(v.x + rotationPoint.x, v.y + rotationPoint.y, v.z + rotationPoint.z);
	}
}
