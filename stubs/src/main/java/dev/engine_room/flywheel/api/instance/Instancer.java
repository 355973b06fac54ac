// Stand-in for Flywheel's Instancer: creates the instances of one model and one instance type.
package dev.engine_room.flywheel.api.instance;

public interface Instancer<I extends Instance> {
	I createInstance();

	default void createInstances(I[] arr) { for (int i = 0; i < arr.length; i++) arr[i] = createInstance(); }

	/** Moves an instance made by another instancer (same type) into this one, keeping its data. */
	void stealInstance(I other);
}
