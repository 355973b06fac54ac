// Stand-in for Create's AllInstanceTypes: Create's Flywheel instance types.
package com.simibubi.create.foundation.render;

import com.simibubi.create.content.kinetics.base.RotatingInstance;

import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.SimpleInstanceType;

public class AllInstanceTypes {
	/**
	 * Create's type also sets a layout, writer and shaders.
	 */
	public static final InstanceType<RotatingInstance> ROTATING = SimpleInstanceType.builder(RotatingInstance::new).build();
}
