// Stand-in for Create's BoilerHeater: how much heat a block gives a boiler (-1 none, 0 passive, 1+ active).
package com.simibubi.create.api.boiler;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BoilerHeater {
	int NO_HEAT = -1;
	int PASSIVE_HEAT = 0;
	TagKey<Block> PASSIVE_HEATERS = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("create", "passive_boiler_heaters"));
	SimpleRegistry<Block, BoilerHeater> REGISTRY = SimpleRegistry.create();

	BoilerHeater PASSIVE = (level, pos, state) -> state.is(PASSIVE_HEATERS) ? PASSIVE_HEAT : NO_HEAT;

	BoilerHeater BLAZE_BURNER = (level, pos, state) -> {
		HeatLevel heat = state.getValue(BlazeBurnerBlock.HEAT_LEVEL);
		if (heat == HeatLevel.NONE)
			return NO_HEAT;
		if (heat == HeatLevel.SEETHING)
			return 2;
		return heat == HeatLevel.FADING || heat == HeatLevel.KINDLED ? 1 : PASSIVE_HEAT;
	};

	float getHeat(Level level, BlockPos pos, BlockState state);

	static float findHeat(Level level, BlockPos pos, BlockState state) {
		BoilerHeater heater = REGISTRY.get(state.getBlock());
		if (heater != null)
			return heater.getHeat(level, pos, state);
		if (state.hasProperty(BlazeBurnerBlock.HEAT_LEVEL))
			return BLAZE_BURNER.getHeat(level, pos, state);
		return PASSIVE.getHeat(level, pos, state);
	}
}
