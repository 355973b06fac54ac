/*
 * A fluid type that takes its whole look as constructor arguments and exposes it to the client
 * through initializeClient. That method supplies one extension object that reads the final fields.
 * Every tint query returns the same colour whatever the stack, state or position. Fog colour and
 * fog range are fixed rather than derived from the values passed in.
 */
package com.ixnenix.createrancher.content.fluid;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

import org.joml.Vector3f;

/**
 * A fluid type with its own still/flow textures, a fixed tint, and its own fog colour and fog
 * distance.
 */
public class TintedWaterFluidType extends FluidType {
    private final ResourceLocation still;
    private final ResourceLocation flowing;
    /**
     * One packed colour int, returned alike for the plain, stack and in-world tint queries.
     */
    private final int tint;
    private final Vector3f fog;
    /**
     * Far fog distance handed straight to the shader while the camera is in this fluid.
     */
    private final float fogEnd;

    public TintedWaterFluidType(Properties properties, ResourceLocation still, ResourceLocation flowing,
            int tint, Vector3f fog, float fogEnd) {
        super(properties);
        this.still = still;
        this.flowing = flowing;
        this.tint = tint;
        this.fog = fog;
        this.fogEnd = fogEnd;
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return still;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return flowing;
            }

            @Override
            public int getTintColor() {
                return tint;
            }

            @Override
            public int getTintColor(FluidStack stack) {
                return tint;
            }

            @Override
            public int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
                return tint;
            }

            @Override
            public Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level,
                    int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                // The incoming fluidFogColor, camera and level are ignored, and the same field
                // vector is returned on every call.
                return fog;
            }

            @Override
            public void modifyFogRender(Camera camera, FogRenderer.FogMode mode, float renderDistance,
                    float partialTick, float nearDistance, float farDistance, FogShape shape) {
                // A start of -8 places the fog origin behind the camera, so nearby blocks are
                // already fogged. With fogEnd 24, linear fog is 8/32, a quarter strength, at the
                // camera. The passed near and far distances and the shape are ignored.
                RenderSystem.setShaderFogStart(-8f);
                RenderSystem.setShaderFogEnd(fogEnd);
            }
        });
    }
}
