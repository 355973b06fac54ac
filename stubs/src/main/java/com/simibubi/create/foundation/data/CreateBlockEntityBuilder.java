// Stand-in for Create's CreateBlockEntityBuilder: a block entity builder that also attaches a Flywheel visual.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CreateBlockEntityBuilder<T extends BlockEntity, P> extends BlockEntityBuilder<T, P> {
	public CreateBlockEntityBuilder(AbstractRegistrate<?> owner, P parent, String name, BlockEntityFactory<T> factory) {
		super(owner, parent, name, factory);
	}

	public CreateBlockEntityBuilder<T, P> visual(NonNullSupplier<SimpleBlockEntityVisualizer.Factory<T>> visualFactory) {
		return visual(visualFactory, true);
	}

	/** Registers the visualizer with the type; when renderNormally is false the block entity renderer is skipped. */
	public CreateBlockEntityBuilder<T, P> visual(NonNullSupplier<SimpleBlockEntityVisualizer.Factory<T>> visualFactory, boolean renderNormally) {
		onRegister(type -> SimpleBlockEntityVisualizer.builder(type).factory(visualFactory.get())
				.skipVanillaRender(be -> !renderNormally).apply());
		return this;
	}
}
