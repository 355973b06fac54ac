// Stand-in for Minecraft's ClientLevel: the client's own level (isClientSide), whose particles go to the ParticleEngine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, null, true);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Unlike the game, no distance or particle-setting filter applies before the
        // ParticleEngine.
        super.addParticle(particle, x, y, z, dx, dy, dz);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.level == this) minecraft.particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
    }
}
