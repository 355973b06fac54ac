// Stand-in for Flywheel's VisualizerRegistry: the visualizer of each block entity type.
package dev.engine_room.flywheel.api.visualization;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class VisualizerRegistry {
	/**
	 * Kept in a static map here; Flywheel stores each visualizer on its block entity type.
	 */
	private static final Map<BlockEntityType<?>, BlockEntityVisualizer<?>> VISUALIZERS = new HashMap<>();

	@SuppressWarnings("unchecked")
	@Nullable
	public static <T extends BlockEntity> BlockEntityVisualizer<? super T> getVisualizer(BlockEntityType<T> type) {
		return (BlockEntityVisualizer<? super T>) VISUALIZERS.get(type);
	}

	public static <T extends BlockEntity> void setVisualizer(BlockEntityType<T> type, @Nullable BlockEntityVisualizer<? super T> v) {
		if (v == null) VISUALIZERS.remove(type); else VISUALIZERS.put(type, v);
	}
}
