/*
 * Tests the crate from start to finish. It places a crate, moves items through its menu with real
 * shift-clicks on the client screen, closes the menu, breaks the crate and places it again. The
 * checks cover: a stack size of one, contents that match on the server and in the menu, a single
 * dropped item that carries the contents in its CONTAINER component, contents restored when the
 * crate is placed again, and a crate item that cannot go inside other container items.
 */
package com.ixnenix.createrancher.content.crate;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Launcher;

class CrateTest {
    static final Launcher game = Launcher.start();
    static final ServerLevel level = game.level;

    /** A click where the slot is drawn in the crate's 176 x 168 window, shift held: a quick move. */
    static void shiftClick(CrateScreen s, int slot) {
        // Slot x and y are measured from the window's top-left corner. The window is centred, so
        // that corner sits at half the leftover screen width and height.
        Slot at = s.getMenu().getSlot(slot);
        // Shift is marked as held in KEYS_DOWN so that the click counts as a quick move. It is
        // cleared afterwards so that later input is plain.
        InputConstants.KEYS_DOWN.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Adding 8 aims at the middle of the 16-pixel slot. Button 0 is the left button.
        s.mouseClicked((s.width - 176) / 2 + at.x + 8, (s.height - 168) / 2 + at.y + 8, 0);
        InputConstants.KEYS_DOWN.remove(GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    @Test
    void crateOpensAMenuAndKeepsItsContentsWhenBroken() {
        BlockPos ground = new BlockPos(3300, 64, 0), pos = ground.above();
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ServerPlayer p = game.player;
        // Clearing the inventory keeps the slot numbers used below predictable.
        p.getInventory().clearContent();
        p.setPos(3300.5, 65, 2.5);
        ItemStack crates = BlockRegistry.CRATE.asStack();
        assertEquals(1, crates.getMaxStackSize());
        p.setItemInHand(InteractionHand.MAIN_HAND, crates);
        game.useItemOn(p, InteractionHand.MAIN_HAND, ground, Direction.UP);
        assertTrue(level.getBlockState(pos).is(BlockRegistry.CRATE.get()));
        p.getInventory().setItem(5, new ItemStack(Items.WHEAT, 20));
        game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
        CrateScreen screen = assertInstanceOf(CrateScreen.class, game.minecraft.screen);
        // The crate's slots come first in the menu (0 to 53). Menu slot 54 + n is player inventory
        // slot n, as the check that follows shows.
        shiftClick(screen, 54 + 5);
        assertTrue(p.getInventory().getItem(5).isEmpty());
        CrateBlockEntity crate = (CrateBlockEntity) level.getBlockEntity(pos);
        assertEquals(20, crate.getItem(0).getCount());
        assertEquals(20, screen.getMenu().getSlot(0).getItem().getCount());
        shiftClick(screen, 0);
        // The quick move back out of the crate lands in inventory slot 8, not slot 5, where the
        // wheat came from.
        assertEquals(20, p.getInventory().getItem(8).getCount());
        // Moves the wheat back into the crate so that it holds 20 when broken.
        shiftClick(screen, 54 + 8);
        // Escape closes the screen, and the player's open menu goes back to the inventory menu.
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(p.inventoryMenu, p.containerMenu);
        game.breakBlock(p, pos);
        var drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> e.getItem().is(BlockRegistry.CRATE.asItem()));
        assertEquals(1, drops.size());
        ItemStack dropped = drops.getFirst().getItem();
        drops.getFirst().discard();
        assertEquals(20, dropped.get(DataComponents.CONTAINER).stream().mapToInt(ItemStack::getCount).sum());
        p.setItemInHand(InteractionHand.MAIN_HAND, dropped);
        // Placing the dropped crate on the stone again restores its wheat into slot 0.
        game.useItemOn(p, InteractionHand.MAIN_HAND, ground, Direction.UP);
        assertEquals(Items.WHEAT, ((CrateBlockEntity) level.getBlockEntity(pos)).getItem(0).getItem());
        assertFalse(BlockRegistry.CRATE.asItem().canFitInsideContainerItems());
    }
}
