/*
 * Declares four mechanical arm interaction point types in Create's arm point registry under the
 * createrancher namespace, each built lazily from its constructor reference. Nothing is registered
 * until register attaches the deferred register to the mod event bus. The holders resolve only
 * after registration has run.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.depot.SmartDepotArmPointType;
import com.ixnenix.createrancher.content.feeder.FeedingPoint;
import com.ixnenix.createrancher.content.grill.GrillArmPoint;
import com.ixnenix.createrancher.content.shearer.ShearingPoint;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ArmPointTypeRegistry {
    private static final DeferredRegister<ArmInteractionPointType> POINT_TYPES = DeferredRegister.create(CreateRegistries.ARM_INTERACTION_POINT_TYPE, "createrancher");

    /**
     * The first argument is the registry path, and it can differ from the field name. For example,
     * ANIMAL_FEEDING becomes createrancher:animal_feeding and GRILL becomes
     * createrancher:campfire_grill.
     */
    public static final DeferredHolder<ArmInteractionPointType, FeedingPoint.Type> ANIMAL_FEEDING = POINT_TYPES.register("animal_feeding", FeedingPoint.Type::new);
    public static final DeferredHolder<ArmInteractionPointType, ShearingPoint.Type> SHEARING = POINT_TYPES.register("animal_shearing", ShearingPoint.Type::new);
    public static final DeferredHolder<ArmInteractionPointType, GrillArmPoint.Type> GRILL = POINT_TYPES.register("campfire_grill", GrillArmPoint.Type::new);
    public static final DeferredHolder<ArmInteractionPointType, SmartDepotArmPointType> SMART_DEPOT = POINT_TYPES.register("smart_depot", SmartDepotArmPointType::new);

    /**
     * Call this during mod construction, before registry events fire. Otherwise get() on these
     * holders fails.
     */
    public static void register(IEventBus modBus) {
        POINT_TYPES.register(modBus);
    }
}
