// Stand-in for Create's CTSpriteShifter: one shared connected-texture entry per (type, texture, sheet).
package com.simibubi.create.foundation.block.connected;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class CTSpriteShifter {
	private static final Map<String, CTSpriteShiftEntry> ENTRY_CACHE = new HashMap<>();

	public static CTSpriteShiftEntry getCT(CTType type, ResourceLocation blockTexture, ResourceLocation connectedTexture) {
		return ENTRY_CACHE.computeIfAbsent(type + ":" + blockTexture + "->" + connectedTexture, k -> {
			CTSpriteShiftEntry entry = new CTSpriteShiftEntry(type);
			entry.set(blockTexture, connectedTexture);
			return entry;
		});
	}
}
