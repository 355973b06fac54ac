// Stand-in for Create's BlazeBurnerRenderer: picks the blaze head model for a heat level.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public class BlazeBurnerRenderer {
	public static PartialModel getBlazeModel(HeatLevel heatLevel, boolean blockAbove) {
		if (heatLevel.isAtLeast(HeatLevel.SEETHING))
			return blockAbove ? AllPartialModels.BLAZE_SUPER_ACTIVE : AllPartialModels.BLAZE_SUPER;
		if (heatLevel.isAtLeast(HeatLevel.FADING))
			return blockAbove && heatLevel.isAtLeast(HeatLevel.KINDLED) ? AllPartialModels.BLAZE_ACTIVE : AllPartialModels.BLAZE_IDLE;
		return AllPartialModels.BLAZE_INERT;
	}
}
