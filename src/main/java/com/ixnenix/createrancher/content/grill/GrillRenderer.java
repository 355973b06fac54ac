/*
 * Draws the items a grill block entity holds on top of the block, on top of whatever the base
 * smart renderer draws. For each non-empty slot, the block entity supplies a position for that
 * slot and tick fraction, and the item is turned to match the block's facing. Items whose model is
 * 3D stay upright at a larger scale, while flat items are tipped onto their side at a smaller one.
 */
package com.ixnenix.createrancher.content.grill;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class GrillRenderer extends SmartBlockEntityRenderer<GrillBlockEntity> {

    /**
     * Scale for flat items, which are laid flat on the grill.
     */
    private static final float ITEM_SCALE = 0.3f;
    /** Scale for items that render as 3D blocks. */
    private static final float BLOCK_SCALE = 0.45f;
    private final ItemRenderer itemRenderer;

    public GrillRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    protected void renderSafe(GrillBlockEntity be, float partialTicks, PoseStack ms,
                              MultiBufferSource buffer, int light, int overlay) {
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay);
        // Facing is read from the GrillBlock, so any other block state draws nothing extra.
        if (!(be.getBlockState().getBlock() instanceof GrillBlock grill)) return;

        Direction facing = grill.getFacing(be.getBlockState());
        BlockPos pos = be.getBlockPos();

        NonNullList<ItemStack> items = be.getItems();
        // Packing the block position gives a seed that stays the same for this grill, and adding
        // the slot index below lets each slot pick its own model variant.
        int seed = (int) pos.asLong();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;

            // Subtracting the block's corner turns the returned position into an offset from the
            // block origin, where the pose stack starts.
            Vec3 offset = be.getRenderPosition(i, partialTicks).subtract(Vec3.atLowerCornerOf(pos));
            BakedModel model = itemRenderer.getModel(stack, be.getLevel(), null, seed + i);
            ms.pushPose();
            // The translate comes before the rotations, so each item turns about its own position
            // and not about the block corner.
            ms.translate(offset.x, offset.y + 1 / 64f, offset.z);
            ms.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
            float scale = ITEM_SCALE;
            // A 3D model is raised by a quarter of its scale, 0.45 / 4 = 0.1125 blocks; a flat
            // item is instead tipped 90 degrees about X so it lies down.
            if (model.isGui3d()) { scale = BLOCK_SCALE; ms.translate(0, scale / 4, 0); }
            else { ms.mulPose(Axis.XP.rotationDegrees(90)); }
            ms.scale(scale, scale, scale);
            itemRenderer.render(stack, ItemDisplayContext.FIXED, false, ms, buffer, light, overlay, model);
            ms.popPose();
        }
    }

}
