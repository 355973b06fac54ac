// Stand-in for Catnip's LineOutline: a single line segment.
package net.createmod.catnip.outliner;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public class LineOutline extends Outline {
	protected Vec3 start = Vec3.ZERO, end = Vec3.ZERO;

	public LineOutline set(Vec3 start, Vec3 end) { this.start = start; this.end = end; return this; }

	@Override
	public List<Vec3[]> lines(float pt) { return List.<Vec3[]>of(new Vec3[] { start, end }); }
}
