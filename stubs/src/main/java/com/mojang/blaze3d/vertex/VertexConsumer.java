// Stand-in for Blaze3D's VertexConsumer: the vertex-building chain the renderers call.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer setColor(float r, float g, float b, float a) {
        return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    default VertexConsumer setColor(int argb) {
        return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    default VertexConsumer setLight(int packed) {
        return setUv2(packed & 0xFFFF, packed >> 16 & 0xFFFF);
    }

    default VertexConsumer setOverlay(int packed) {
        return setUv1(packed & 0xFFFF, packed >> 16 & 0xFFFF);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose(), x, y, z);
    }

    default VertexConsumer addVertex(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(x, y, z, new Vector3f());
        return addVertex(v.x(), v.y(), v.z());
    }

    /**
     * The normal is not renormalised here, whereas Minecraft's transformNormal normalises it once
     * a non-uniform scale has been applied.
     */
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f());
        return setNormal(n.x(), n.y(), n.z());
    }

    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
        int[] data = quad.getVertices();
        Vector3f n = new Vector3f(quad.getDirection().getStepX(), quad.getDirection().getStepY(), quad.getDirection().getStepZ());
        for (int i = 0; i + BakedQuad.STRIDE <= data.length; i += BakedQuad.STRIDE) {
            Vector4f p = pose.pose().transform(new Vector4f(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]), 1));
            int c = data[i + 3];
            addVertex(p.x(), p.y(), p.z());
            // This stub multiplies the tint by each vertex's baked colour; Minecraft's overload
            // with this signature passes readExistingColor as false and uses the tint alone.
            setColor(r * (c >> 16 & 255) / 255f, g * (c >> 8 & 255) / 255f, b * (c & 255) / 255f, a * (c >>> 24) / 255f);
            setUv(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]));
            setOverlay(overlay);
            setLight(Math.max(light, data[i + 6]));
            setNormal(pose, n.x(), n.y(), n.z());
        }
    }
}
