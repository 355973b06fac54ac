// Stand-in for Minecraft's PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    /**
     * Only records the player and spawns it; the game also sends login packets and a join message.
     */
    public void placeNewPlayer(ServerPlayer p) { players.add(p); p.serverLevel().addFreshEntity(p); }
    public void remove(ServerPlayer p) { players.remove(p); p.discard(); }
    @Nullable public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
}
