/*
 * Registers one world-generation placement modifier type and one structure processor type, each in
 * its own deferred register under the createrancher namespace. Both register calls in register are
 * needed for either type to exist.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.alfalfa.NearBiomeFilter;
import com.ixnenix.createrancher.content.villager.AlfalfaFarmProcessor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PlacementRegistry {
    private static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIERS = 
            DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "createrancher");

    /**
     * The outer lambda is the deferred supplier; the inner one implements PlacementModifierType's
     * only method, returning NearBiomeFilter.CODEC for data-driven use.
     */
    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<NearBiomeFilter>> NEAR_BIOME = PLACEMENT_MODIFIERS.register("near_biome", () -> () -> NearBiomeFilter.CODEC);

        /**
         * A second deferred register, since structure processors live in a different registry from
         * placement modifiers.
         */
        private static final DeferredRegister<StructureProcessorType<?>> STRUCTURE_PROCESSORS = 
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "createrancher");
    
    /**
     * Same double-lambda pattern: the inner lambda is the StructureProcessorType, whose only job
     * is to return AlfalfaFarmProcessor.CODEC.
     */
    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<AlfalfaFarmProcessor>> ALFALFA_FARM = STRUCTURE_PROCESSORS.register("alfalfa_farm", () -> () -> AlfalfaFarmProcessor.CODEC);
    
    /**
     * Both deferred registers must be attached to the mod bus, or neither type is registered.
     */
    public static void register(IEventBus modBus) {
        PLACEMENT_MODIFIERS.register(modBus);
        STRUCTURE_PROCESSORS.register(modBus);
    }
}
