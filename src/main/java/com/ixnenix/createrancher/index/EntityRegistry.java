/*
 * Registers the fishing net entity type through a NeoForge deferred register. register must attach
 * that register to the mod event bus before registry events fire.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.net.FishingNetEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityRegistry {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "createrancher");

    /**
     * noSave keeps nets out of chunk saves and noSummon blocks them from the summon command. The
     * 0.25 by 0.25 hitbox is tracked by clients within 4 chunks, with position updates sent every
     * 5 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FishingNetEntity>> FISHING_NET = ENTITIES.register("fishing_net", () -> EntityType.Builder
            .of(FishingNetEntity::new, MobCategory.MISC)
            .noSave()
            .noSummon()
            .sized(0.25F, 0.25F)
            .clientTrackingRange(4)
            .updateInterval(5)
            .build("fishing_net"));

    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }
}
