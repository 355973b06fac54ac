// Stand-in for NeoForge's RegisterMenuScreensEvent: mod bus event registering the screen for each menu type (kept for the launcher to read).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens = new LinkedHashMap<>();

    public RegisterMenuScreensEvent() {}

    public <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> factory) {
        if (screens.putIfAbsent(menuType, factory) != null) throw new IllegalStateException("Duplicate screen for " + menuType);
    }

    public Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> getScreens() { return screens; }
}
