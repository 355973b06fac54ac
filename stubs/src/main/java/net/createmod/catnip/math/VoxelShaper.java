// Stand-in for Catnip's VoxelShaper: one shape turned to each direction (boxes rotated about the block centre).
package net.createmod.catnip.math;

import java.util.EnumMap;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VoxelShaper {
	private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

	public VoxelShape get(Direction direction) { return shapes.get(direction); }

	/** The shape as given faces `facing`; every direction gets it turned so that side faces that direction. */
	public static VoxelShaper forDirectional(VoxelShape shape, Direction facing) {
		VoxelShaper s = new VoxelShaper();
		for (Direction d : Direction.values()) s.shapes.put(d, rotate(shape, turn(facing, d)));
		return s;
	}

	/** Like forDirectional over the horizontal directions only, turning about the vertical axis. */
	public static VoxelShaper forHorizontal(VoxelShape shape, Direction facing) {
		VoxelShaper s = new VoxelShaper();
		for (Direction d : Direction.values())
			if (d.getAxis().isHorizontal())
				s.shapes.put(d, rotate(shape, new Quaternionf().rotationY((float) Math.toRadians(facing.toYRot() - d.toYRot()))));
		return s;
	}

	private static Quaternionf turn(Direction from, Direction to) {
		if (from == to.getOpposite())
			return new Quaternionf().rotationAxis((float) Math.PI, from.getAxis() == Direction.Axis.Y ? 1 : 0, 0, from.getAxis() == Direction.Axis.Y ? 0 : 1)
				.normalize();
		return new Quaternionf().rotationTo(from.getStepX(), from.getStepY(), from.getStepZ(), to.getStepX(), to.getStepY(), to.getStepZ());
	}

	private static VoxelShape rotate(VoxelShape shape, Quaternionf q) {
		VoxelShape out = Shapes.empty();
		for (AABB b : shape.toAabbs()) {
			Vector3f a = q.transform(new Vector3f((float) b.minX - .5f, (float) b.minY - .5f, (float) b.minZ - .5f));
			Vector3f c = q.transform(new Vector3f((float) b.maxX - .5f, (float) b.maxY - .5f, (float) b.maxZ - .5f));
			out = Shapes.or(out, Shapes.create(new AABB(snap(Math.min(a.x, c.x)), snap(Math.min(a.y, c.y)), snap(Math.min(a.z, c.z)),
				snap(Math.max(a.x, c.x)), snap(Math.max(a.y, c.y)), snap(Math.max(a.z, c.z)))));
		}
		return out;
	}

	private static double snap(float v) { return Math.round((v + .5) * 1024) / 1024.0; }
}
