/*
 * Registers two NeoForge data attachment types: an integer counter that defaults to 0, and an
 * optional picked machine target that defaults to empty.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentRegistry {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "createrancher");

    /**
     * Because it is serialized with Codec.INT, the value is saved with whatever holds it and comes
     * back after a reload. A holder that never set it reads 0.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> DIGESTION = ATTACHMENTS.register("digestion", () ->
            AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * No serializer is given, so the picked target lives only in memory and reads as
     * Optional.empty again after a reload.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Optional<MachineTargets.Picked>>> PICKED_TARGET = ATTACHMENTS.register("picked_target", () ->
            AttachmentType.<Optional<MachineTargets.Picked>>builder(Optional::empty).build());

    public static void register(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
    }
}
