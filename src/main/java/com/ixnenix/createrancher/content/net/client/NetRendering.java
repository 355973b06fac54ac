package com.ixnenix.createrancher.content.net.client;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.net.FishingNetEntity;
import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Renders the fishing net, its corner floats and its rope. */
public class NetRendering {

    public static final ResourceLocation NET_TEXTURE =
        CreateRancher.asResource("textures/entity/fishing_net/net.png");
    public static final ResourceLocation FLOAT_TEXTURE =
        CreateRancher.asResource("textures/entity/fishing_net/float.png");

    /** The mesh's resolution, in cells per side. */
    private static final int CELLS = 6;

    /** How many times the net texture repeats across the mesh. */
    private static final float TEXTURE_SPAN = 2.5625f;

    /** Default edge length of a corner float. */
    public static final float FLOAT_SIZE = 0.2f;

    /** Float edge length used while the net is gathered. */
    public static final float GATHERED_FLOAT_SIZE = 0.125f;

    /** Spread of the net while it is gathered. */
    public static final float GATHERED_SPREAD = 0.1f;

    /** How far the corners dip while a fish is biting. */
    private static final float BITE_DIP = 0.22f;

    /** Height of the net above the ground when it lies on land. */
    private static final float GROUND_LIFT = 0.015625f;

    /** The rope's colour. */
    public static final int ROPE_COLOUR = 0xFF6B5035;

    /**
     * Renders the net mesh, undulated, with floats at the corners.
     *
     * @param spread  how broad the net is spread: 1 is fully open
     * @param floatSize the corner floats' edge length
     */
    public static void renderNet(
        PoseStack ms, MultiBufferSource buffer, int light,
        float animTime, boolean biting, float spread, long seed, float floatSize
    ) {
        // Passes onGround as false, so the net bobs and sags in the bowl shape.
        renderNet(ms, buffer, light, animTime, biting, spread, seed, floatSize, false);
    }

    /**
     * @param onGround the net lies on the ground: it holds still and lies flat, with the floats
     *                resting on the ground.
     */
    public static void renderNet(
        PoseStack ms, MultiBufferSource buffer, int light,
        float animTime, boolean biting, float spread, long seed, float floatSize, boolean onGround
    ) {
        // With spread 1 the mesh spans 2.5 blocks, matching the entity's HALF_WIDTH.
        float half = FishingNetEntity.HALF_WIDTH * spread;

        // Each corner bobs with its own phase and speed, derived from the seed.
        float[] heights = new float[4];
        for (int i = 0; i < 4; i++) {
            // The % keeps a negative seed's sign, so the phase lies in (-6.28, 6.28) radians. Seed
            // 1 gives 0.31 for corner 0 and 4.14 for corner 1.
            float phase = (seed * 31L + i * 7919) % 628L / 100.0f;
            // Frequency takes one of 8 steps from 0.11 to 0.152. Seed 1, corner 0 gives 0.116.
            float freq = 0.11f + ((seed + i * 13) & 7) * 0.006f;
            heights[i] = onGround ? GROUND_LIFT
                : 0.05f * Mth.sin(animTime * freq + phase)
                    + 0.02f * Mth.sin(animTime * freq * 2.7f + phase * 3.0f)
                    - (biting ? BITE_DIP : 0.0f);
        }
        // On the ground the mesh lies flat, without the bowl.
        float sag = onGround ? 0.0f : spread;

        PoseStack.Pose pose = ms.last();
        VertexConsumer mesh = buffer.getBuffer(
            OpaqueBatching.hold(RenderType.entityCutoutNoCull(NET_TEXTURE)));
        // 6 × 6 cells, each emitted as one quad with the same winding. The no-cull render type
        // keeps the net visible from below.
        for (int s = 0; s < CELLS; s++) {
            for (int t = 0; t < CELLS; t++) {
                float u0 = s / (float) CELLS;
                float u1 = (s + 1) / (float) CELLS;
                float v0 = t / (float) CELLS;
                float v1 = (t + 1) / (float) CELLS;
                meshVertex(mesh, pose, half, heights, sag, u0, v0, light);
                meshVertex(mesh, pose, half, heights, sag, u0, v1, light);
                meshVertex(mesh, pose, half, heights, sag, u1, v1, light);
                meshVertex(mesh, pose, half, heights, sag, u1, v0, light);
            }
        }

        VertexConsumer floats = buffer.getBuffer(
            OpaqueBatching.hold(RenderType.entityCutout(FLOAT_TEXTURE)));
        for (int i = 0; i < 4; i++) {
            // Float i must sit on heightAt's corner i: 0 at (-,-), 1 at (+,-), 2 at (+,+), 3 at
            // (-,+). Otherwise the floats detach from the mesh edges.
            float x = (i == 1 || i == 2) ? half : -half;
            float z = (i >= 2) ? half : -half;
            // On the ground the float is raised by half its size to sit on the surface. On water
            // it sits 0.02 above its corner height.
            ms.pushPose();
            // On water the floats ride their corner; on the ground they rest on it.
            ms.translate(x, onGround ? floatSize / 2.0f : heights[i] + 0.02f, z);
            renderFloat(floats, ms.last(), light, floatSize);
            ms.popPose();
        }
    }

