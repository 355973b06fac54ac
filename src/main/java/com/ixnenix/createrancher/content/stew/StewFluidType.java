/*
 * Defines a fluid type whose client look is fixed when it is built: still and flowing textures, a
 * custom world renderer and a solid fog colour. The constructor unpacks a packed RGB integer into
 * the fog vector once. initializeClient hands the client an extension object that only reads those
 * three fields. While the camera is inside the fluid, the fog is very short, so little can be
 * seen.
 */
package com.ixnenix.createrancher.content.stew;

import com.ixnenix.createrancher.content.stew.client.StewFluidRenderer;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidType;

import org.joml.Vector3f;

public class StewFluidType extends FluidType {

    private final ResourceLocation still;
    private final ResourceLocation flowing;
    private final Vector3f fog;

    public StewFluidType (Properties properties, ResourceLocation still, ResourceLocation flowing, int fogColour) {
        super (properties);

        this.still = still;
        this.flowing = flowing;
        // Unpacks 0xRRGGBB into channels from 0 to 1; 0x804020 gives about 0.502, 0.251 and 0.125.
        // Bits above the low 24 are ignored.
        this.fog = new Vector3f (
            ((fogColour >> 16) & 0xFF) / 255f,
            ((fogColour >> 8) & 0xFF) / 255f,
            (fogColour & 0xFF) / 255f
        );
    }

    @Override
    public void initializeClient (Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept (new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return still;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return flowing;
            }

            @Override
            public boolean renderFluid (FluidState fluidState, BlockAndTintGetter level, BlockPos pos, VertexConsumer buffer, BlockState blockState) {
                // Drawing is handed to StewFluidRenderer with both textures. Returning true tells
                // NeoForge the fluid has been drawn, so its default rendering is skipped.
                StewFluidRenderer.render (level, pos, buffer, blockState, fluidState, still, flowing);
                return true;
            }

            @Override
            public Vector3f modifyFogColor (Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                // Ignores the incoming fog colour and returns the same fixed vector every time.
                return fog;
            }

            @Override
            public void modifyFogRender (Camera camera, FogRenderer.FogMode mode, float renderDistance, float partialTick, float nearDistance, float farDistance, FogShape shape) {
                // Fog starts 8 blocks behind the camera and is full 3 blocks ahead, so the view is
                // already clouded at the camera itself.
                RenderSystem.setShaderFogShape (FogShape.CYLINDER);
                RenderSystem.setShaderFogStart (- 8);
                RenderSystem.setShaderFogEnd (3);
            }
        });
    }

}
