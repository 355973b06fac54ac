// Stand-in for NeoForge's FakePlayer: a server player with no connection that machines use to act in a level.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) {
        // This stub leaves connection unset; NeoForge's FakePlayer gives it a handler that drops
        // packets.
        super(level.getServer(), level, name, ClientInformation.createDefault());
    }

    public void displayClientMessage(Component message, boolean actionBar) {}
    public boolean isInvulnerableTo(DamageSource source) { return true; }
    public void die(DamageSource source) {}
    public void tick() {}
}
