// Stand-in for Minecraft's Vec3: an immutable double vector with the maths the mod uses.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class Vec3 implements net.minecraft.core.Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3(org.joml.Vector3f v) { this(v.x, v.y, v.z); }

    public static Vec3 atLowerCornerOf(Vec3i p) { return new Vec3(p.getX(), p.getY(), p.getZ()); }
    public static Vec3 atCenterOf(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public static Vec3 atBottomCenterOf(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        // This computes in double precision with Math.cos and Math.sin, while Minecraft uses Mth's
        // float sine table, so the results can differ from the game's in the low digits.
        double f = Math.cos(-yRot * Math.PI / 180 - Math.PI), g = Math.sin(-yRot * Math.PI / 180 - Math.PI);
        double h = -Math.cos(-xRot * Math.PI / 180), i = Math.sin(-xRot * Math.PI / 180);
        return new Vec3(g * h, i, f * h);
    }

    @Override public double x() { return x; }
    @Override public double y() { return y; }
    @Override public double z() { return z; }
    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 multiply(Vec3 o) { return multiply(o.x, o.y, o.z); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 reverse() { return scale(-1); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double horizontalDistance() { return Math.sqrt(horizontalDistanceSqr()); }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public Vec3 normalize() { double l = length(); return l < 1e-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
    public Vec3 cross(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    public double distanceToSqr(Vec3 o) { return distanceToSqr(o.x, o.y, o.z); }
    public double distanceToSqr(double ox, double oy, double oz) { double a = ox - x, b = oy - y, c = oz - z; return a * a + b * b + c * c; }
    public boolean closerThan(Vec3 o, double d) { return distanceToSqr(o) < d * d; }
    public Vec3 lerp(Vec3 to, double t) { return new Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t); }
    public Vec3 relative(Direction d, double len) { Vec3i n = d.getNormal(); return add(n.getX() * len, n.getY() * len, n.getZ() * len); }
    public double get(Direction.Axis axis) { return axis.choose(x, y, z); }
    public Vec3 with(Direction.Axis axis, double v) {
        return new Vec3(axis == Direction.Axis.X ? v : x, axis == Direction.Axis.Y ? v : y, axis == Direction.Axis.Z ? v : z);
    }
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
