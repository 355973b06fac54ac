/*
 * Draws the smart depot by rendering the usual smart block entity parts, then the items of this
 * block entity's own DepotBehaviour through Create's shared depot item renderer.
 */
package com.ixnenix.createrancher.content.depot;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.depot.DepotRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class SmartDepotRenderer extends SmartBlockEntityRenderer<SmartDepotBlockEntity> {

    public SmartDepotRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(SmartDepotBlockEntity blockEntity, float partialTicks, PoseStack ms,
                              MultiBufferSource buffer, int light, int overlay) {
        super.renderSafe(blockEntity, partialTicks, ms, buffer, light, overlay);
        // The behaviour is passed in explicitly, so the shared renderer draws this block entity's
        // items.
        DepotRenderer.renderItemsOf(blockEntity, partialTicks, ms, buffer, light, overlay, blockEntity.getDepot());
    }
}
