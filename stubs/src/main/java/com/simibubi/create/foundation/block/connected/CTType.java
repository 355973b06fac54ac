// Stand-in for Create's CTType: a connected-texture layout (its sheet size).
package com.simibubi.create.foundation.block.connected;

public interface CTType {
	/**
	 * Create's CTType also maps neighbour context to a texture index.
	 */
	int getSheetSize();
}
