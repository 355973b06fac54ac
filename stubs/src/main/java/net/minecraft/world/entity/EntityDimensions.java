// Stand-in for Minecraft's EntityDimensions: an entity's width, height and eye height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

/**
 * Minecraft's record also holds entity attachments, such as passenger points; this one does not.
 */
public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float w, float h) { return new EntityDimensions(w, h, h * 0.85f, false); }
    public EntityDimensions withEyeHeight(float eye) { return new EntityDimensions(width, height, eye, fixed); }
    public EntityDimensions scale(float f) { return fixed || f == 1 ? this : new EntityDimensions(width * f, height * f, eyeHeight * f, false); }
    public AABB makeBoundingBox(Vec3 p) { return makeBoundingBox(p.x, p.y, p.z); }
    public AABB makeBoundingBox(double x, double y, double z) { float r = width / 2; return new AABB(x - r, y, z - r, x + r, y + height, z + r); }
}
