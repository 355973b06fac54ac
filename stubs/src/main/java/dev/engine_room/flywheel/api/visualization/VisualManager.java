// Stand-in for Flywheel's VisualManager: queues objects to gain, lose or update their visual.
package dev.engine_room.flywheel.api.visualization;

public interface VisualManager<T> {
	int visualCount();

	void queueAdd(T obj);

	void queueRemove(T obj);

	void queueUpdate(T obj);
}
