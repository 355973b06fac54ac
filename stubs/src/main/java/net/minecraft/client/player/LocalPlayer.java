// Stand-in for Minecraft's LocalPlayer: the client's own player; closing a container also closes the screen.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    /** Client side of closing: back to the inventory menu and no screen (the launcher tells the server). */
    @Override
    public void closeContainer() {
        containerMenu = inventoryMenu;
        minecraft.setScreen(null);
    }
}
