// Stand-in for Minecraft's ServerLevel: the server-side level, which syncs block changes and block-entity data to a client mirror level.
package net.minecraft.server.level;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerLevel extends Level implements WorldGenLevel {
    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    /** Particles the server sent to clients, recorded. */
    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final long seed;
    @Nullable private Level clientMirror;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, server.registryAccess(), server, false);
        this.seed = seed;
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { this(server, dimension, 0L); }

    @Override public ServerLevel getLevel() { return this; }
    @Override public long getSeed() { return seed; }
    @Override public MinecraftServer getServer() { return server; }

    /** The client level that mirrors this one: block changes and block-entity update tags are copied to it. */
    public void setClientMirror(@Nullable Level mirror) {
        clientMirror = mirror;
        if (mirror != null) mirror.setRecipeSource(server::getRecipeManager);
    }
    @Nullable public Level getClientMirror() { return clientMirror; }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Level mirror = clientMirror;
        if (mirror == null) return;
        mirror.setBlock(pos, getBlockState(pos), 19);
        BlockEntity serverBe = getBlockEntity(pos);
        if (serverBe == null) return;
        BlockEntity clientBe = mirror.getBlockEntity(pos);
        if (clientBe != null) clientBe.handleUpdateTag(serverBe.getUpdateTag(registryAccess()), registryAccess());
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count, dx, dy, dz, speed));
        if (clientMirror != null) {
            if (count == 0) clientMirror.addParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
            else for (int i = 0; i < count; i++)
                clientMirror.addParticle(particle, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                        random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
        // Every player in the level is counted in this stub, whereas the game counts only the
        // players close enough to be sent the particles.
        return players().size();
    }
}
