// Stand-in for Create's ArmAngleTarget: the joint angles that bring the arm's claw to a point, by two-link inverse kinematics.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class ArmAngleTarget {
	public static final ArmAngleTarget NO_TARGET = new ArmAngleTarget();
	private static final double LOWER_ARM = 18 / 16d, UPPER_ARM = 17 / 16d, CLAW = 13 / 16d;

	public float baseAngle;
	public float lowerArmAngle;
	public float upperArmAngle;
	public float headAngle;

	private ArmAngleTarget() {
		lowerArmAngle = 135;
		upperArmAngle = 45;
		headAngle = 0;
	}

	public ArmAngleTarget(BlockPos armPos, Vec3 pointTarget, Direction clawFacing, boolean ceiling) {
		Vec3 shoulder = Vec3.atCenterOf(armPos).add(0, ceiling ? -4 / 16d : 4 / 16d, 0);
		// The wrist sits a claw length back from the point, against the facing the claw reaches along.
		Vec3 wrist = pointTarget.subtract(clawFacing.getStepX() * CLAW, clawFacing.getStepY() * CLAW, clawFacing.getStepZ() * CLAW);
		Vec3 diff = wrist.subtract(shoulder);
		if (ceiling)
			diff = new Vec3(diff.x, -diff.y, diff.z);
		double horizontal = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
		baseAngle = (float) Math.toDegrees(Math.atan2(diff.x, diff.z)) + 180;
		if (ceiling)
			baseAngle = 180 - baseAngle;
		double reach = Math.min(Math.sqrt(horizontal * horizontal + diff.y * diff.y), LOWER_ARM + UPPER_ARM - 1e-3);
		reach = Math.max(reach, Math.abs(LOWER_ARM - UPPER_ARM) + 1e-3);
		double elevation = Math.toDegrees(Math.atan2(diff.y, horizontal));
		double shoulderBend = Math.toDegrees(Math.acos(
			(LOWER_ARM * LOWER_ARM + reach * reach - UPPER_ARM * UPPER_ARM) / (2 * LOWER_ARM * reach)));
		double elbowBend = Math.toDegrees(Math.acos(
			(LOWER_ARM * LOWER_ARM + UPPER_ARM * UPPER_ARM - reach * reach) / (2 * LOWER_ARM * UPPER_ARM)));
		lowerArmAngle = (float) (elevation + shoulderBend);
		upperArmAngle = (float) (elbowBend - 180);
		// The head turns the claw onto the facing: straight down is the natural pose.
		double clawPitch = clawFacing.getAxis().isVertical() ? (clawFacing == Direction.DOWN ^ ceiling ? -90 : 90) : 0;
		headAngle = (float) (clawPitch - (lowerArmAngle + upperArmAngle) + 90);
	}
}
