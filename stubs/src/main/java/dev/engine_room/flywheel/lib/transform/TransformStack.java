// Stand-in for Flywheel's TransformStack: an Affine that can push and pop.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;

public interface TransformStack<Self extends TransformStack<Self>> extends Affine<Self> {
	static PoseTransformStack of(PoseStack stack) { return new PoseTransformStack(stack); }

	Self pushPose();

	Self popPose();
}
