// Stand-in for Create's AllPartialModels: the partial block models Create draws, by model location.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.resources.ResourceLocation;

public class AllPartialModels {
	/**
	 * Only a few of Create's partial models are declared in this stub; the real class declares
	 * many more.
	 */
	public static final PartialModel
		SHAFT = block("shaft_half"),
		SHAFTLESS_COGWHEEL = block("cogwheel_shaftless"),
		ARM_COG = block("mechanical_arm/cog"),
		ARM_BASE = block("mechanical_arm/base"),
		ARM_LOWER_BODY = block("mechanical_arm/lower_body"),
		ARM_UPPER_BODY = block("mechanical_arm/upper_body"),
		ARM_CLAW_BASE = block("mechanical_arm/claw_base"),
		ARM_CLAW_BASE_GOGGLES = block("mechanical_arm/claw_base_goggles"),
		ARM_CLAW_GRIP_UPPER = block("mechanical_arm/upper_claw_grip"),
		ARM_CLAW_GRIP_LOWER = block("mechanical_arm/lower_claw_grip"),
		BLAZE_INERT = block("blaze_burner/blaze/inert"),
		BLAZE_IDLE = block("blaze_burner/blaze/idle"),
		BLAZE_ACTIVE = block("blaze_burner/blaze/active"),
		BLAZE_SUPER = block("blaze_burner/blaze/super"),
		BLAZE_SUPER_ACTIVE = block("blaze_burner/blaze/super_active"),
		BLAZE_GOGGLES = block("blaze_burner/goggles"),
		BLAZE_GOGGLES_SMALL = block("blaze_burner/goggles_small"),
		BLAZE_BURNER_FLAME = block("blaze_burner/flame"),
		BLAZE_BURNER_RODS = block("blaze_burner/rods_small"),
		BLAZE_BURNER_RODS_2 = block("blaze_burner/rods_large"),
		BLAZE_BURNER_SUPER_RODS = block("blaze_burner/superheated_rods_small"),
		BLAZE_BURNER_SUPER_RODS_2 = block("blaze_burner/superheated_rods_large"),
		LOGISTICS_HAT = block("logistics_hat"),
		TRAIN_HAT = block("train_hat");

	private static PartialModel block(String path) {
		return PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/" + path));
	}
}
