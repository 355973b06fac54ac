// Stand-in for Minecraft's MenuType: a kind of menu and how to make one on the client.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet features) { this.constructor = constructor; requiredFeatures = features; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
    /** NeoForge's client side: a factory that reads the server's extra data is given it. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf data) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, data) : create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
