// Stand-in for Blaze3D's PoseStack: a stack of pose/normal matrices with real JOML maths.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    /**
     * Unlike Minecraft's PoseStack, which treats scales of equal magnitude such as (-1, 1, 1) as
     * uniform and flips the normal by each sign, this stub sends them through the cube-root normal
     * correction.
     */
    public void scale(float x, float y, float z) {
        Pose p = last();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1);
        } else {
            float f = 1 / x, g = 1 / y, h = 1 / z, i = (float) (1 / Math.cbrt(f * g * h));
            p.normal.scale(i * f, i * g, i * h);
        }
    }

    public void mulPose(Quaternionf q) {
        Pose p = last();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    public void rotateAround(Quaternionf q, float x, float y, float z) {
        Pose p = last();
        p.pose.rotateAround(q, x, y, z);
        p.normal.rotate(q);
    }

    public void mulPose(Matrix4f m) {
        Pose p = last();
        p.pose.mul(m);
        p.normal.mul(new Matrix3f(m).invert().transpose());
    }

    public void pushPose() {
        Pose p = last();
        poseStack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void popPose() {
        poseStack.removeLast();
    }

    public Pose last() {
        return poseStack.getLast();
    }


    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public Pose copy() {
            return new Pose(new Matrix4f(pose), new Matrix3f(normal));
        }
    }
}
