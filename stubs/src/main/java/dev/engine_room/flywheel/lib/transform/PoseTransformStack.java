// Stand-in for Flywheel's PoseTransformStack: a TransformStack writing into a vanilla PoseStack.
package dev.engine_room.flywheel.lib.transform;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

import com.mojang.blaze3d.vertex.PoseStack;

public final class PoseTransformStack implements TransformStack<PoseTransformStack> {
	private final PoseStack stack;

	public PoseTransformStack(PoseStack stack) { this.stack = stack; }

	public PoseStack unwrap() { return stack; }

	@Override public PoseTransformStack pushPose() { stack.pushPose(); return this; }
	@Override public PoseTransformStack popPose() { stack.popPose(); return this; }
	@Override public PoseTransformStack translate(float x, float y, float z) { stack.translate(x, y, z); return this; }
	@Override public PoseTransformStack rotate(Quaternionfc q) { stack.mulPose(new Quaternionf(q)); return this; }
	@Override public PoseTransformStack scale(float x, float y, float z) { stack.scale(x, y, z); return this; }
}
