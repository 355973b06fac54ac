// Stand-in for Catnip's AABBOutline: the twelve edges of a box.
package net.createmod.catnip.outliner;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AABBOutline extends Outline {
	protected AABB bb;

	public AABBOutline(AABB bb) { this.bb = bb; }

	public void setBounds(AABB bb) { this.bb = bb; }
	public AABB getBounds() { return bb; }

	@Override
	public List<Vec3[]> lines(float partialTicks) { return edges(bb); }

	static List<Vec3[]> edges(AABB b) {
		List<Vec3[]> out = new ArrayList<>();
		double[] xs = { b.minX, b.maxX }, ys = { b.minY, b.maxY }, zs = { b.minZ, b.maxZ };
		for (double y : ys) for (double z : zs) out.add(new Vec3[] { new Vec3(b.minX, y, z), new Vec3(b.maxX, y, z) });
		for (double x : xs) for (double z : zs) out.add(new Vec3[] { new Vec3(x, b.minY, z), new Vec3(x, b.maxY, z) });
		for (double x : xs) for (double y : ys) out.add(new Vec3[] { new Vec3(x, y, b.minZ), new Vec3(x, y, b.maxZ) });
		return out;
	}
}
