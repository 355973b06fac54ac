/*
 * Exposes a depot's held item, its list of incoming items and its processing output buffer through
 * generated accessors.
 */
package com.ixnenix.createrancher.mixin;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(DepotBehaviour.class)
public interface DepotBehaviourAccessor {

    /**
     * Can return null, so callers must check before use.
     */
    @Accessor(value = "heldItem", remap = false)
    @Nullable
    TransportedItemStack createrancher$getHeldItem();

    /**
     * Writes the field directly, so null is accepted.
     */
    @Accessor(value = "heldItem", remap = false)
    void createrancher$setHeldItem(@Nullable TransportedItemStack heldItem);

    /**
     * Returns the depot's own list object, so changes to it act on the depot.
     */
    @Accessor(value = "incoming", remap = false)
    List<TransportedItemStack> createrancher$getIncoming();

    @Accessor(value = "processingOutputBuffer", remap = false)
    ItemStackHandler createrancher$getOutputBuffer();
}
