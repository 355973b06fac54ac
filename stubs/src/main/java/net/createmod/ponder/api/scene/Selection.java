// Stand-in for Ponder's Selection: a set of block positions in a scene, combined by add and substract.
package net.createmod.ponder.api.scene;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Selection implements Predicate<BlockPos>, Iterable<BlockPos> {
	private final Set<BlockPos> positions = new LinkedHashSet<>();

	public static Selection of(Iterable<BlockPos> positions) {
		Selection s = new Selection();
		positions.forEach(p -> s.positions.add(p.immutable()));
		return s;
	}

	public static Selection fromTo(BlockPos a, BlockPos b) {
		Selection s = new Selection();
		for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
			for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
				for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++)
					s.positions.add(new BlockPos(x, y, z));
		return s;
	}

	public Selection add(Selection other) { positions.addAll(other.positions); return this; }
	public Selection substract(Selection other) { positions.removeAll(other.positions); return this; }
	public Selection copy() { return of(positions); }
	public Set<BlockPos> positions() { return Collections.unmodifiableSet(positions); }
	@Override public boolean test(BlockPos pos) { return positions.contains(pos); }
	@Override public java.util.Iterator<BlockPos> iterator() { return positions().iterator(); }
	@Override public void forEach(Consumer<? super BlockPos> action) { positions.forEach(action); }

	public Vec3 getCenter() {
		if (positions.isEmpty()) return Vec3.ZERO;
		double x = 0, y = 0, z = 0;
		for (BlockPos p : positions) { x += p.getX() + .5; y += p.getY() + .5; z += p.getZ() + .5; }
		int n = positions.size();
		return new Vec3(x / n, y / n, z / n);
	}
}
