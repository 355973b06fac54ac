// Stand-in for Create's BeltSlope: how a belt segment is tilted.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.util.StringRepresentable;

public enum BeltSlope implements StringRepresentable {
	HORIZONTAL, UPWARD, DOWNWARD, VERTICAL, SIDEWAYS;

	@Override
	public String getSerializedName() {
		return name().toLowerCase();
	}

	public boolean isDiagonal() {
		return this == UPWARD || this == DOWNWARD;
	}
}
