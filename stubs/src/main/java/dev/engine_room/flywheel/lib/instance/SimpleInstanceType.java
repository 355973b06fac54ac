// Stand-in for Flywheel's SimpleInstanceType: an instance type made from a constructor reference.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

public class SimpleInstanceType<I extends Instance> implements InstanceType<I> {
	private final Factory<I> factory;

	public SimpleInstanceType(Factory<I> factory) { this.factory = factory; }

	public static <I extends Instance> Builder<I> builder(Factory<I> factory) { return new Builder<>(factory); }

	@Override
	public I create(InstanceHandle handle) { return factory.create(this, handle); }

	@FunctionalInterface
	public interface Factory<I extends Instance> {
		I create(InstanceType<I> type, InstanceHandle handle);
	}

	public static class Builder<I extends Instance> {
		private final Factory<I> factory;

		Builder(Factory<I> factory) { this.factory = factory; }

		/**
		 * Builds from the factory alone, while Flywheel's build also checks that a layout, writer
		 * and shaders were set.
		 */
		public SimpleInstanceType<I> build() { return new SimpleInstanceType<>(factory); }
	}
}
