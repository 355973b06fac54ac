// Stand-in for Flywheel's DynamicVisual: a visual updated every frame, with the frame's context.
package dev.engine_room.flywheel.api.visual;

import org.joml.FrustumIntersection;

import net.minecraft.world.phys.Vec3;

public interface DynamicVisual extends Visual {
	interface Context {
		Vec3 cameraPosition();

		FrustumIntersection frustum();

		float partialTick();

		DistanceUpdateLimiter limiter();
	}
}
