// Stand-in for Ponder's ParticleEmitter: spawns particles into a ponder level at a point.
package net.createmod.ponder.api;

import net.createmod.ponder.api.level.PonderLevel;

@FunctionalInterface
public interface ParticleEmitter {
	void create(PonderLevel level, double x, double y, double z);
}
