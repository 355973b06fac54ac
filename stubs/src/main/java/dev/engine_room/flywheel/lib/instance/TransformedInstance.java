// Stand-in for Flywheel's TransformedInstance: an instance placed by a pose matrix (JOML), with colour and light.
package dev.engine_room.flywheel.lib.instance;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.transform.Affine;

public class TransformedInstance extends ColoredLitInstance implements Affine<TransformedInstance> {
	public final Matrix4f pose = new Matrix4f();

	public TransformedInstance(InstanceType<? extends TransformedInstance> type, InstanceHandle handle) { super(type, handle); }

	public TransformedInstance setTransform(PoseStack stack) { pose.set(stack.last().pose()); return this; }
	public TransformedInstance setTransform(PoseStack.Pose p) { pose.set(p.pose()); return this; }
	public TransformedInstance setIdentityTransform() { pose.identity(); return this; }
	/** Scales the instance to nothing, hiding it while keeping it. */
	public TransformedInstance setZeroTransform() { pose.zero(); return this; }
	public TransformedInstance mul(Matrix4fc m) { pose.mul(m); return this; }

	@Override public TransformedInstance translate(float x, float y, float z) { pose.translate(x, y, z); return this; }
	@Override public TransformedInstance rotate(Quaternionfc q) { pose.rotate(q); return this; }
	@Override public TransformedInstance scale(float x, float y, float z) { pose.scale(x, y, z); return this; }
	@Override public TransformedInstance light(int packedLight) { super.light(packedLight); return this; }
	@Override public TransformedInstance color(int r, int g, int b, int a) { super.color(r, g, b, a); return this; }
}
