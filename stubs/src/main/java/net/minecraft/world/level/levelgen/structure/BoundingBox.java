// Stand-in for Minecraft's BoundingBox: an inclusive integer block box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    /**
     * Inverted bounds are swapped silently; Minecraft also logs an error.
     */
    public BoundingBox {
        int x0 = Math.min(minX, maxX), y0 = Math.min(minY, maxY), z0 = Math.min(minZ, maxZ);
        maxX = Math.max(minX, maxX); maxY = Math.max(minY, maxY); maxZ = Math.max(minZ, maxZ);
        minX = x0; minY = y0; minZ = z0;
    }

    public boolean isInside(Vec3i p) {
        return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ;
    }
}
