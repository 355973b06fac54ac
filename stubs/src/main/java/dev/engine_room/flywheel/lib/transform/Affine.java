// Stand-in for Flywheel's Affine: translate, rotate and scale together, with rotations about a point or the block centre.
package dev.engine_room.flywheel.lib.transform;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

import net.minecraft.core.Direction;

public interface Affine<Self extends Affine<Self>> extends Translate<Self>, Rotate<Self>, Scale<Self> {
	default Self rotateAround(Quaternionfc q, float x, float y, float z) {
		translate(x, y, z);
		rotate(q);
		return translate(-x, -y, -z);
	}

	default Self rotateCentered(Quaternionfc q) { return rotateAround(q, .5f, .5f, .5f); }

	default Self rotateCentered(float radians, float ax, float ay, float az) {
		return rotateCentered(new Quaternionf().setAngleAxis(radians, ax, ay, az));
	}

	default Self rotateCentered(float radians, Direction axis) { return rotateCentered(radians, axis.getStepX(), axis.getStepY(), axis.getStepZ()); }

	default Self rotateCentered(float radians, Direction.Axis axis) {
		return rotateCentered(radians, axis == Direction.Axis.X ? 1 : 0, axis == Direction.Axis.Y ? 1 : 0, axis == Direction.Axis.Z ? 1 : 0);
	}
}
