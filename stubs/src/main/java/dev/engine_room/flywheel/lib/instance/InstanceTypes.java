// Stand-in for Flywheel's InstanceTypes: the built-in instance types.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.InstanceType;

public final class InstanceTypes {
	/**
	 * This stub's type holds only a constructor, while Flywheel's TRANSFORMED also carries a
	 * layout, a writer and shaders.
	 */
	public static final InstanceType<TransformedInstance> TRANSFORMED = new SimpleInstanceType<>(TransformedInstance::new);
}
