/*
 * Advances the static counter that auger block entities read as their current tick on the client,
 * once at the start of each client tick, so each load steps once per tick.
 */
package com.ixnenix.createrancher.content.auger;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class AugerClientTicks {
    @SubscribeEvent
    public static void onTick(ClientTickEvent.Pre event) {
        AugerBlockEntity.clientTick++;
    }
}
