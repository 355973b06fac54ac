/*
 * Deferred register for three BlockPos item data components in the createrancher namespace. Each
 * component is saved with the item and synced to clients. register must be given the mod event
 * bus, or the holders never resolve.
 */
package com.ixnenix.createrancher.index;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Item data components: the targets a machine item carries until it is placed. */
public class DataComponentRegistry {
    private static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "createrancher");

    /** The herder's drop-off. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> DROP_OFF = target("drop_off");
    /** The feeder's pickup. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> FEEDER_PICKUP = target("feeder_pickup");
    /** The fisher's fishing spot. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> FISHING_SPOT = target("fishing_spot");

    private static DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> target(String name) {
        // persistent saves the position with the stack, and networkSynchronized sends it to
        // clients over the network.
        return COMPONENTS.registerComponentType(name, builder -> builder.persistent(BlockPos.CODEC).networkSynchronized(BlockPos.STREAM_CODEC));
    }

    public static void register(IEventBus modBus) {
        // Hooks the deferred register into the mod bus, so the component types are created during
        // registration.
        COMPONENTS.register(modBus);
    }
}
