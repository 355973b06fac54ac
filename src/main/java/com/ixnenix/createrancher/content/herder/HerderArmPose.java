package com.ixnenix.createrancher.content.herder;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.math.VecHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The herder arm's articulation: turret yaw, shoulder angle and the bend
 * applied at each joint between segments, all in degrees.
 */
public class HerderArmPose {

    /** Segments between the shoulder joint and the head. */
    public static final int SEGMENTS = 3;
    /** Blocks of arm per segment. */
    public static final float SEGMENT_LENGTH = 3.6f;
    /** Model pieces per segment, each about half a block long. */
    public static final int PIECES_PER_SEGMENT = Math.round(SEGMENT_LENGTH / 0.5f);
    public static final float PLUNGER_REACH = 0.75f;
    public static final float TURRET_HEIGHT = 0.625f;
    public static final float SHOULDER_HEIGHT = 0.125f;

    public final float yaw;
    public final float shoulderAngle;
    public final float bendAngle;

    public HerderArmPose(float yaw, float shoulderAngle, float bendAngle) {
        this.yaw = yaw;
        this.shoulderAngle = shoulderAngle;
        this.bendAngle = bendAngle;
    }

    /** Where the shoulder joint sits - the block center plus the turret. */
    public static Vec3 shoulderPos(BlockPos armPos) {
        // Block center plus 0.625 + 0.125, i.e. 0.75 above the center.
        return VecHelper.getCenterOf(armPos).add(0, TURRET_HEIGHT + SHOULDER_HEIGHT, 0);
    }

    /**
     * The pose that reaches for {@code plungerTarget}, aiming at a point
     * {@link #PLUNGER_REACH} above it. Uses {@code fallbackYaw} when the target
     * is straight above or below the shoulder.
     */
    public static HerderArmPose reaching(BlockPos armPos, Vec3 plungerTarget, float fallbackYaw) {
        Vec3 wristTarget = plungerTarget.add(0, PLUNGER_REACH, 0);
        Vec3 toWrist = wristTarget.subtract(shoulderPos(armPos));
        double horizontal = Math.sqrt(toWrist.x * toWrist.x + toWrist.z * toWrist.z);
        // With no horizontal offset there is no heading; keep the fallback yaw.
        float yaw = horizontal < 1.0E-3 ? fallbackYaw
                : AngleHelper.deg(Mth.atan2(-toWrist.x, -toWrist.z));
        // Clamp to the arm's full length.
        double reach = Mth.clamp(Math.sqrt(horizontal * horizontal + toWrist.y * toWrist.y),
                1.0E-3, HerderArmPose.SEGMENTS * HerderArmPose.SEGMENT_LENGTH);
        // Three equal segments, bent by the same angle at both joints, reach L·(1 + 2·cos bend).
        // Solving gives cos bend = (reach/L − 1) / 2. Reach 7.2 gives cos 0.5, so bend is 60°;
        // full reach 10.8 gives 0°; the clamp floor of -0.5 caps the bend at 120°.
        float bend = AngleHelper.deg(Math.acos(Mth.clamp(
                (reach / SEGMENT_LENGTH - 1) / 2, -0.5, 1)));
        // Adding the bend to the elevation points the middle segment straight at the wrist,
        // because the first segment is pitched at the shoulder angle and the middle one at
        // shoulder minus bend.
        float shoulder = AngleHelper.deg(Mth.atan2(toWrist.y, horizontal)) + bend;
        return new HerderArmPose(yaw, shoulder, bend);
    }

    /** Interpolates between two poses, turning the yaw the short way around. */
    public static HerderArmPose lerp(float t, HerderArmPose from, HerderArmPose to) {
        // Shoulder and bend interpolate linearly; only the yaw wraps.
        return new HerderArmPose(
                AngleHelper.angleLerp(t, from.yaw, to.yaw),
                Mth.lerp(t, from.shoulderAngle, to.shoulderAngle),
                Mth.lerp(t, from.bendAngle, to.bendAngle));
    }

    /** Head pitch compensating for the shoulder and elbow angles. */
    public static float headPitch(float shoulderAngle, float bendAngle) {
        // The last segment is pitched at shoulder − 2·bend, so the head always totals −90°. That
        // hangs the plunger straight down whatever the arm's angles.
        return -90 - (shoulderAngle - 2 * bendAngle);
    }

    /**
     * Where the plunger cup sits when the block stands at {@code armPos}.
     * Mirrors {@link com.ixnenix.createrancher.content.herder.HerderArmParts HerderArmParts's}
     * transform chain.
     */
    public Vec3 plungerTip(BlockPos armPos) {
        // Block-local coordinates from the block center; armPos is added at the end.
        Matrix4f pose = new Matrix4f().translation(0.5f, 0.5f, 0.5f);
        pose.translate(0, TURRET_HEIGHT, 0).rotateY(rad(yaw));
        pose.translate(0, SHOULDER_HEIGHT, 0).rotateX(rad(shoulderAngle));
        // Starting at 1 gives the two bends between three segments, like layOut's segment > 0
        // check.
        for (int i = 1; i < SEGMENTS; i++)
            pose.translate(0, 0, -SEGMENT_LENGTH).rotateX(rad(-bendAngle));
        pose.translate(0, 0, -SEGMENT_LENGTH).rotateX(rad(headPitch(shoulderAngle, bendAngle)));
        // With the head pointing down, this lands PLUNGER_REACH below the wrist, undoing the
        // offset added in reaching.
        Vector3f tip = pose.transformPosition(new Vector3f(0, 0, -PLUNGER_REACH));
        // The block position is added in doubles so large world coordinates keep their precision.
        return new Vec3((double) armPos.getX() + tip.x, (double) armPos.getY() + tip.y,
                (double) armPos.getZ() + tip.z);
    }

    private static float rad(float degrees) {
        return degrees * Mth.DEG_TO_RAD;
    }
}
