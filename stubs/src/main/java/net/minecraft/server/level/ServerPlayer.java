// Stand-in for Minecraft's ServerPlayer: a player on the server side, in a server level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final ClientInformation clientInformation;
    private boolean spectator;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation info) {
        super(level, BlockPos.ZERO, 0, profile);
        this.server = server;
        clientInformation = info;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    public void setSpectator(boolean s) { spectator = s; }
    @Override public boolean isSpectator() { return spectator; }
}
