// Stand-in for Minecraft's EntityRenderer: the base of entity renderers, with the entity's packed light.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }


    protected int getSkyLightLevel(T entity, BlockPos pos) {
        return entity.level().getBrightness(LightLayer.SKY, pos);
    }

    protected int getBlockLightLevel(T entity, BlockPos pos) {
        return entity.level().getBrightness(LightLayer.BLOCK, pos);
    }


    /**
     * Draws nothing, unlike Minecraft, whose base render draws the entity's name tag when it
     * should be shown.
     */
    public void render(T entity, float entityYaw, float partialTick, PoseStack ms, MultiBufferSource buffer, int packedLight) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public Font getFont() {
        return font;
    }
}
