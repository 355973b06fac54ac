// Stand-in for Create's AllSpriteShifts: texture scrolls the mod draws with.
package com.simibubi.create;

import net.createmod.catnip.render.SpriteShiftEntry;

public class AllSpriteShifts {
	public static final SpriteShiftEntry BURNER_FLAME = shift("block/blaze_burner_flame", "block/blaze_burner_flame_scroll");
	public static final SpriteShiftEntry SUPER_BURNER_FLAME = shift("block/blaze_burner_flame", "block/blaze_burner_flame_superheated_scroll");

	private static SpriteShiftEntry shift(String original, String target) {
		SpriteShiftEntry entry = new SpriteShiftEntry();
		entry.set(Create.asResource(original), Create.asResource(target));
		return entry;
	}
}
