// Stand-in for Minecraft's ServerPlayer: a player on the server side, in a server level; its menus are opened, synced and closed on its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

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

    /** The menu is made here; its client is sent the container id, the menu type, the title and the extra data, then the menu's stacks. */
    @Override public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        OptionalInt id = super.openMenu(provider, extraData);
        if (id.isPresent() && PacketDistributor.clientPlayerOf.apply(this) != null) {
            syncInventory();
            RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
            extraData.accept(data);
            MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), id.getAsInt(), provider.getDisplayName(), data);
            broadcastMenu();
        }
        return id;
    }

    /** A click the client made in its menu: done again on the same menu here, then the client is sent what differs. */
    public void handleContainerClick(int containerId, int slotId, int button, ClickType type) {
        // Only the container id is checked in this stub; the game's click handling also turns away
        // spectators, menus that are no longer valid and out-of-range slots.
        if (containerMenu.containerId != containerId) return;
        containerMenu.clicked(slotId, button, type, this);
        broadcastMenu();
    }

    /** Closed here, the client's screen and menu close too. */
    @Override public void closeContainer() {
        if (containerMenu != inventoryMenu && PacketDistributor.clientPlayerOf.apply(this) instanceof LocalPlayer client && client.containerMenu.containerId == containerMenu.containerId)
            client.clientSideCloseContainer();
        super.closeContainer();
    }

    @Override public void tick() {
        super.tick();
        syncInventory();
    }

    /** What the game's inventory sync sends: the client player's slots and selected slot as they are here. */
    private void syncInventory() {
        if (!(PacketDistributor.clientPlayerOf.apply(this) instanceof Player client)) return;
        client.getInventory().selected = getInventory().selected;
        for (int i = 0; i < getInventory().getContainerSize(); i++)
            if (!ItemStack.matches(getInventory().getItem(i), client.getInventory().getItem(i))) client.getInventory().setItem(i, getInventory().getItem(i).copy());
    }

    /** What the game's menu sync sends: the client's open menu gets the server's stacks where they differ. */
    private void broadcastMenu() {
        // Only slot stacks and the carried stack are copied in this stub; the game's menu sync
        // also sends the menu's data slots.
        if (!(PacketDistributor.clientPlayerOf.apply(this) instanceof Player client) || client.containerMenu.containerId != containerMenu.containerId) return;
        AbstractContainerMenu theirs = client.containerMenu;
        for (int i = 0; i < containerMenu.slots.size(); i++)
            if (!ItemStack.matches(containerMenu.getSlot(i).getItem(), theirs.getSlot(i).getItem())) theirs.getSlot(i).set(containerMenu.getSlot(i).getItem().copy());
        if (!ItemStack.matches(containerMenu.getCarried(), theirs.getCarried())) theirs.setCarried(containerMenu.getCarried().copy());
    }
}