    /**
     * The plane bilinearly interpolated from the four corner heights, lowered by a smooth bowl
     * strongest at the middle.
     */
    private static float heightAt(float[] heights, float spread, float s, float t) {
        float plane = heights[0] * (1 - s) * (1 - t)
            + heights[1] * s * (1 - t)
            + heights[2] * s * t
            + heights[3] * (1 - s) * t;
        // The bowl is 1 at the centre and 0 along every edge, so the corners keep their heights.
        // With spread 1 the middle sinks 0.14.
        float bowl = (1 - (2 * s - 1) * (2 * s - 1)) * (1 - (2 * t - 1) * (2 * t - 1));
        return plane - bowl * 0.14f * spread;
    }

    private static void meshVertex(
        VertexConsumer consumer, PoseStack.Pose pose, float half, float[] heights,
        float spread, float s, float t, int light
    ) {
        float x = -half + s * 2.0f * half;
        float y = heightAt(heights, spread, s, t);
        float z = -half + t * 2.0f * half;
        consumer.addVertex(pose, x, y, z)
            .setColor(0xFFFFFFFF)
            .setUv(s * TEXTURE_SPAN, t * TEXTURE_SPAN)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(light)
            .setNormal(pose, 0.0f, 1.0f, 0.0f);
    }

    /** Renders a float cube of the given edge length. */
    private static void renderFloat(VertexConsumer consumer, PoseStack.Pose pose, int light, float size) {
        // The cube is centred on the current pose origin.
        float s = size / 2.0f;
        // Four corners (x, y, z) followed by the normal, per face.
        float[][] faces = {
            {-s, s, -s, -s, s, s, s, s, s, s, s, -s, 0, 1, 0},     // top
            {-s, -s, s, -s, -s, -s, s, -s, -s, s, -s, s, 0, -1, 0}, // bottom
            {-s, -s, -s, -s, s, -s, s, s, -s, s, -s, -s, 0, 0, -1}, // -z
            {s, -s, s, s, s, s, -s, s, s, -s, -s, s, 0, 0, 1},      // +z
            {-s, -s, s, -s, s, s, -s, s, -s, -s, -s, -s, -1, 0, 0}, // -x
            {s, -s, -s, s, s, -s, s, s, s, s, -s, s, 1, 0, 0},      // +x
        };
        // Corner UVs, before the per-face V adjustment.
        float[][] uvs = {
            {0, 0}, {0, 0.5f}, {1, 0.5f}, {1, 0}
        };
        for (int f = 0; f < faces.length; f++) {
            float[] face = faces[f];
            boolean top = (f == 0);
            boolean bottom = (f == 1);
            for (int i = 0; i < 4; i++) {
                float u = uvs[i][0];
                float v = uvs[i][1];
                if (top) {
                    // The top samples v 0–0.25 and the bottom 0.5–0.75. Sides use 0.25 at upper
                    // corners and 0.75 at lower ones.
                    v *= 0.5f;
                } else if (bottom) {
                    v = 0.5f + v * 0.5f;
                } else {
                    // Side faces: upper corners sample one stripe, lower corners the other.
                    float up = face[i * 3 + 1];
                    v = (up > 0) ? 0.25f : 0.75f;
                }
                consumer.addVertex(pose, face[i * 3], face[i * 3 + 1], face[i * 3 + 2])
                    .setColor(0xFFFFFFFF)
                    .setUv(u, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(light)
                    .setNormal(pose, face[12], face[13], face[14]);
            }
        }
    }

    /**
     * The point where a horizontal line from the net's centre towards {@code toward} meets the
     * net's square edge, or {@code center} itself if {@code toward} is directly above or below it.
     */
    public static Vec3 edgeTowards(Vec3 center, Vec3 toward, float spread) {
        double dx = toward.x - center.x;
        double dz = toward.z - center.z;
        // The larger axis offset is used so the scaled point lands on the square's edge. For dx 3,
        // dz 1 and spread 1, the scale is 1.25/3, giving an offset of (1.25, 0.42).
        double reach = Math.max(Math.abs(dx), Math.abs(dz));
        // Avoids dividing by a near-zero reach when toward is almost straight above or below.
        if (reach < 1.0E-3) {
            return center;
        }
        // Capped at 1, so a target inside the square comes back at its own horizontal position
        // instead of being pushed out.
        double scale = Math.min(1.0, FishingNetEntity.HALF_WIDTH * spread / reach);
        return center.add(dx * scale, 0.0, dz * scale);
    }

    /** Draws the rope between two points, sagging along a quadratic curve. */
    public static void renderRope(PoseStack ms, MultiBufferSource buffer, Vec3 from, Vec3 to) {
        // Points are used as given, so from and to must be in the pose's coordinate space.
        VertexConsumer consumer = buffer.getBuffer(RenderType.lines());
        PoseStack.Pose pose = ms.last();
        float dx = (float) (to.x - from.x);
        float dy = (float) (to.y - from.y);
        float dz = (float) (to.z - from.z);
        int segments = 16;
        float px = (float) from.x;
        float py = (float) from.y;
        float pz = (float) from.z;
        for (int i = 1; i <= segments; i++) {
            float scale = i / (float) segments;
            float cx = (float) from.x + dx * scale;
            // Height follows (s² + s)/2: 0 at the start and 1 at the end. At the midpoint it
            // reaches 0.375 instead of 0.5, which gives the sag.
            float cy = (float) from.y + dy * (scale * scale + scale) * 0.5f;
            float cz = (float) from.z + dz * scale;
            float nx = cx - px;
            float ny = cy - py;
            float nz = cz - pz;
            float length = Mth.sqrt(nx * nx + ny * ny + nz * nz);
            // A zero-length segment, as when from equals to, would divide by zero here. Its normal
            // stays the zero vector.
            if (length < 1.0E-6f) {
                length = 1.0f;
            }
            nx /= length;
            ny /= length;
            nz /= length;
            // Each segment is its own vertex pair with its direction as the normal, which the
            // lines render type takes per vertex.
            consumer.addVertex(pose, px, py, pz).setColor(ROPE_COLOUR).setNormal(pose, nx, ny, nz);
            consumer.addVertex(pose, cx, cy, cz).setColor(ROPE_COLOUR).setNormal(pose, nx, ny, nz);
            px = cx;
            py = cy;
            pz = cz;
        }
    }
}
