// Stand-in for Create's CreateBuiltInRegistries: the registry objects behind CreateRegistries' keys.
package com.simibubi.create.api.registry;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class CreateBuiltInRegistries {
	public static final Registry<ArmInteractionPointType> ARM_INTERACTION_POINT_TYPE =
		new RegistryBuilder<>(CreateRegistries.ARM_INTERACTION_POINT_TYPE).create();

	/** Added on the mod bus's NewRegistryEvent by AllArmInteractionPointTypes.register. */
	public static void register(NewRegistryEvent event) {
		event.register(ARM_INTERACTION_POINT_TYPE);
	}
}
