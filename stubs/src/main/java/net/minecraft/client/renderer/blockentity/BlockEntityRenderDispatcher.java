// Stand-in for Minecraft's BlockEntityRenderDispatcher: finds a block entity's renderer and renders it with the light at its position.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockEntityRendererProvider.Context context;

    public BlockEntityRenderDispatcher(Font font, EntityRenderDispatcher entityRenderer, BlockRenderDispatcher blockRenderer, ItemRenderer itemRenderer) {
        context = new BlockEntityRendererProvider.Context(this, blockRenderer, itemRenderer, entityRenderer, font);
    }

    public BlockEntityRendererProvider.Context context() {
        return context;
    }

    /** The renderer for the block entity's type, made from its registered provider on first use; null if none is registered. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> renderer = renderers.get(type);
        // Renderers are made lazily on first lookup, unlike Minecraft, which builds them all from
        // the registered providers on resource reload.
        if (renderer == null && BlockEntityRenderers.get(type) != null) {
            renderer = BlockEntityRenderers.get(type).create(context);
            renderers.put(type, renderer);
        }
        return (BlockEntityRenderer<E>) renderer;
    }

    /** Renders with the packed light of the block entity's position and no overlay, as the level renderer does. */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack ms, MultiBufferSource buffer) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        // Only a missing renderer or level stops rendering, unlike Minecraft, which also checks
        // view distance and whether the block state is valid for the type.
        if (renderer == null || blockEntity.getLevel() == null) return;
        int light = LevelRenderer.getLightColor(blockEntity.getLevel(), blockEntity.getBlockPos());
        renderer.render(blockEntity, partialTick, ms, buffer, light, OverlayTexture.NO_OVERLAY);
    }
}
