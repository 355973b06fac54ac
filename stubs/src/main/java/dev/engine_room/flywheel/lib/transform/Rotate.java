// Stand-in for Flywheel's Rotate: fluent rotations (radians unless named Degrees).
package dev.engine_room.flywheel.lib.transform;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

import net.minecraft.core.Direction;

public interface Rotate<Self extends Rotate<Self>> {
	Self rotate(Quaternionfc quaternion);

	default Self rotate(float radians, float axisX, float axisY, float axisZ) {
		if (radians == 0) return rotate(new Quaternionf());
		return rotate(new Quaternionf().setAngleAxis(radians, axisX, axisY, axisZ));
	}

	default Self rotate(float radians, Direction.Axis axis) {
		return rotate(radians, axis == Direction.Axis.X ? 1 : 0, axis == Direction.Axis.Y ? 1 : 0, axis == Direction.Axis.Z ? 1 : 0);
	}

	default Self rotate(float radians, Direction axis) { return rotate(radians, axis.getStepX(), axis.getStepY(), axis.getStepZ()); }
	default Self rotateX(float radians) { return rotate(radians, 1, 0, 0); }
	default Self rotateY(float radians) { return rotate(radians, 0, 1, 0); }
	default Self rotateZ(float radians) { return rotate(radians, 0, 0, 1); }
	default Self rotateXDegrees(float degrees) { return rotateX((float) Math.toRadians(degrees)); }
	default Self rotateYDegrees(float degrees) { return rotateY((float) Math.toRadians(degrees)); }
	default Self rotateZDegrees(float degrees) { return rotateZ((float) Math.toRadians(degrees)); }

}
