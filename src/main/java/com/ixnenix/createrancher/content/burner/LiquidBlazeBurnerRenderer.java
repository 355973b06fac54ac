/*
 * Draws the blaze of a Liquid Blaze Burner from Create's partial models when the level has no
 * Flywheel visualization. renderSafe reads the heat level, head animation and head angle from the
 * block entity and takes bob offsets from bob. It then stacks the head, goggles, hat and rods
 * through draw, each at full brightness and turned about the vertical axis. bob is public and
 * static, so other callers can reuse the same motion.
 */
package com.ixnenix.createrancher.content.burner;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the blaze of a Liquid Blaze Burner when Flywheel does not; the same parts and motion as
 * LiquidBlazeBurnerVisual.
 */
public class LiquidBlazeBurnerRenderer extends SafeBlockEntityRenderer<LiquidBlazeBurnerBlockEntity> {

	/**
	 * Needs nothing from the context; all state is read from the block entity each frame.
	 */
	public LiquidBlazeBurnerRenderer(BlockEntityRendererProvider.Context context) {
	}

	/**
	 * The bobbing of the head, the rods and the second rods, each a sine wave a quarter or half
	 * turn apart. The seed shifts the phase so that burners side by side don't move together;
	 * heated blazes bob less.
	 */
	public static float[] bob(Level level, BlazeBurnerBlock.HeatLevel heatLevel, int seed) {
		// floorMod keeps the seed term in 0..12 even for negative hash codes, giving 13 phases 16
		// ticks apart; seed -1 gives 12, shifting time by 192 ticks.
		float time = AnimationTickHolder.getRenderTime(level) + Math.floorMod(seed, 13) * 16f;
		// FADING or hotter bobs by 1/64 of a block, anything cooler by 1/16.
		float amplitude = heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING) ? 1 / 64f : 1 / 16f;
		// One radian every 16 ticks, so a full bob takes about 100 ticks (2π × 16).
		float phase = time / 16f;
		return new float[] {
				Mth.sin(phase) * amplitude,
				Mth.sin(phase + Mth.PI) * amplitude,
				Mth.sin(phase + Mth.HALF_PI) * amplitude
		};
	}

	@Override
	protected void renderSafe(LiquidBlazeBurnerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		Level level = be.getLevel();
		// When Flywheel visualizes this level it draws the blaze itself, and drawing here as well
		// would double it.
		if (level == null || VisualizationManager.supportsVisualization(level))
			return;
		BlazeBurnerBlock.HeatLevel heatLevel = be.getHeatLevelFromBlock();
		if (heatLevel == BlazeBurnerBlock.HeatLevel.NONE)
			return;

		BlockState state = be.getBlockState();
		// A head animation value of 1 gives 0.175; above 0.125 (a value over about 0.71) the blaze
		// model for a block above is chosen.
		float headOffset = be.headAnimation.getValue(partialTicks) * 0.175f;
		boolean blockAbove = headOffset > .125f;
		float angle = AngleHelper.rad(be.getHeadAngle(partialTicks));
		float[] bobbing = bob(level, heatLevel, be.hashCode());
		// The head sits 1/16 up plus its bob and sinks by three quarters of the head offset.
		float headY = bobbing[0] - headOffset * .75f + .0625f;
		VertexConsumer solid = buffer.getBuffer(RenderType.cutoutMipped());

		PartialModel blaze = BlazeBurnerRenderer.getBlazeModel(heatLevel, blockAbove);
		draw(blaze, state, ms, solid, headY, angle);
		if (be.goggles)
			draw(blaze == AllPartialModels.BLAZE_INERT ? AllPartialModels.BLAZE_GOGGLES_SMALL : AllPartialModels.BLAZE_GOGGLES, state, ms, solid, headY + .5f, angle);
		// A train hat wins over the logistics hat; hats sit higher on the larger blaze and are
		// turned half a turn (angle + π).
		if (be.hat || be.stockKeeper)
			draw(be.hat ? AllPartialModels.TRAIN_HAT : AllPartialModels.LOGISTICS_HAT, state, ms, solid,
					headY + (blaze == AllPartialModels.BLAZE_INERT ? .5f : .75f), angle + Mth.PI);

		// Rods only show at FADING or hotter.
		if (!heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING))
			return;
		boolean superheated = heatLevel == BlazeBurnerBlock.HeatLevel.SEETHING;
		// The rods rise with the head offset while the head sinks, each set bobbing on its own
		// phase from bob.
		draw(superheated ? AllPartialModels.BLAZE_BURNER_SUPER_RODS : AllPartialModels.BLAZE_BURNER_RODS, state, ms, solid,
				bobbing[1] + headOffset + .25f, 0);
		draw(superheated ? AllPartialModels.BLAZE_BURNER_SUPER_RODS_2 : AllPartialModels.BLAZE_BURNER_RODS_2, state, ms, solid,
				bobbing[2] + headOffset - .0625f, 0);
	}

	/**
	 * Every part is drawn full-bright, ignoring the light passed to renderSafe, and turned about
	 * the block's centre.
	 */
	private static void draw(PartialModel model, BlockState state, PoseStack ms, VertexConsumer consumer, float y, float angle) {
		CachedBuffers.partial(model, state)
				.translate(0, y, 0)
				.rotateCentered(angle, Direction.UP)
				.light(LightTexture.FULL_BRIGHT)
				.renderInto(ms, consumer);
	}
}
