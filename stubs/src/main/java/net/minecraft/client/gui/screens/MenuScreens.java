// Stand-in for Minecraft's MenuScreens: screen factories per menu type; create() opens the screen for a menu the server opened.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    /** The client's side of a menu the server opened: its menu built from the extra data, and its screen shown. */
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId, Component title, RegistryFriendlyByteBuf data) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        // An unregistered menu type is skipped silently here, where Minecraft logs a warning.
        if (constructor != null) constructor.fromPacket(title, type, minecraft, containerId, data);
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        default void fromPacket(Component title, MenuType<T> type, Minecraft minecraft, int containerId, RegistryFriendlyByteBuf data) {
            U screen = create(type.create(containerId, minecraft.player.getInventory(), data), minecraft.player.getInventory(), title);
            minecraft.player.containerMenu = screen.getMenu();
            minecraft.setScreen(screen);
        }

        U create(T menu, Inventory inventory, Component title);
    }
}
