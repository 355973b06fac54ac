// Stand-in for Create's DepotRenderer: draws a depot's held, arriving and output items (through the item renderer).
package com.simibubi.create.content.logistics.depot;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class DepotRenderer {
	public static void renderItemsOf(SmartBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay, DepotBehaviour depot) {
		ms.pushPose();
		ms.translate(.5f, 15 / 16f, .5f);
		for (TransportedItemStack ts : depot.incoming) renderTransported(be, ts, partialTicks, ms, buffer, light, overlay);
		if (depot.heldItem != null) renderTransported(be, depot.heldItem, partialTicks, ms, buffer, light, overlay);
		for (int i = 0; i < depot.processingOutputBuffer.getSlots(); i++) {
			ItemStack stack = depot.processingOutputBuffer.getStackInSlot(i);
			if (stack.isEmpty()) continue;
			ms.pushPose();
			float angle = i * 45 * Mth.DEG_TO_RAD;
			ms.translate(Mth.sin(angle) * .25f, 0, Mth.cos(angle) * .25f);
			renderItem(be, stack, ms, buffer, light, overlay);
			ms.popPose();
		}
		ms.popPose();
	}

	private static void renderTransported(SmartBlockEntity be, TransportedItemStack ts, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		float offset = Mth.lerp(partialTicks, ts.prevBeltPosition, ts.beltPosition) - .5f;
		Direction from = ts.insertedFrom == null || ts.insertedFrom.getAxis().isVertical() ? Direction.SOUTH : ts.insertedFrom;
		ms.pushPose();
		ms.translate(-from.getStepX() * offset, 0, -from.getStepZ() * offset);
		renderItem(be, ts.stack, ms, buffer, light, overlay);
		ms.popPose();
	}

	private static void renderItem(SmartBlockEntity be, ItemStack stack, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		ms.pushPose();
		ms.scale(.5f, .5f, .5f);
		Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED, light, overlay, ms, buffer, be.getLevel(), 0);
		ms.popPose();
	}
}
