// Stand-in for Catnip's AngleHelper: degree/radian conversions and angle maths.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public class AngleHelper {
	public static float horizontalAngle(Direction facing) {
		if (facing.getAxis().isVertical()) return 0;
		float angle = facing.toYRot();
		if (facing.getAxis() == Direction.Axis.X) angle = -angle;
		return angle;
	}

	public static float rad(double angle) { return angle == 0 ? 0 : (float) (angle / 180 * Math.PI); }
	public static float deg(double angle) { return angle == 0 ? 0 : (float) (angle * 180 / Math.PI); }
	public static float angleLerp(double pct, double current, double target) { return (float) (current + getShortestAngleDiff(current, target) * pct); }
	public static float getShortestAngleDiff(double current, double target) {
		current = current % 360; target = target % 360;
		return (float) (((((target - current) % 360) + 540) % 360) - 180);
	}
}
