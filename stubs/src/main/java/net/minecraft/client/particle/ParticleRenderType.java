// Stand-in for Minecraft's ParticleRenderType: the sheet a particle is drawn with.
package net.minecraft.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public interface ParticleRenderType {
    ParticleRenderType TERRAIN_SHEET = new Sheet("TERRAIN_SHEET", TextureAtlas.LOCATION_BLOCKS, true);
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new Sheet("PARTICLE_SHEET_OPAQUE", TextureAtlas.LOCATION_PARTICLES, false);
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new Sheet("PARTICLE_SHEET_TRANSLUCENT", TextureAtlas.LOCATION_PARTICLES, true);
    ParticleRenderType PARTICLE_SHEET_LIT = new Sheet("PARTICLE_SHEET_LIT", TextureAtlas.LOCATION_PARTICLES, false);
    ParticleRenderType CUSTOM = new Sheet("CUSTOM", null, false);
    ParticleRenderType NO_RENDER = new Sheet("NO_RENDER", null, false);

    @Nullable
    BufferBuilder begin(Tesselator tesselator, TextureManager textureManager);

    default boolean isTranslucent() {
        return true;
    }

    record Sheet(String name, @Nullable ResourceLocation atlas, boolean translucent) implements ParticleRenderType {
        @Nullable
        @Override
        public BufferBuilder begin(Tesselator tesselator, TextureManager textureManager) {
            if (atlas == null) return null;
            RenderSystem.setShaderTexture(0, atlas);
            // Translucent sheets turn depth writes off here, while the real TERRAIN_SHEET and
            // PARTICLE_SHEET_TRANSLUCENT keep depthMask(true).
            RenderSystem.depthMask(!translucent);
            if (translucent) RenderSystem.enableBlend();
            else RenderSystem.disableBlend();
            return tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
        }

        @Override
        public boolean isTranslucent() {
            return translucent;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
