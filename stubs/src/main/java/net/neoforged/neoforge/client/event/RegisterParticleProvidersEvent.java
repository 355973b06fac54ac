// Stand-in for NeoForge's RegisterParticleProvidersEvent: mod bus event registering particle providers (kept for the launcher to read).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> spriteSets = new LinkedHashMap<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> special = new LinkedHashMap<>();

    public RegisterParticleProvidersEvent() {}

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Only recorded here; NeoForge registers it with the game's ParticleEngine. Nothing in
        // this stub fills the special map.
        spriteSets.put(type, registration);
    }


    public Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> getSpriteSets() { return spriteSets; }
    public Map<ParticleType<?>, ParticleProvider<?>> getSpecial() { return special; }
}
