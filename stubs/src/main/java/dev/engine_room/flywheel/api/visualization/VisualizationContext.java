// Stand-in for Flywheel's VisualizationContext: what a visual builds its instances with.
package dev.engine_room.flywheel.api.visualization;

import dev.engine_room.flywheel.api.instance.InstancerProvider;
import net.minecraft.core.Vec3i;

public interface VisualizationContext {
	InstancerProvider instancerProvider();

	Vec3i renderOrigin();
}
