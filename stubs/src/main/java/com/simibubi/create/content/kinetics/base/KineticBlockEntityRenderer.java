// Stand-in for Create's KineticBlockEntityRenderer: draws a kinetic block's model turned by its speed over time.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> extends SafeBlockEntityRenderer<T> {
	public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	protected void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		if (VisualizationManager.supportsVisualization(be.getLevel()))
			return;
		BlockState state = getRenderedBlockState(be);
		// Always draws into the solid render layer, whereas Create's renderer asks an overridable
		// method for the layer, so a model's cutout or translucent parts are drawn as solid here.
		renderRotatingBuffer(be, getRotatedModel(be, state), ms, buffer.getBuffer(RenderType.solid()), light);
	}

	protected BlockState getRenderedBlockState(T be) {
		return be.getBlockState();
	}

	protected SuperByteBuffer getRotatedModel(T be, BlockState state) {
		return CachedBuffers.block(state);
	}

	public static void renderRotatingBuffer(KineticBlockEntity be, SuperByteBuffer sbb, PoseStack ms, VertexConsumer buffer, int light) {
		standardKineticRotationTransform(sbb, be, light).renderInto(ms, buffer);
	}

	/** Angle in radians: speed (rpm) times render time, plus the meshing offset. */
	public static float getAngleForBe(KineticBlockEntity be, BlockPos pos, Direction.Axis axis) {
		float time = AnimationTickHolder.getRenderTime(be.getLevel());
		float offset = KineticBlockEntityVisual.rotationOffset(be.getBlockState(), axis, pos);
		return ((time * be.getSpeed() * 3f / 10 + offset) % 360) / 180 * (float) Math.PI;
	}

	public static SuperByteBuffer standardKineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be, int light) {
		Direction.Axis axis = KineticBlockEntityVisual.rotationAxis(be.getBlockState());
		return kineticRotationTransform(buffer, be, axis, getAngleForBe(be, be.getBlockPos(), axis), light);
	}

	public static SuperByteBuffer kineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be, Direction.Axis axis,
		float angle, int light) {
		buffer.light(light);
		buffer.rotateCentered(angle, Direction.fromAxisAndDirection(axis, Direction.AxisDirection.POSITIVE));
		return buffer;
	}

	public static BlockState shaft(Direction.Axis axis) {
		return AllBlocks.SHAFT.getDefaultState().setValue(BlockStateProperties.AXIS, axis);
	}
}
