// Stand-in for Catnip's ChasingAABBOutline: a box outline that slides towards its target box each tick.
package net.createmod.catnip.outliner;

import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChasingAABBOutline extends AABBOutline {
	AABB targetBB, prevBB;

	public ChasingAABBOutline(AABB bb) { super(bb); prevBB = targetBB = bb; }

	public void target(AABB target) { targetBB = target; }

	@Override
	public void tick() { prevBB = bb; setBounds(interpolate(bb, targetBB, .5f)); }

	@Override
	public List<Vec3[]> lines(float pt) { return edges(interpolate(prevBB, bb, pt)); }

	static AABB interpolate(AABB a, AABB b, float p) {
		return new AABB(a.minX + (b.minX - a.minX) * p, a.minY + (b.minY - a.minY) * p, a.minZ + (b.minZ - a.minZ) * p,
			a.maxX + (b.maxX - a.maxX) * p, a.maxY + (b.maxY - a.maxY) * p, a.maxZ + (b.maxZ - a.maxZ) * p);
	}
}
