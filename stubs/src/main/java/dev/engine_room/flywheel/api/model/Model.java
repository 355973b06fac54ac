// Stand-in for Flywheel's Model: the geometry instances are drawn with; here it names its source (a partial or a block state).
package dev.engine_room.flywheel.api.model;

public interface Model {
	/**
	 * Only names a source here; Flywheel's Model supplies meshes and a bounding sphere instead.
	 */
	Object source();
}
