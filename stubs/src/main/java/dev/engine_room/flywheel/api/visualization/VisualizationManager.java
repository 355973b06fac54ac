// Stand-in for Flywheel's VisualizationManager: per-level keeper of visuals; whether a level is visualized is a host setting.
package dev.engine_room.flywheel.api.visualization;

import org.jetbrains.annotations.Nullable;

import dev.engine_room.flywheel.impl.VisualizationManagerImpl;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface VisualizationManager {
	/**
	 * Decided here by a host flag and client-side check; Flywheel asks whether its rendering
	 * backend is on.
	 */
	static boolean supportsVisualization(@Nullable LevelAccessor level) { return VisualizationManagerImpl.supports(level); }

	@Nullable
	static VisualizationManager get(@Nullable LevelAccessor level) { return VisualizationManagerImpl.get(level); }

	Vec3i renderOrigin();

	VisualManager<BlockEntity> blockEntities();
}
