// Stand-in for Minecraft's EntityRenderDispatcher: finds an entity's renderer and renders it at a camera-relative offset.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderer, Font font) {
        context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderer, font);
    }

    public EntityRendererProvider.Context context() {
        return context;
    }

    /** The renderer for the entity's type, made from its registered provider on first use; null if none is registered. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.getType();
        EntityRenderer<?> renderer = renderers.get(type);
        // Renderers are made lazily on first lookup, unlike Minecraft, which builds them all on
        // resource reload.
        if (renderer == null && EntityRenderers.get(type) != null) {
            renderer = EntityRenderers.get(type).create(context);
            renderers.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack ms, MultiBufferSource buffer, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        ms.pushPose();
        // Only the translation and the renderer's own render happen here, unlike Minecraft, which
        // also adds the render offset and draws shadow, fire and hitboxes.
        ms.translate(x, y, z);
        renderer.render(entity, yaw, partialTick, ms, buffer, light);
        ms.popPose();
    }
}
