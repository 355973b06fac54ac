/*
 * Draws one fluid block as textured quads from the given still and flowing textures. It first
 * works out four corner heights of the surface from the block's own fill height and its
 * neighbours' heights. It then emits the top face, the bottom face and each horizontal side, and
 * skips any face that a neighbour covers. Positions are masked to their low four bits, so vertices
 * are relative to the enclosing 16-block section. The helpers below handle sprite lookup, height
 * blending, occlusion tests, packed light and vertex output.
 */
package com.ixnenix.createrancher.content.stew.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.LiquidBlockRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Renders a fluid block's faces with the given still and flowing textures from the block atlas.
 */
public class StewFluidRenderer {

	/**
	 * Pulls the top face down, the sides inward and a drawn bottom face up by this much, so the
	 * quads sit just inside the block.
	 */
	private static final float INSET = 0.001F;

	/**
	 * Emits the faces of a single fluid block. Faces hidden by occluding neighbours are skipped.
	 */
	public static void render(BlockAndTintGetter level, BlockPos pos, VertexConsumer buffer, BlockState blockState,
							  FluidState fluidState, ResourceLocation stillTex, ResourceLocation flowingTex) {
		TextureAtlasSprite still = sprite(stillTex);
		TextureAtlasSprite flowing = sprite(flowingTex);
		Fluid fluid = fluidState.getType();

		BlockState upState = level.getBlockState(pos.above());
		BlockState downState = level.getBlockState(pos.below());
		boolean renderUp = LiquidBlockRenderer.shouldRenderFace(level, pos, fluidState, blockState,
				Direction.UP, upState.getFluidState());
		// A drawn bottom face also needs the block below not to cover a box of height 8/9 on its
		// upper side.
		boolean renderDown = LiquidBlockRenderer.shouldRenderFace(level, pos, fluidState, blockState,
				Direction.DOWN, downState.getFluidState()) && !occludes(level, pos.below(), downState, Direction.DOWN, 8.0F / 9.0F);

		float fillHeight = height(level, fluid, pos, blockState, fluidState);
		float nw;
		float sw;
		float se;
		float ne;

		// A height of 1 means the same fluid sits above, so the surface is flat at the block top
		// and no neighbours are read.
		if (fillHeight >= 1.0F) {
			nw = sw = se = ne = 1.0F;
		} else {
			float north = height(level, fluid, pos.north());
			float south = height(level, fluid, pos.south());
			float east = height(level, fluid, pos.east());
			float west = height(level, fluid, pos.west());
			// Each corner blends this block with the two sides that meet there, and with the
			// diagonal block when needed; see corner for a worked case.
			nw = corner(level, fluid, fillHeight, north, west, pos.north().west());
			sw = corner(level, fluid, fillHeight, south, west, pos.south().west());
			se = corner(level, fluid, fillHeight, south, east, pos.south().east());
			ne = corner(level, fluid, fillHeight, north, east, pos.north().east());
		}

		// The bottom lift applies only when the bottom face is drawn, and side faces start at the
		// same height.
		float base = renderDown ? INSET : 0.0F;
		float x0 = pos.getX() & 15;
		float y0 = pos.getY() & 15;
		float z0 = pos.getZ() & 15;

		// The top face uses this block's own light, while the bottom and side faces use the light
		// of the neighbour they face.
		int ownLight = light(level, pos);

		// The top is hidden only if the block above covers a box as high as the lowest corner.
		if (renderUp && !occludes(level, pos.above(), upState, Direction.UP, Math.min(Math.min(nw, ne), Math.min(sw, se)))) {
			float shade = level.getShade(Direction.UP, true);
			float nwTop = nw - INSET;
			float swTop = sw - INSET;
			float seTop = se - INSET;
			float neTop = ne - INSET;
			Vec3 flow = fluidState.getFlow(level, pos);
			boolean flows = flow.x != 0 || flow.z != 0;
			TextureAtlasSprite sprite = flows ? flowing : still;
			float[][] uv = flows
					? flowingTop(flow)
					: new float[][]{{0F, 0F}, {0F, 1F}, {1F, 1F}, {1F, 0F}};
			// Vertices run NW, SW, SE, NE, so uv[i] belongs to corner i in that order.
			quad(buffer, sprite, shade, ownLight,
					x0, y0 + nwTop, z0, uv[0][0], uv[0][1],
					x0, y0 + swTop, z0 + 1.0F, uv[1][0], uv[1][1],
					x0 + 1.0F, y0 + seTop, z0 + 1.0F, uv[2][0], uv[2][1],
					x0 + 1.0F, y0 + neTop, z0, uv[3][0], uv[3][1]);
			// The same quad with its vertex order reversed faces the other way, so the surface can
			// also be seen from below.
			if (fluidState.shouldRenderBackwardUpFace(level, pos.above())) {
				quad(buffer, sprite, shade, ownLight,
						x0 + 1.0F, y0 + neTop, z0, uv[3][0], uv[3][1],
						x0 + 1.0F, y0 + seTop, z0 + 1.0F, uv[2][0], uv[2][1],
						x0, y0 + swTop, z0 + 1.0F, uv[1][0], uv[1][1],
						x0, y0 + nwTop, z0, uv[0][0], uv[0][1]);
			}
		}

		if (renderDown) {
			float shade = level.getShade(Direction.DOWN, true);
			int light = light(level, pos.below());
			quad(buffer, still, shade, light,
					x0, y0 + base, z0 + 1.0F, 0.0F, 1.0F,
					x0, y0 + base, z0, 0.0F, 0.0F,
					x0 + 1.0F, y0 + base, z0, 1.0F, 0.0F,
					x0 + 1.0F, y0 + base, z0 + 1.0F, 1.0F, 1.0F);
		}

		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos nextPos = pos.relative(dir);
			BlockState nextState = level.getBlockState(nextPos);
			if (!LiquidBlockRenderer.shouldRenderFace(level, pos, fluidState, blockState, dir, nextState.getFluidState())) {
				continue;
			}

			float ax, az, bx, bz, ah, bh;
			// a and b are the two ends of the face's top edge, and ah and bh are the corner
			// heights at those ends; NORTH, for example, runs from the NW corner to the NE corner.
			switch (dir) {
				case NORTH -> {
					ax = x0;
					az = z0 + INSET;
					bx = x0 + 1.0F;
					bz = z0 + INSET;
					ah = nw;
					bh = ne;
				}
				case SOUTH -> {
					ax = x0 + 1.0F;
					az = z0 + 1.0F - INSET;
					bx = x0;
					bz = z0 + 1.0F - INSET;
					ah = se;
					bh = sw;
				}
				case WEST -> {
					ax = x0 + INSET;
					az = z0 + 1.0F;
					bx = x0 + INSET;
					bz = z0;
					ah = sw;
					bh = nw;
				}
				default -> {
					ax = x0 + 1.0F - INSET;
					az = z0;
					bx = x0 + 1.0F - INSET;
					bz = z0 + 1.0F;
					ah = ne;
					bh = se;
				}
			}

			// The side is skipped when the neighbour covers a box reaching the taller of the two
			// corners.
			if (occludes(level, nextPos, nextState, dir, Math.max(ah, bh))) {
				continue;
			}

			boolean xAxis = dir.getAxis() == Direction.Axis.Z;
			// U follows x on north and south faces and z on the others, scaled by half, so a side
			// spans at most half the sprite width.
			float u1 = 0.5F * (xAxis ? ax - x0 : az - z0);
			float u2 = 0.5F * (xAxis ? bx - x0 : bz - z0);
			float shade = level.getShade(dir.getAxis() == Direction.Axis.Z ? Direction.NORTH : Direction.WEST, true);
			int light = light(level, nextPos);

			// V is half of (1 minus height): a corner at 0.75 maps to v 0.125, and a base of 0
			// maps to v 0.5.
			quad(buffer, flowing, shade, light,
					ax, y0 + ah, az, u1, 0.5F * (1.0F - ah),
					bx, y0 + bh, bz, u2, 0.5F * (1.0F - bh),
					bx, y0 + base, bz, u2, 0.5F * (1.0F - base),
					ax, y0 + base, az, u1, 0.5F * (1.0F - base));
			// The second quad repeats the first in reverse order, so the side shows from both
			// directions.
			quad(buffer, flowing, shade, light,
					ax, y0 + base, az, u1, 0.5F * (1.0F - base),
					bx, y0 + base, bz, u2, 0.5F * (1.0F - base),
					bx, y0 + bh, bz, u2, 0.5F * (1.0F - bh),
					ax, y0 + ah, az, u1, 0.5F * (1.0F - ah));
		}
	}

	/** Sprite UV fractions for the flowing top face, oriented by the fluid flow direction. */
	private static float[][] flowingTop(Vec3 flow) {
		// Rotates the unit-square UVs to match the flow direction and then halves them. For
		// example, with flow.x > 0 the first corner (0,0) becomes (1,0) and then (0.5,0). When |x|
		// equals |z| the z branch is used; a positive z keeps the square as it is, and any other z
		// turns it half a turn.
		float[][] base = {{0F, 0F}, {0F, 1F}, {1F, 1F}, {1F, 0F}};
		float[][] out = new float[4][2];
		boolean xAligned = Math.abs(flow.x) > Math.abs(flow.z);
		for (int i = 0; i < 4; i++) {
			float px = base[i][0];
			float pz = base[i][1];
			float ax;
			float az;
			if (xAligned) {
				if (flow.x > 0) {
					ax = 1.0F - pz;
					az = px;
				} else {
					ax = pz;
					az = 1.0F - px;
				}
			} else if (flow.z > 0) {
				ax = px;
				az = pz;
			} else {
				ax = 1.0F - px;
				az = 1.0F - pz;
			}
			out[i][0] = ax * 0.5F;
			out[i][1] = az * 0.5F;
		}
		return out;
	}

	private static TextureAtlasSprite sprite(ResourceLocation texture) {
		return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(texture);
	}

	private static float height(BlockAndTintGetter level, Fluid fluid, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		return height(level, fluid, pos, state, state.getFluidState());
	}

	/**
	 * Returns 1 when the same fluid is stacked above, and the fluid's own height for any other
	 * block of this fluid. Any other block gives -1 when it is solid and 0 when it is not, and
	 * weigh ignores the -1.
	 */
	private static float height(BlockAndTintGetter level, Fluid fluid, BlockPos pos, BlockState state, FluidState fluidState) {
		if (fluid.isSame(fluidState.getType())) {
			BlockState above = level.getBlockState(pos.above());
			return fluid.isSame(above.getFluidState().getType()) ? 1.0F : fluidState.getOwnHeight();
		}
		return state.isSolid() ? -1.0F : 0.0F;
	}

	/** Averages the heights around a corner, weighting near-full heights ten times as much. */
	private static float corner(BlockAndTintGetter level, Fluid fluid, float center, float side1, float side2, BlockPos diag) {
		// Example: with center 0.5, sides 0.9 and 0, and a diagonal of 0.2, the sums become
		// (0.2,1), then (0.7,2), then (9.7,12) and (9.7,13), so the corner is about 0.746.
		if (side1 >= 1.0F || side2 >= 1.0F) {
			return 1.0F;
		}
		float[] acc = new float[2];
		if (side1 > 0.0F || side2 > 0.0F) {
			float h = height(level, fluid, diag);
			if (h >= 1.0F) {
				return 1.0F;
			}
			weigh(acc, h);
		}
		weigh(acc, center);
		weigh(acc, side1);
		weigh(acc, side2);
		return acc[0] / acc[1];
	}

	private static void weigh(float[] acc, float h) {
		// Heights of 0.8 or more count ten times; negative heights, which come from solid blocks,
		// add nothing.
		if (h >= 0.8F) {
			acc[0] += h * 10.0F;
			acc[1] += 10.0F;
		} else if (h >= 0.0F) {
			acc[0] += h;
			acc[1] += 1.0F;
		}
	}

	private static boolean occludes(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction side, float height) {
		// A state that cannot occlude never hides a face; otherwise a box of the given height is
		// tested against the neighbour's occlusion shape on that side.
		if (!state.canOcclude()) {
			return false;
		}
		VoxelShape face = Shapes.box(0.0D, 0.0D, 0.0D, 1.0D, height, 1.0D);
		return Shapes.blockOccudes(face, state.getOcclusionShape(level, pos), side);
	}

	/** Packed light using the brighter block and sky light of the position and the one above it. */
	private static int light(BlockAndTintGetter level, BlockPos pos) {
		int own = LevelRenderer.getLightColor(level, pos);
		int above = LevelRenderer.getLightColor(level, pos.above());
		// Packed light keeps block light in the low byte and sky light from bit 16 up; each
		// channel takes the larger of the two readings.
		int block = Math.max(own & 0xFF, above & 0xFF);
		int sky = Math.max((own >> 16) & 0xFF, (above >> 16) & 0xFF);
		return block | (sky << 16);
	}

	private static void quad(VertexConsumer buffer, TextureAtlasSprite sprite, float shade, int light,
							 float x1, float y1, float z1, float u1, float v1,
							 float x2, float y2, float z2, float u2, float v2,
							 float x3, float y3, float z3, float u3, float v3,
							 float x4, float y4, float z4, float u4, float v4) {
		// Vertices go out in argument order, and that winding decides which way the quad faces.
		vertex(buffer, sprite, shade, light, x1, y1, z1, u1, v1);
		vertex(buffer, sprite, shade, light, x2, y2, z2, u2, v2);
		vertex(buffer, sprite, shade, light, x3, y3, z3, u3, v3);
		vertex(buffer, sprite, shade, light, x4, y4, z4, u4, v4);
	}

	private static void vertex(VertexConsumer buffer, TextureAtlasSprite sprite, float shade, int light,
							   float x, float y, float z, float u, float v) {
		// Colour is a grey shade with alpha 1, the fractional UVs are mapped into the sprite's
		// atlas region, and the normal is always up.
		buffer.addVertex(x, y, z)
				.setColor(shade, shade, shade, 1.0F)
				.setUv(sprite.getU(u), sprite.getV(v))
				.setLight(light)
				.setNormal(0.0F, 1.0F, 0.0F);
	}
}
