/*
 * Translates Create's mechanical arm partial models into their feeder counterparts through a fixed
 * lookup table. forFeeder is the only entry point, and it passes back unchanged any part that has
 * no feeder variant.
 */
package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.simibubi.create.AllPartialModels;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.Map;

/**
 * Maps the mechanical arm's partial models to the feeder's own variants.
 */
public class FeederArmModels {
	/**
	 * Map.of builds an immutable table of eight pairs and throws when the class loads if any key
	 * repeats.
	 */
	private static final Map<PartialModel, PartialModel> FEEDER_PARTS = Map.of(AllPartialModels.ARM_COG,
		PartialModelRegistry.FEEDER_COG, AllPartialModels.ARM_BASE, PartialModelRegistry.FEEDER_BASE,
		AllPartialModels.ARM_LOWER_BODY, PartialModelRegistry.FEEDER_LOWER_BODY, AllPartialModels.ARM_UPPER_BODY,
		PartialModelRegistry.FEEDER_UPPER_BODY, AllPartialModels.ARM_CLAW_BASE, PartialModelRegistry.FEEDER_CLAW_BASE,
		AllPartialModels.ARM_CLAW_BASE_GOGGLES, PartialModelRegistry.FEEDER_CLAW_BASE_GOGGLES,
		AllPartialModels.ARM_CLAW_GRIP_UPPER, PartialModelRegistry.FEEDER_CLAW_GRIP_UPPER,
		AllPartialModels.ARM_CLAW_GRIP_LOWER, PartialModelRegistry.FEEDER_CLAW_GRIP_LOWER);

	public static PartialModel forFeeder(PartialModel armPart) {
		// For example, a part outside these eight keys is returned as is.
		return FEEDER_PARTS.getOrDefault(armPart, armPart);
	}
}
