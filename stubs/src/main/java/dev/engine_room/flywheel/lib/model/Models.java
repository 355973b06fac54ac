// Stand-in for Flywheel's Models: cached models of partials and block states.
package dev.engine_room.flywheel.lib.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.world.level.block.state.BlockState;

public final class Models {
	private static final Map<Object, Model> CACHE = new ConcurrentHashMap<>();

	public static Model partial(PartialModel partial) { return CACHE.computeIfAbsent(partial, SourceModel::new); }

	public static Model block(BlockState state) { return CACHE.computeIfAbsent(state, SourceModel::new); }

	/**
	 * Models here hold only their key and no meshes, while Flywheel builds each one from baked
	 * geometry.
	 */
	record SourceModel(Object source) implements Model {}
}
