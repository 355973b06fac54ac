// Stand-in for NeoForge's OnDatapackSyncEvent: posted when datapack data is sent to one player (joining) or all (reload).
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import org.jetbrains.annotations.Nullable;

public class OnDatapackSyncEvent extends Event {
    private final List<ServerPlayer> players;
    @Nullable
    private final ServerPlayer player;

    /** players: everyone on the server; player: the joining player, or null for a reload sent to all. */
    public OnDatapackSyncEvent(List<ServerPlayer> players, @Nullable ServerPlayer player) {
        this.players = players;
        this.player = player;
    }

    @Nullable public ServerPlayer getPlayer() { return player; }
    public Stream<ServerPlayer> getRelevantPlayers() { return player == null ? players.stream() : Stream.of(player); }
}
