// Stand-in for Ponder's PonderElement: something shown in a scene, visible or not.
package net.createmod.ponder.api.element;

public interface PonderElement {
	boolean isVisible();

	void setVisible(boolean visible);
}
