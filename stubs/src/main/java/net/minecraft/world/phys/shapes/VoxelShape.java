// Stand-in for Minecraft's VoxelShape: a shape kept as a list of boxes, with real bounds and unions.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }
    public double min(Direction.Axis a) { return boxes.isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(a); }
    public double max(Direction.Axis a) { return boxes.isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(a); }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null; double bestD = Double.MAX_VALUE;
        for (AABB b : boxes) {
            AABB m = b.move(pos);
            var hit = m.clip(from, to);
            if (hit.isPresent() && hit.get().distanceToSqr(from) < bestD) {
                Vec3 h = hit.get(); bestD = h.distanceToSqr(from);
                Direction face = Direction.getNearest(h.x - m.getCenter().x, (h.y - m.getCenter().y) * m.getXsize() / Math.max(1e-9, m.getYsize()), (h.z - m.getCenter().z) * m.getXsize() / Math.max(1e-9, m.getZsize()));
                // The hit is never marked inside here, while Minecraft's VoxelShape.clip reports a
                // start inside the shape as an inside hit facing against the ray.
                best = new BlockHitResult(h, face, pos, false);
            }
        }
        return best;
    }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
