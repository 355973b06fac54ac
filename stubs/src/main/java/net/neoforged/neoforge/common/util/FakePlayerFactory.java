// Stand-in for NeoForge's FakePlayerFactory: one fake player per level and profile, made on first use.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private record Key(ServerLevel level, GameProfile profile) {}

    private static final Map<Key, FakePlayer> PLAYERS = new HashMap<>();

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(new Key(level, profile), k -> new FakePlayer(level, profile));
    }

}
