// Stand-in for Create's AllCreatePonderTags: ids of Create's ponder tags.
package com.simibubi.create.infrastructure.ponder;

import net.minecraft.resources.ResourceLocation;

public class AllCreatePonderTags {
	public static final ResourceLocation
			KINETIC_APPLIANCES = loc("kinetic_appliances"),
			FLUIDS = loc("fluids"),
			LOGISTICS = loc("logistics");

	private static ResourceLocation loc(String id) {
		return ResourceLocation.fromNamespaceAndPath("create", id);
	}
}
