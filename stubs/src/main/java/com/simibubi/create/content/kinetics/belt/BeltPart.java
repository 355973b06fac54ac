// Stand-in for Create's BeltPart: where a segment sits in its belt (the pulleys at START and END).
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.util.StringRepresentable;

public enum BeltPart implements StringRepresentable {
	START, MIDDLE, END, PULLEY;

	@Override
	public String getSerializedName() {
		return name().toLowerCase();
	}
}
