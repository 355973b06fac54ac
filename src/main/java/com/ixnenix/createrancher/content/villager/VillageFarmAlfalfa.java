/*
 * Adds the alfalfa processor to the processor lists of five vanilla village farms when a server is
 * about to start. It looks up each list by key in the minecraft namespace and appends the
 * processor to the end. Nothing happens until register adds the listener.
 */
package com.ixnenix.createrancher.content.villager;

import com.ixnenix.createrancher.mixin.StructureProcessorListAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * Appends the alfalfa processor to the processor lists of the vanilla village farms, so the
 * structure files themselves stay untouched. Lists that are missing are skipped.
 */
public class VillageFarmAlfalfa {
	
	/**
	 * Processor list keys, resolved in the minecraft namespace.
	 */
	private static final List<String> FARMS = List.of("farm_plains", "farm_desert", "farm_savanna", "farm_snowy",
		"farm_taiga");
	
	public static void register() {
		NeoForge.EVENT_BUS.addListener(VillageFarmAlfalfa::onServerAboutToStart);
	}
	
	private static void onServerAboutToStart(ServerAboutToStartEvent event) {
		// Throws if the registry access has no processor list registry.
		Registry<StructureProcessorList> lists = event.getServer().registryAccess()
			.registryOrThrow(Registries.PROCESSOR_LIST);
		
		// getOptional yields empty for an unregistered key, so that farm is skipped.
		for (String farm : FARMS)
			lists.getOptional(ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace(farm)))
				.ifPresent(VillageFarmAlfalfa::addAlfalfa);
	}
	
	private static void addAlfalfa(StructureProcessorList list) {
		// The current processors are copied into a mutable list so the new one can be appended.
		List<StructureProcessor> processors = new ArrayList<>(list.list());
		processors.add(AlfalfaFarmProcessor.INSTANCE);
		((StructureProcessorListAccessor) list).createrancher$setList(List.copyOf(processors));
	}
	
}
