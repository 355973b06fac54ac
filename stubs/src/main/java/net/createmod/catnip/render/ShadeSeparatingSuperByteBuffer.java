// Stand-in for Catnip's ShadeSeparatingSuperByteBuffer: a SuperByteBuffer keeping shaded and unshaded quads apart;
// unshaded quads are written with the fake diffuse normal (straight up), or straight down when inverted.
package net.createmod.catnip.render;

import java.util.List;

import org.joml.Vector3f;

public class ShadeSeparatingSuperByteBuffer extends SuperByteBuffer {
	private final boolean invertFakeDiffuseNormal;

	public ShadeSeparatingSuperByteBuffer(List<Vertex> vertices) { this(vertices, false); }

	public ShadeSeparatingSuperByteBuffer(List<Vertex> vertices, boolean invertFakeDiffuseNormal) {
		super(vertices);
		this.invertFakeDiffuseNormal = invertFakeDiffuseNormal;
	}


	@Override
	protected Vector3f normalOf(Vertex v) {
		if (v.shade()) return super.normalOf(v);
		return new Vector3f(0, invertFakeDiffuseNormal ? -1 : 1, 0);
	}
}
