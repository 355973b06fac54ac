// Stand-in for Ponder's PonderElementBase: an element with a visibility flag.
package net.createmod.ponder.foundation.element;

import net.createmod.ponder.api.element.PonderElement;

public abstract class PonderElementBase implements PonderElement {
	private boolean visible = true;

	@Override public boolean isVisible() { return visible; }
	@Override public void setVisible(boolean visible) { this.visible = visible; }
}
