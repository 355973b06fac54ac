/*
 * Registers the mod's two menu types through a deferred register that the mod bus populates once
 * register is called. The crate menu uses a plain vanilla menu type, while the satchel menu uses
 * the NeoForge extension so that its client-side constructor can read extra data from the network
 * buffer. That buffer carries the hand holding the satchel, which is handed on to SatchelMenu.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.crate.CrateMenu;
import com.ixnenix.createrancher.content.satchel.SatchelMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuRegistry {
    /**
     * Entries are only queued here; none exist in the game registry until register(modBus)
     * attaches this to the bus.
     */
    private static final DeferredRegister<MenuType<?>> MENUS = 
            DeferredRegister.create(Registries.MENU, "createrancher");

    /**
     * A vanilla MenuType whose factory gets no extra data, available under the vanilla feature
     * flag set.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<CrateMenu>> CRATE = 
            MENUS.register("crate", //menu name
                () -> new MenuType<>(CrateMenu::new, FeatureFlags.VANILLA_SET));

    /**
     * IMenuTypeExtension.create gives the client factory the extra buffer sent when the menu is
     * opened.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SatchelMenu>> SATCHEL = MENUS.register("satchel",
        () -> IMenuTypeExtension.create(
            (int windowId, Inventory inventory, RegistryFriendlyByteBuf data) -> {
                // The opening side must write the InteractionHand enum first in that buffer, or
                // this read gets the wrong value.
                InteractionHand hand = data.readEnum(InteractionHand.class);
                return new SatchelMenu(windowId, inventory, hand);
        }
    ));

    public static void register(IEventBus modBus) {
        MENUS.register(modBus);
    }
}
