// Stand-in for Flywheel's InstanceHandle: an instance's place in its instancer.
package dev.engine_room.flywheel.api.instance;

public interface InstanceHandle {
	void setChanged();

	void setDeleted();

	void setVisible(boolean visible);

	boolean isVisible();
}
