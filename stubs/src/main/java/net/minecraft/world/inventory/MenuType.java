// Stand-in for Minecraft's MenuType: a kind of menu and how to make one on the client.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet features) { this.constructor = constructor; requiredFeatures = features; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
