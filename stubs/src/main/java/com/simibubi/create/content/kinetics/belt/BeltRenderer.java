// Stand-in for Create's BeltRenderer: draws the belt's moving items (its belt parts are drawn by BeltVisual).
package com.simibubi.create.content.kinetics.belt;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class BeltRenderer extends SafeBlockEntityRenderer<BeltBlockEntity> {
	private static final PartialModel[] PARTS = new PartialModel[16];

	public BeltRenderer(BlockEntityRendererProvider.Context context) {
	}

	/** The belt model for a segment: diagonal or flat, start, end or middle, top or bottom run. */
	public static PartialModel getBeltPartial(boolean diagonal, boolean start, boolean end, boolean bottom) {
		int key = (diagonal ? 8 : 0) | (start ? 4 : 0) | (end ? 2 : 0) | (bottom ? 1 : 0);
		synchronized (PARTS) {
			if (PARTS[key] == null) {
				String part = start ? "start" : end ? "end" : "middle";
				String name = diagonal ? "belt_diagonal/" + part : "belt/" + part + (bottom ? "_bottom" : "");
				PARTS[key] = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/" + name));
			}
			return PARTS[key];
		}
	}

	@Override
	protected void renderSafe(BeltBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		if (!be.isController())
			return;
		Direction facing = be.getBlockState().getValue(BeltBlock.HORIZONTAL_FACING);
		for (TransportedItemStack item : be.getInventory().getTransportedItems()) {
			float offset = item.prevBeltPosition + (item.beltPosition - item.prevBeltPosition) * partialTicks;
			ms.pushPose();
			// Items sit at a fixed height and move only along the facing axis, ignoring slope and
			// side offset, unlike Create, whose renderer follows the belt's incline.
			ms.translate(.5 + facing.getStepX() * (offset - .5), 13 / 16d, .5 + facing.getStepZ() * (offset - .5));
			ms.scale(.5f, .5f, .5f);
			Minecraft.getInstance().getItemRenderer().renderStatic(item.stack, ItemDisplayContext.FIXED, light, overlay, ms, buffer,
				be.getLevel(), 0);
			ms.popPose();
		}
	}
}
