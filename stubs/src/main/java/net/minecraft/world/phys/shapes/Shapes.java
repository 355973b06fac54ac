// Stand-in for Minecraft's Shapes: box/block/empty shapes and boolean joins computed cell by cell.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public interface DoubleLineConsumer { void consume(double x1, double y1, double z1, double x2, double y2, double z2); }

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /**
     * Min values above max values are swapped by the AABB constructor here, whereas Minecraft's
     * Shapes.box throws IllegalArgumentException for them.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return create(new AABB(x1, y1, z1, x2, y2, z2)); }
    /**
     * Only sizes of zero or less give the empty shape here, while Minecraft also treats sizes
     * below 1e-7 as empty.
     */
    public static VoxelShape create(AABB b) { return b.getXsize() <= 0 || b.getYsize() <= 0 || b.getZsize() <= 0 ? EMPTY : new VoxelShape(List.of(b)); }
    public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    public static VoxelShape or(VoxelShape a, VoxelShape... more) { for (VoxelShape s : more) a = or(a, s); return a; }
    public static VoxelShape or(VoxelShape a, VoxelShape b) { return join(a, b, BooleanOp.OR); }
    public static VoxelShape joinUnoptimized(VoxelShape a, VoxelShape b, BooleanOp op) { return join(a, b, op); }

    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(false, false)) throw new IllegalArgumentException("infinite shape");
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (VoxelShape s : List.of(a, b)) for (AABB c : s.boxes) { xs.add(c.minX); xs.add(c.maxX); ys.add(c.minY); ys.add(c.maxY); zs.add(c.minZ); zs.add(c.maxZ); }
        Double[] x = xs.toArray(Double[]::new), y = ys.toArray(Double[]::new), z = zs.toArray(Double[]::new);
        List<AABB> out = new ArrayList<>();
        for (int i = 0; i + 1 < x.length; i++) for (int j = 0; j + 1 < y.length; j++) {
            int start = -1;
            for (int k = 0; k + 1 <= z.length; k++) {
                boolean in = false;
                if (k + 1 < z.length) {
                    double cx = (x[i] + x[i + 1]) / 2, cy = (y[j] + y[j + 1]) / 2, cz = (z[k] + z[k + 1]) / 2;
                    in = op.apply(inside(a, cx, cy, cz), inside(b, cx, cy, cz));
                }
                if (in && start < 0) start = k;
                if (!in && start >= 0) { out.add(new AABB(x[i], y[j], z[start], x[i + 1], y[j + 1], z[k])); start = -1; }
            }
        }
        return new VoxelShape(out);
    }

    private static boolean inside(VoxelShape s, double x, double y, double z) {
        for (AABB b : s.boxes) if (b.contains(x, y, z)) return true;
        return false;
    }

    /** Whether the face of a (towards dir) and the opposite face of b together cover the whole unit face. */
    public static boolean blockOccudes(VoxelShape a, VoxelShape b, Direction dir) {
        Direction.Axis ax = dir.getAxis();
        boolean pos = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        VoxelShape faces = or(flatten(a, ax, pos ? 1 : 0), flatten(b, ax, pos ? 0 : 1));
        return join(block(), faces, BooleanOp.ONLY_FIRST).isEmpty();
    }

    private static VoxelShape flatten(VoxelShape s, Direction.Axis ax, double face) {
        List<AABB> out = new ArrayList<>();
        for (AABB c : s.boxes) if (Math.abs((face == 1 ? c.max(ax) : c.min(ax)) - face) < 1e-7)
            out.add(new AABB(ax == Direction.Axis.X ? 0 : c.minX, ax == Direction.Axis.Y ? 0 : c.minY, ax == Direction.Axis.Z ? 0 : c.minZ,
                ax == Direction.Axis.X ? 1 : c.maxX, ax == Direction.Axis.Y ? 1 : c.maxY, ax == Direction.Axis.Z ? 1 : c.maxZ));
        return new VoxelShape(out);
    }
}
