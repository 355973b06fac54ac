// Stand-in for Create's ArmRenderer: draws the arm's cog and its jointed parts from the block entity's joint angles.
package com.simibubi.create.content.kinetics.mechanicalArm;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.TransformStack;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class ArmRenderer extends KineticBlockEntityRenderer<ArmBlockEntity> {
	public ArmRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	protected void renderSafe(ArmBlockEntity be, float pt, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		super.renderSafe(be, pt, ms, buffer, light, overlay);
		if (VisualizationManager.supportsVisualization(be.getLevel()))
			return;
		BlockState state = be.getBlockState();
		VertexConsumer builder = buffer.getBuffer(RenderType.solid());
		PoseStack local = new PoseStack();
		var msr = TransformStack.of(local);
		msr.center();
		if (be.isOnCeiling())
			msr.rotateXDegrees(180);
		transformBase(msr, be.baseAngle.getValue(pt));
		draw(AllPartialModels.ARM_BASE, state, local, ms, builder, light);
		transformLowerArm(msr, be.lowerArmAngle.getValue(pt) - 135);
		draw(AllPartialModels.ARM_LOWER_BODY, state, local, ms, builder, light);
		transformUpperArm(msr, be.upperArmAngle.getValue(pt) - 90);
		draw(AllPartialModels.ARM_UPPER_BODY, state, local, ms, builder, light);
		transformHead(msr, be.headAngle.getValue(pt));
		draw(be.goggles ? AllPartialModels.ARM_CLAW_BASE_GOGGLES : AllPartialModels.ARM_CLAW_BASE, state, local, ms, builder, light);
		// In this stub both grip halves are drawn with the claw's transform, and nothing is drawn
		// for an item the arm holds. Create's renderer moves each grip half apart on its own and
		// renders the held item in the claw.
		draw(AllPartialModels.ARM_CLAW_GRIP_UPPER, state, local, ms, builder, light);
		draw(AllPartialModels.ARM_CLAW_GRIP_LOWER, state, local, ms, builder, light);
	}

	private static void draw(PartialModel part, BlockState state, PoseStack local, PoseStack ms, VertexConsumer builder, int light) {
		CachedBuffers.partial(part, state).light(light).transform(local).renderInto(ms, builder);
	}

	@Override
	protected SuperByteBuffer getRotatedModel(ArmBlockEntity be, BlockState state) {
		return CachedBuffers.partial(AllPartialModels.ARM_COG, state);
	}

	public static void transformBase(TransformStack<?> msr, float angle) {
		msr.translate(0, 4 / 16d, 0);
		msr.rotateYDegrees(angle);
	}

	public static void transformLowerArm(TransformStack<?> msr, float angle) {
		msr.translate(0, 2 / 16d, 0);
		msr.rotateXDegrees(angle + 135);
	}

	public static void transformUpperArm(TransformStack<?> msr, float angle) {
		msr.translate(0, 18 / 16d, 0);
		msr.rotateXDegrees(angle + 90);
	}

	public static void transformHead(TransformStack<?> msr, float angle) {
		msr.translate(0, 17 / 16d, 0);
		msr.rotateXDegrees(angle);
	}

	@Override
	public boolean shouldRenderOffScreen(ArmBlockEntity be) {
		return true;
	}
}
