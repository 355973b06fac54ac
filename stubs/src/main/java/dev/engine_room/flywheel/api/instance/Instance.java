// Stand-in for Flywheel's Instance: one drawn copy of a model, held by an instancer through its handle.
package dev.engine_room.flywheel.api.instance;

public interface Instance {
	InstanceType<?> type();

	InstanceHandle handle();

	default void setChanged() { handle().setChanged(); }

	default void delete() { handle().setDeleted(); }
}
