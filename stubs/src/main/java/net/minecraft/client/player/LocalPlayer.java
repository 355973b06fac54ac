// Stand-in for Minecraft's LocalPlayer: the client's own player; closing a container tells the server and closes the screen.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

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

    /** The server closes the same menu, then the client's side closes. */
    @Override
    public void closeContainer() {
        // The server player's menu is closed directly, when the ids match, whereas the real client
        // sends a close packet to the server.
        ServerPlayer server = PacketDistributor.serverPlayerOfClient.get();
        if (server != null && containerMenu != inventoryMenu && server.containerMenu.containerId == containerMenu.containerId)
            server.doCloseContainer();
        clientSideCloseContainer();
    }

    /** Back to the inventory menu and no screen. */
    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        minecraft.setScreen(null);
    }
}
