// Stand-in for Create's SmartBlockEntityRenderer: also draws a smart block entity's filter item on its slot.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SmartBlockEntityRenderer<T extends SmartBlockEntity> extends SafeBlockEntityRenderer<T> {
	public SmartBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

	@Override
	protected void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		// This stub draws only the filter item. Create's renderer also draws the frequency items
		// of redstone links.
		FilteringBehaviour filtering = be.getBehaviour(FilteringBehaviour.TYPE);
		if (filtering == null) return;
		ItemStack filter = filtering.getFilter();
		if (filter.isEmpty()) return;
		ValueBoxTransform slot = filtering.slotPositioning;
		Direction[] sides = slot instanceof ValueBoxTransform.Sided ? Direction.values() : new Direction[] {null};
		for (Direction side : sides) {
			if (side != null) ((ValueBoxTransform.Sided) slot).fromSide(side);
			if (!slot.shouldRender(be.getLevel(), be.getBlockPos(), be.getBlockState())) continue;
			ms.pushPose();
			slot.transform(be.getLevel(), be.getBlockPos(), be.getBlockState(), ms);
			Minecraft.getInstance().getItemRenderer().renderStatic(filter, ItemDisplayContext.FIXED, light, overlay, ms, buffer, be.getLevel(), 0);
			ms.popPose();
		}
	}
}
