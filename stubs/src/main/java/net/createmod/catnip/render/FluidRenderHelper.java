// Stand-in for Catnip's FluidRenderHelper: fluid faces written as quads, tiled per block with the fluid's sprite.
package net.createmod.catnip.render;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class FluidRenderHelper {
	/**
	 * This uses vanilla's translucent type, where Catnip returns its own fluid render type.
	 */
	public static VertexConsumer getFluidBuilder(MultiBufferSource buffer) { return buffer.getBuffer(RenderType.translucent()); }

	/** A still fluid face at `depth` along dir's axis, spanning left..right and down..up, one quad per block tile. */
	public static void renderStillTiledFace(Direction dir, float left, float down, float right, float up, float depth,
		VertexConsumer builder, PoseStack ms, int light, int color, TextureAtlasSprite texture) {
		boolean positive = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE;
		boolean horizontal = dir.getAxis().isHorizontal();
		boolean x = dir.getAxis() == Direction.Axis.X;
		Matrix4f pose = ms.last().pose();
		for (float x1 = left; x1 < right; x1 = (float) Math.floor(x1) + 1) {
			float x2 = Math.min((float) Math.floor(x1) + 1, right);
			for (float y1 = down; y1 < up; y1 = (float) Math.floor(y1) + 1) {
				float y2 = Math.min((float) Math.floor(y1) + 1, up);
				float u1 = lerp(texture, x1 - (float) Math.floor(x1), true), u2 = lerp(texture, x2 - (float) Math.floor(x1), true);
				float v1 = lerp(texture, y1 - (float) Math.floor(y1), false), v2 = lerp(texture, y2 - (float) Math.floor(y1), false);
				float[][] corners = positive ^ (x || dir.getAxis() == Direction.Axis.Y)
					? new float[][] { { x1, y1, u1, v1 }, { x1, y2, u1, v2 }, { x2, y2, u2, v2 }, { x2, y1, u2, v1 } }
					: new float[][] { { x1, y1, u1, v1 }, { x2, y1, u2, v1 }, { x2, y2, u2, v2 }, { x1, y2, u1, v2 } };
				for (float[] c : corners) {
					float px = horizontal ? (x ? depth : c[0]) : c[0];
					float py = horizontal ? c[1] : depth;
					float pz = horizontal ? (x ? c[0] : depth) : c[1];
					builder.addVertex(pose, px, py, pz).setColor(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24)
						.setUv(c[2], c[3]).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
						.setNormal(dir.getStepX(), dir.getStepY(), dir.getStepZ());
				}
			}
		}
	}

	private static float lerp(TextureAtlasSprite s, float f, boolean u) {
		return u ? s.getU0() + (s.getU1() - s.getU0()) * f : s.getV0() + (s.getV1() - s.getV0()) * f;
	}
}
