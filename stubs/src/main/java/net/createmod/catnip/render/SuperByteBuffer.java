// Stand-in for Catnip's SuperByteBuffer: a model's vertices plus a recorded chain of transforms, light, colour and UV
// shifts; renderInto writes the transformed vertices to a VertexConsumer, then the chain resets.
package net.createmod.catnip.render;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;
import org.joml.Vector3f;
import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.transform.TransformStack;

public class SuperByteBuffer implements TransformStack<SuperByteBuffer> {
	/** One vertex of the template: position, packed ABGR colour, UV, normal; `shade` is the quad's shading flag. */
	public record Vertex(float x, float y, float z, int color, float u, float v, float nx, float ny, float nz, boolean shade) {}

	protected final List<Vertex> vertices;
	protected Matrix4f pose = new Matrix4f();
	protected Matrix3f normal = new Matrix3f();
	private final Deque<Matrix4f[]> stack = new ArrayDeque<>();
	protected int packedLight = -1, overlay = 0xA0000;
	protected int r = 255, g = 255, b = 255, a = 255;
	protected SpriteShiftEntry shift;
	protected float scrollU, scrollV;

	public SuperByteBuffer(List<Vertex> vertices) { this.vertices = List.copyOf(vertices); }

	public boolean isEmpty() { return vertices.isEmpty(); }
	public List<Vertex> vertices() { return vertices; }

	public void renderInto(PoseStack input, VertexConsumer builder) {
		Matrix4f m = new Matrix4f(input.last().pose()).mul(pose);
		Matrix3f n = new Matrix3f(input.last().normal()).mul(normal);
		Vector4f p = new Vector4f();
		Vector3f nv = new Vector3f();
		for (Vertex v : vertices) {
			m.transform(p.set(v.x(), v.y(), v.z(), 1));
			n.transform(nv.set(normalOf(v))).normalize();
			float u = v.u(), vv = v.v();
			if (shift != null) {
				u = u - shift.getOriginal().getU0() + shift.getTarget().getU0() + scrollU;
				vv = vv - shift.getOriginal().getV0() + shift.getTarget().getV0() + scrollV;
			}
			int c = v.color();
			builder.addVertex(p.x, p.y, p.z)
				.setColor((c & 255) * r / 255, (c >> 8 & 255) * g / 255, (c >> 16 & 255) * b / 255, (c >>> 24) * a / 255)
				.setUv(u, vv).setOverlay(overlay).setLight(packedLight < 0 ? 0xF000F0 : packedLight)
				.setNormal(nv.x, nv.y, nv.z);
		}
		reset();
	}

	protected Vector3f normalOf(Vertex v) { return new Vector3f(v.nx(), v.ny(), v.nz()); }

	public SuperByteBuffer reset() {
		pose.identity(); normal.identity(); stack.clear();
		packedLight = -1; overlay = 0xA0000; r = g = b = a = 255; shift = null; scrollU = scrollV = 0;
		return this;
	}

	@Override public SuperByteBuffer translate(float x, float y, float z) { pose.translate(x, y, z); return this; }
	@Override public SuperByteBuffer rotate(Quaternionfc q) { pose.rotate(q); normal.rotate(q); return this; }

	@Override
	public SuperByteBuffer scale(float x, float y, float z) {
		pose.scale(x, y, z);
		if (x != 0 && y != 0 && z != 0) normal.scale(1 / x, 1 / y, 1 / z);
		return this;
	}

	@Override
	public SuperByteBuffer pushPose() { stack.push(new Matrix4f[] { new Matrix4f(pose), new Matrix4f().set(normal) }); return this; }

	@Override
	public SuperByteBuffer popPose() {
		Matrix4f[] top = stack.pop();
		pose = top[0]; normal = top[1].get3x3(new Matrix3f());
		return this;
	}

	public SuperByteBuffer transform(PoseStack ms) { return transform(ms.last().pose(), ms.last().normal()); }
	public SuperByteBuffer transform(Matrix4f p, Matrix3f n) { pose.mul(p); normal.mul(n); return this; }
	public SuperByteBuffer light(int packedLight) { this.packedLight = packedLight; return this; }
	public SuperByteBuffer overlay(int overlay) { this.overlay = overlay; return this; }
	public SuperByteBuffer color(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
	public SuperByteBuffer color(int rgb) { return color(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 255); }

	public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float scrollU, float scrollV) {
		shift = entry; this.scrollU = scrollU; this.scrollV = scrollV;
		return this;
	}

}
