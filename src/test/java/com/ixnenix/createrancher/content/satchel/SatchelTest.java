package com.ixnenix.createrancher.content.satchel;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class SatchelTest {
    static final Launcher game = Launcher.start();

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(3400, 65, 0);
        p.getInventory().selected = 0;
        p.getInventory().setItem(0, ItemRegistry.SATCHEL.asStack());
        return p;
    }

    @Test
    void satchelMenuKeepsItemsInTheHeldSatchel() {
        ServerPlayer p = player();
        p.getInventory().setItem(3, new ItemStack(Items.WHEAT, 12));
        game.useItem(p, InteractionHand.MAIN_HAND);
        SatchelMenu menu = assertInstanceOf(SatchelMenu.class, p.containerMenu);
        assertEquals(SatchelMenu.SLOTS + 36, menu.slots.size());
        menu.clicked(36 + 3, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.getInventory().getItem(3).isEmpty());
        p.closeContainer();
        ItemStack satchel = p.getMainHandItem();
        assertEquals(12, satchel.get(DataComponents.CONTAINER).stream().mapToInt(ItemStack::getCount).sum());
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertEquals(12, p.containerMenu.getSlot(0).getItem().getCount());
        p.containerMenu.clicked(0, 0, ClickType.QUICK_MOVE, p);
        assertEquals(12, p.getInventory().getItem(8).getCount());
        p.discard();
    }

    @Test
    void satchelRefusesContainersAndGuardsItsOwnSlot() {
        ServerPlayer p = player();
        p.getInventory().setItem(4, BlockRegistry.CRATE.asStack());
        p.getInventory().setItem(5, ItemRegistry.SATCHEL.asStack());
        game.useItem(p, InteractionHand.MAIN_HAND);
        SatchelMenu menu = (SatchelMenu) p.containerMenu;
        menu.clicked(36 + 4, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(36 + 5, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(36 + 5, 0, ClickType.PICKUP, p);
        menu.clicked(1, 0, ClickType.PICKUP, p);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        assertFalse(menu.getCarried().isEmpty());
        menu.clicked(36 + 5, 0, ClickType.PICKUP, p);
        for (int i = 0; i < SatchelMenu.SLOTS; i++)
            assertTrue(menu.getSlot(i).getItem().isEmpty());
        ItemStack held = p.getMainHandItem();
        menu.clicked(36, 0, ClickType.PICKUP, p);
        menu.clicked(2, 0, ClickType.SWAP, p);
        assertTrue(menu.getCarried().isEmpty());
        assertSame(held, p.getInventory().getItem(0));
        p.getInventory().setItem(0, ItemStack.EMPTY);
        p.tick();
        assertSame(p.inventoryMenu, p.containerMenu);
        p.discard();
    }
}
