/*
 * Registers two simple particle types for the grill through a deferred register, which gets
 * attached to the mod event bus in register.
 */
package com.ixnenix.createrancher.index;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ParticleRegistry {
    private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "createrancher");

    /**
     * Passing false leaves these particles subject to the client's usual particle limiting.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GRILL_LAVA = PARTICLES.register("grill_lava", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GRILL_SPIT = PARTICLES.register("grill_spit", () -> new SimpleParticleType(false));

    /**
     * Until this runs on the mod bus, the two holders above have nothing registered behind them.
     */
    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }
}
