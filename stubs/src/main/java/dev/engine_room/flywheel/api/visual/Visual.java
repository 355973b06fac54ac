// Stand-in for Flywheel's Visual: the instanced drawing of one object.
package dev.engine_room.flywheel.api.visual;

public interface Visual {
	default void update(float partialTick) {}

	void delete();
}
