// Stand-in for Create's AllCTTypes: the connected-texture layouts.
package com.simibubi.create.foundation.block.connected;

public enum AllCTTypes implements CTType {
	HORIZONTAL(2), HORIZONTAL_KRYPPERS(2), VERTICAL(2), OMNIDIRECTIONAL(8), CROSS(4), RECTANGLE(4), ROOF(4), ROOF_STAIR(4);

	private final int sheetSize;

	AllCTTypes(int sheetSize) { this.sheetSize = sheetSize; }

	@Override
	public int getSheetSize() { return sheetSize; }
}
