// Stand-in for Flywheel's BlockEntityVisual: a visual of a block entity.
package dev.engine_room.flywheel.api.visual;

import java.util.function.Consumer;

import dev.engine_room.flywheel.api.instance.Instance;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityVisual<T extends BlockEntity> extends Visual {
	void collectCrumblingInstances(Consumer<Instance> consumer);
}
