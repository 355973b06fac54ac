// Stand-in for Blaze3D's RenderSystem: GL state is recorded in fields instead of sent to a GPU; draws are logged.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.MeshData;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static float fogStart, fogEnd = 1;
    private static FogShape fogShape = FogShape.SPHERE;
    public static boolean blend, depthTest, depthMask = true;
    /** Every mesh drawn, with the name of what drew it (a render type or particle sheet). */
    public static final List<Draw> DRAWS = new ArrayList<>();

    private RenderSystem() {
    }

    public record Draw(String name, MeshData mesh) {
    }

    public static void draw(String name, MeshData mesh) {
        DRAWS.add(new Draw(name, mesh));
    }



    public static void setShaderTexture(int slot, ResourceLocation texture) {
        // Only stores the location; the real one resolves it to a GL texture id.
        shaderTextures[slot] = texture;
    }


    public static void enableBlend() {
        // Flips a field only; the real one asserts the render thread and calls GL.
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }


    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static void setShaderFogShape(FogShape shape) {
        fogShape = shape;
    }




}
