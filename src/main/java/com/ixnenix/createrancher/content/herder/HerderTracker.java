package com.ixnenix.createrancher.content.herder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Which herder has claimed which mob, so two herders never work the same mob.
 * Claims are not saved and are cleared when the server stops.
 */
@EventBusSubscriber(modid = "createrancher")
public class HerderTracker {

    /** Mob → owning herder. */
    private static final Map<UUID, BlockPos> CLAIMS = new HashMap<>();

    /** Claims the mob for this herder: refused if another herder already has it. */
    public static boolean claim(UUID mob, BlockPos herder) {
        // Claiming again for the same herder succeeds without changing anything.
        BlockPos current = CLAIMS.putIfAbsent(mob, herder);
        return current == null || current.equals(herder);
    }

    public static boolean isClaimed(UUID mob) {
        return CLAIMS.containsKey(mob);
    }

    public static void release(UUID mob, BlockPos herder) {
        // The claim is removed only if this herder holds it; another herder's claim is left alone.
        CLAIMS.remove(mob, herder);
    }

    /**
     * Claimed mobs take no suffocation or fall damage.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!CLAIMS.containsKey(event.getEntity().getUUID()))
            return;
        // All other damage types still reach claimed mobs.
        if (event.getSource().is(DamageTypes.IN_WALL) || event.getSource().is(DamageTypeTags.IS_FALL))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The map is static, so without this, claims would outlive the server that made them.
        CLAIMS.clear();
    }
}
