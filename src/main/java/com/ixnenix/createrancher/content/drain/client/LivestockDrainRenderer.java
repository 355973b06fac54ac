/*
 * Draws the fluid in a livestock drain's basin as flat tiled faces at a height set by the block
 * entity's shown level. The block entity's share of fluids is split into strips in proportion to
 * each fluid's amount. The group maps each strip onto this block along its axis. Each strip is
 * then clipped against the open cells of the top, which openCells derives from the block state.
 */
package com.ixnenix.createrancher.content.drain.client;

import com.ixnenix.createrancher.content.drain.LivestockDrainBlock;
import com.ixnenix.createrancher.content.drain.LivestockDrainBlockEntity;
import com.ixnenix.createrancher.content.drain.LivestockDrainGroup;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.render.FluidRenderHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

public class LivestockDrainRenderer extends SmartBlockEntityRenderer<LivestockDrainBlockEntity> {
	/** Height of the drain's floor, depth of its basin and lowest shown surface, in blocks. */
	private static final float FLOOR = 0.3125F;
	private static final float DEPTH = 0.625F;
	private static final float LOWEST = 0.015625F;

	/**
	 * Fluid faces are grown by this much on every side to hide seams between cells.
	 */
	private static final float OVERLAP = 1 / 1024f;

	public LivestockDrainRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	protected void renderSafe(
			LivestockDrainBlockEntity drain,
			float partialTicks,
			PoseStack ms,
			MultiBufferSource buffer,
			int light,
			int overlay
	) {
		super.renderSafe(drain, partialTicks, ms, buffer, light, overlay);

		List<FluidStack> share = drain.getShare();
		int total = drain.getShareAmount();

		float level = drain.getShownLevel(partialTicks);

		// Nothing is drawn when the share is empty or the shown level is zero, and this also keeps
		// total from being zero in the divisions below.
		if (total == 0 || level <= 0) {
			return;
		}

		LivestockDrainGroup group = drain.getGroup();
		// Level 0.5 puts the surface at 0.3125 + 0.3125 = 0.625. Level 0.01 would give only
		// 0.00625, so LOWEST lifts the surface to 0.328125.
		float surface = FLOOR + Math.max(LOWEST, DEPTH * level);

		// Each fluid of the share is drawn as a strip along the group's axis.
		boolean alongX = group.getAxis() == Direction.Axis.X;

		List<float[]> open = openCells(drain.getBlockState());
		VertexConsumer builder = FluidRenderHelper.getFluidBuilder(buffer);

		// Running sum of the amounts already drawn. For a share of 300 then 100 (total 400), the
		// fractions are 0 to 0.75, then 0.75 to 1.
		int before = 0;

		for (FluidStack fluid : share) {
			float[] strip = group.stripWithin(drain.getBlockPos(), before / (float) total, (before + fluid.getAmount()) / (float) total);
			before += fluid.getAmount();

			// A strip with no width here is skipped, as happens for a zero-amount fluid.
			if (strip[1] <= strip[0]) {
				continue;
			}

			IClientFluidTypeExtensions client = IClientFluidTypeExtensions.of(fluid.getFluid());
			TextureAtlasSprite sprite = Minecraft.getInstance()
					.getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
					.apply(client.getStillTexture(fluid));

			int colour = client.getTintColor(fluid);

			// light is packed; keep the sky light and raise the block light to the fluid's own
			int glow = Math.max((light >> 4) & 0xf, fluid.getFluidType().getLightLevel(fluid));
			// Packed light holds block light in bits 4 to 7 and sky light in bits 20 to 23. The
			// mask keeps only the sky nibble, and glow is shifted back into the block nibble.
			int fluidLight = (light & 0xf00000) | (glow << 4);

			for (float[] cell : open) {
				float x0 = cell[0], z0 = cell[1], x1 = cell[2], z1 = cell[3];

				// Only the extent along the group's axis is clipped; the cross-axis extent stays
				// the cell's own.
				if (alongX) {
					x0 = Math.max(x0, strip[0]);
					x1 = Math.min(x1, strip[1]);
				} else {
					z0 = Math.max(z0, strip[0]);
					z1 = Math.min(z1, strip[1]);
				}

				// A cell that lies wholly outside this strip is skipped.
				if (x1 <= x0 || z1 <= z0) {
					continue;
				}

				FluidRenderHelper.renderStillTiledFace(
						Direction.UP,
						x0 - OVERLAP, z0 - OVERLAP, x1 + OVERLAP, z1 + OVERLAP,
						surface,
						builder,
						ms,
						fluidLight,
						colour,
						sprite
				);
			}
		}
	}

	// The open parts of the drain's top, as {x0, z0, x1, z1} in block space.
	static List<float[]> openCells(BlockState state) {
		// The centre cell spans 0.125 to 0.875, leaving a one-eighth rim on each side.
		float low = 0.125F;
		float high = 0.875F;

		boolean north = state.getValue(LivestockDrainBlock.NORTH);
		boolean south = state.getValue(LivestockDrainBlock.SOUTH);
		boolean west = state.getValue(LivestockDrainBlock.WEST);
		boolean east = state.getValue(LivestockDrainBlock.EAST);

		List<float[]> cells = new ArrayList<>();
		cells.add(new float[] {low, low, high, high});

		// Each joined side opens the rim strip toward it; north is the low-z edge and west the
		// low-x edge.
		if (north) { cells.add(new float[] {low, 0, high, low});}
		if (south) { cells.add(new float[] {low, high, high, 1});}
		if (west) { cells.add(new float[] {0, low, low, high});}
		if (east) { cells.add(new float[] {high, low, 1, high});}

		// A corner square opens only when both sides next to it are joined and its own corner
		// property is set.
		if (north && west && state.getValue(LivestockDrainBlock.NORTH_WEST)) { cells.add(new float[] {0, 0, low, low}); }
		if (north && east && state.getValue(LivestockDrainBlock.NORTH_EAST)) { cells.add(new float[] {high, 0, 1, low}); }
		if (south && west && state.getValue(LivestockDrainBlock.SOUTH_WEST)) { cells.add(new float[] {0, high, low, 1}); }
		if (south && east && state.getValue(LivestockDrainBlock.SOUTH_EAST)) { cells.add(new float[] {high, high, 1, 1}); }

		return cells;
	}
}
