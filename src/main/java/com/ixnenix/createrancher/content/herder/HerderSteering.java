package com.ixnenix.createrancher.content.herder;

import net.createmod.catnip.math.AngleHelper;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Moves carried cargo towards a destination: up to a travel height, across,
 * then down. Horizontal legs sweep around a hub rather than cutting straight
 * across it.
 */
public class HerderSteering {

    /**
     * Distances within this tolerance count as arrived.
     */
    private static final double EPSILON = 1.0E-4;

    /**
     * Where cargo moved {@code distance} blocks from {@code from} on the way to
     * {@code to} ends up - short of {@code to}, if the journey is too long.
     *
     * @param minTravelHeight The lowest height the cargo may be carried across at.
     * @param axisX           The X of the hub the cargo sweeps around.
     * @param axisZ           The Z of the hub the cargo sweeps around.
     */
    public static Vec3 step(Vec3 from, Vec3 to, double minTravelHeight, double axisX, double axisZ, double distance) {
        // Carried at least at the travel height, never below the destination.
        double travelHeight = Math.max(minTravelHeight, to.y);
        Vec3 at = from;
        double remaining = distance;
        // Rise, sweep, descend - as much of it as the distance allows.
        for (int leg = 0; leg < 3 && remaining > EPSILON; leg++) {
            double swept = horizontalDistance(at, to);
            // Also taken when swept is NaN. Once above or below the target, only vertical motion
            // remains, up or down as needed.
            if (!(swept > EPSILON)) {
                double dropped = to.y - at.y;
                if (Math.abs(dropped) <= remaining)
                    return to;
                return at.add(0, Math.copySign(remaining, dropped), 0);
            }
            if (at.y < travelHeight - EPSILON) {
                double rise = Math.min(remaining, travelHeight - at.y);
                at = at.add(0, rise, 0);
                remaining -= rise;
            } else if (swept <= remaining) {
                at = new Vec3(to.x, at.y, to.z);
                remaining -= swept;
            } else {
                return sweepBy(at, to, axisX, axisZ, remaining);
            }
        }
        // Reached only when the distance runs out between legs.
        return at;
    }

    private static double horizontalDistance(Vec3 a, Vec3 b) {
        return Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.z - a.z) * (b.z - a.z));
    }

    /** The point on the swept path about {@code distance} blocks in a straight line from {@code from}. */
    private static Vec3 sweepBy(Vec3 from, Vec3 to, double axisX, double axisZ, double distance) {
        // Bisect for the fraction of the path at that distance.
        double lo = 0, hi = 1;
        // 20 halvings narrow the fraction to about 1e-6. Returning lo keeps the straight-line
        // distance at or below the requested distance.
        for (int i = 0; i < 20; i++) {
            double mid = (lo + hi) / 2;
            if (horizontalDistance(from, sweep(from, to, axisX, axisZ, mid)) > distance)
                hi = mid;
            else
                lo = mid;
        }
        return sweep(from, to, axisX, axisZ, lo);
    }

    /**
     * The point a fraction {@code t} of the way along a path that winds around
     * the hub, interpolating both radius and bearing, the bearing the short way
     * around.
     */
    private static Vec3 sweep(Vec3 from, Vec3 to, double axisX, double axisZ, double t) {
        double radius0 = radius(from, axisX, axisZ);
        double radius1 = radius(to, axisX, axisZ);
        // Too close to the hub for a meaningful bearing; go straight.
        if (radius0 < MIN_SWEEP_RADIUS || radius1 < MIN_SWEEP_RADIUS)
            return new Vec3(Mth.lerp(t, from.x, to.x), from.y, Mth.lerp(t, from.z, to.z));
        double radius = Mth.lerp(t, radius0, radius1);
        float bearing = AngleHelper.angleLerp(t, angle(from, axisX, axisZ), angle(to, axisX, axisZ));
        double rad = bearing * Mth.DEG_TO_RAD;
        // The sweep is purely horizontal; height stays at from.y.
        return new Vec3(axisX + Math.cos(rad) * radius, from.y, axisZ + Math.sin(rad) * radius);
    }

    private static final double MIN_SWEEP_RADIUS = 0.25;

    private static double radius(Vec3 pos, double axisX, double axisZ) {
        return Math.sqrt((pos.x - axisX) * (pos.x - axisX) + (pos.z - axisZ) * (pos.z - axisZ));
    }

    private static float angle(Vec3 pos, double axisX, double axisZ) {
        // Bearing in degrees, measured from +X towards +Z.
        return AngleHelper.deg(Mth.atan2(pos.z - axisZ, pos.x - axisX));
    }
}
