// Stand-in for NeoForge's IClientFluidTypeExtensions: a fluid type's client look (textures, tint, fog, custom drawing).
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import org.joml.Vector3f;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    static IClientFluidTypeExtensions of(FluidState state) { return of(state.getType()); }
    static IClientFluidTypeExtensions of(Fluid fluid) { return of(fluid.getFluidType()); }
    static IClientFluidTypeExtensions of(FluidType type) { return (IClientFluidTypeExtensions) type.getRenderPropertiesInternal(); }

    default int getTintColor() { return 0xFFFFFFFF; }
    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getFlowingTexture() { return null; }

    default int getTintColor(FluidStack stack) { return getTintColor(); }
    default ResourceLocation getStillTexture(FluidStack stack) { return getStillTexture(); }
    default ResourceLocation getFlowingTexture(FluidStack stack) { return getFlowingTexture(); }

    default int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) { return getTintColor(); }
    default ResourceLocation getStillTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) { return getStillTexture(); }
    default ResourceLocation getFlowingTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) { return getFlowingTexture(); }

    default Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance,
                                    float darkenWorldAmount, Vector3f fluidFogColor) {
        return fluidFogColor;
    }

    default void modifyFogRender(Camera camera, FogRenderer.FogMode mode, float renderDistance, float partialTick,
                                 float nearDistance, float farDistance, FogShape shape) {}

    /** Draws the fluid itself; false leaves it to the default drawing. */
    default boolean renderFluid(FluidState fluidState, BlockAndTintGetter getter, BlockPos pos, VertexConsumer vertexConsumer, BlockState blockState) {
        return false;
    }
}
