/*
 * Opens the satchel by using it from the first hotbar slot, then clicks its screen as a player
 * would. The first test checks that moved items live in the held satchel's container component and
 * survive closing and reopening. The second checks that the satchel refuses containers, keeps its
 * own slot from being taken or swapped, and closes once it leaves the hand. The menu has
 * SatchelMenu.SLOTS satchel slots followed by 36 player slots, and clicks name menu slot numbers.
 */
package com.ixnenix.createrancher.content.satchel;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Launcher;

class SatchelTest {
    static final Launcher game = Launcher.start();

    /** The server's player holds a satchel in its first hotbar slot and uses it; the client's is kept in step by the game. */
    static SatchelScreen open(ItemStack... more) {
        // Clears the inventory and selects slot 0 so the satchel becomes the main-hand item; extra
        // stacks fill inventory slots 3 onward in order.
        ServerPlayer p = game.player;
        p.getInventory().clearContent();
        p.getInventory().selected = 0;
        p.getInventory().setItem(0, ItemRegistry.SATCHEL.asStack());
        for (int i = 0; i < more.length; i++)
            game.player.getInventory().setItem(3 + i, more[i]);
        game.useItem(game.player, InteractionHand.MAIN_HAND);
        // Using the satchel must open a SatchelScreen on the client.
        SatchelScreen s = assertInstanceOf(SatchelScreen.class, game.minecraft.screen);
        assertTrue(s.getMenu().stillValid(game.clientPlayer), "the client's menu is on the satchel its player holds");
        return s;
    }

    /** A click where the slot is drawn in the satchel's 176 x 131 window; with shift, a quick move. */
    static void click(SatchelScreen s, int slot, boolean shift) {
        Slot at = s.getMenu().getSlot(slot);
        if (shift)
            InputConstants.KEYS_DOWN.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        // The window's left edge is (width - 176) / 2, so a width of 480 puts it at 152, before
        // the slot's offset and 8 pixels are added. Shift lives in the keys-down set and is
        // removed after every click, so it never leaks into the next one.
        s.mouseClicked((s.width - 176) / 2 + at.x + 8, (s.height - 131) / 2 + at.y + 8, 0);
        InputConstants.KEYS_DOWN.remove(GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    @Test
    void satchelMenuKeepsItemsInTheHeldSatchel() {
        ServerPlayer p = game.player;
        SatchelScreen s = open(new ItemStack(Items.WHEAT, 12));
        assertEquals(SatchelMenu.SLOTS + 36, s.getMenu().slots.size());
        // A shift-click on the wheat must empty inventory slot 3 and put all 12 into the satchel
        // the client player holds.
        click(s, 36 + 3, true);
        assertTrue(p.getInventory().getItem(3).isEmpty());
        assertEquals(12, game.clientPlayer.getMainHandItem().get(DataComponents.CONTAINER).stream().mapToInt(ItemStack::getCount).sum());
        // Escape closes the screen, the server goes back to the inventory menu, and the held
        // satchel still carries the 12 wheat.
        s.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(p.inventoryMenu, p.containerMenu);
        ItemStack satchel = p.getMainHandItem();
        assertEquals(12, satchel.get(DataComponents.CONTAINER).stream().mapToInt(ItemStack::getCount).sum());
        // Reopening shows the wheat in the first satchel slot, and shift-clicking it out lands all
        // 12 in inventory slot 8.
        game.useItem(p, InteractionHand.MAIN_HAND);
        s = (SatchelScreen) game.minecraft.screen;
        assertEquals(12, s.getMenu().getSlot(0).getItem().getCount());
        click(s, 0, true);
        assertEquals(12, p.getInventory().getItem(8).getCount());
        s.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
    }

    @Test
    void satchelRefusesContainersAndGuardsItsOwnSlot() {
        ServerPlayer p = game.player;
        SatchelScreen s = open(BlockRegistry.CRATE.asStack(), ItemRegistry.SATCHEL.asStack());
        // The server-side menu, inspected while the clicks go through the client screen.
        SatchelMenu menu = (SatchelMenu) p.containerMenu;
        // After shift-clicks on the crate and the second satchel, the carried satchel is refused
        // by satchel slot 1 and stays on the cursor; clicking its slot again puts it back, and
        // every satchel slot must still be empty.
        click(s, 36 + 3, true);
        click(s, 36 + 4, true);
        click(s, 36 + 4, false);
        click(s, 1, false);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        assertFalse(menu.getCarried().isEmpty());
        click(s, 36 + 4, false);
        for (int i = 0; i < SatchelMenu.SLOTS; i++)
            assertTrue(menu.getSlot(i).getItem().isEmpty());
        ItemStack held = p.getMainHandItem();
        // Neither a click on the held satchel's slot nor a swap with hotbar button 0 may move it:
        // the cursor stays empty and slot 0 keeps the same stack object.
        click(s, 36, false);
        p.handleContainerClick(menu.containerId, 2, 0, ClickType.SWAP);
        assertTrue(menu.getCarried().isEmpty());
        assertSame(held, p.getInventory().getItem(0));
        // Taking the satchel out of the hand closes the menu on both sides within one tick.
        p.getInventory().setItem(0, ItemStack.EMPTY);
        game.tick();
        assertSame(p.inventoryMenu, p.containerMenu);
        assertNull(game.minecraft.screen);
    }
}
