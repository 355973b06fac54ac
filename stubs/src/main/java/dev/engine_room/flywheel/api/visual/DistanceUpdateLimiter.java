// Stand-in for Flywheel's DistanceUpdateLimiter: decides whether a far visual updates this frame.
package dev.engine_room.flywheel.api.visual;

public interface DistanceUpdateLimiter {
	boolean shouldUpdate(double distanceSquared);
}
