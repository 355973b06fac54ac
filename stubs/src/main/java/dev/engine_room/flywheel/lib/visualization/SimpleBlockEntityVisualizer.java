// Stand-in for Flywheel's SimpleBlockEntityVisualizer: a visualizer from a factory, registered for a block entity type.
package dev.engine_room.flywheel.lib.visualization;

import java.util.function.Predicate;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.BlockEntityVisualizer;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class SimpleBlockEntityVisualizer<T extends BlockEntity> implements BlockEntityVisualizer<T> {
	protected final Factory<T> visualFactory;
	protected final Predicate<T> skipVanillaRender;

	public SimpleBlockEntityVisualizer(Factory<T> visualFactory, Predicate<T> skipVanillaRender) {
		this.visualFactory = visualFactory;
		this.skipVanillaRender = skipVanillaRender;
	}

	public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) { return new Builder<>(type); }

	@Override
	public BlockEntityVisual<? super T> createVisual(VisualizationContext ctx, T be, float pt) { return visualFactory.create(ctx, be, pt); }

	@Override
	public boolean skipVanillaRender(T be) { return skipVanillaRender.test(be); }

	@FunctionalInterface
	public interface Factory<T extends BlockEntity> {
		BlockEntityVisual<? super T> create(VisualizationContext ctx, T blockEntity, float partialTick);
	}

	public static class Builder<T extends BlockEntity> {
		protected final BlockEntityType<T> type;
		protected Factory<T> visualFactory;
		protected Predicate<T> skipVanillaRender = be -> true;

		public Builder(BlockEntityType<T> type) { this.type = type; }

		public Builder<T> factory(Factory<T> f) { visualFactory = f; return this; }
		public Builder<T> skipVanillaRender(Predicate<T> p) { skipVanillaRender = p; return this; }

		/**
		 * Registers even when no factory was set, while Flywheel's apply throws on a null factory.
		 */
		public SimpleBlockEntityVisualizer<T> apply() {
			SimpleBlockEntityVisualizer<T> v = new SimpleBlockEntityVisualizer<>(visualFactory, skipVanillaRender);
			VisualizerRegistry.setVisualizer(type, v);
			return v;
		}
	}
}
