/*
 * Edits the nine stacks stored in a satchel held in one hand, through a menu with the satchel row
 * on top and the player's inventory and hotbar below. The stacks are copied from the item's
 * container component into a container, and every change to that container writes them straight
 * back, as does closing the menu. Only stacks that SatchelItem.fits accepts can enter the satchel
 * row. The satchel stack itself can't be picked up, swapped by key or shift-moved. The menu stays
 * open only while that same stack stays in its remembered slot.
 */
package com.ixnenix.createrancher.content.satchel;

import com.ixnenix.createrancher.index.MenuRegistry;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class SatchelMenu extends AbstractContainerMenu {
    public static final int SLOTS = 9;

    private final ItemStack satchel;
    private final SimpleContainer contents;

    private final int satchelSlot;

    public SatchelMenu(int containerId, Inventory inventory, InteractionHand hand) {
        super(MenuRegistry.SATCHEL.get(), containerId);
        Player player = inventory.player;
        satchel = player.getItemInHand(hand);
        // -1 stands for the offhand; otherwise the selected hotbar index, which equals both the
        // inventory container slot and a swap click's button number.
        satchelSlot = hand == InteractionHand.MAIN_HAND ? inventory.selected : -1;

        contents = new SimpleContainer(SLOTS) {
            @Override
            public void setChanged() {
                super.setChanged();
                // SimpleContainer.setItem also calls setChanged, so each of the nine loads below
                // rewrites the component too.
                save();
            }
        };

        // A list of nine empties gives copyInto its target; slots the component lacks stay empty.
        NonNullList<ItemStack> saved = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        satchel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .copyInto(saved);
        for (int i = 0; i < SLOTS; i++)
            contents.setItem(i, saved.get(i));

        // Satchel slots in the top row.
        for (int i = 0; i < SLOTS; i++) {
            addSlot(new Slot(contents, i, 8 + i * 18, 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return SatchelItem.fits(stack);
                }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Index col + row * 9 + 9 skips the hotbar, so row 0, col 0 is inventory slot 9
                // and row 2, col 8 is slot 35.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 49 + row * 18) {
                    @Override
                    public boolean mayPickup(Player player) {
                        // Locks only the main-hand satchel's slot; -1 matches nothing, because
                        // container slots start at 0.
                        return getContainerSlot() != satchelSlot;
                    }
                });
            }
        }

        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 107) {
                @Override
                public boolean mayPickup(Player player) {
                    return getContainerSlot() != satchelSlot;
                }
            });
        }
    }

    private void save() {
        satchel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents.getItems()));
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A swap click's button names a hotbar slot or the offhand, so this refuses any key swap
        // that would move the satchel out.
        if (clickType == ClickType.SWAP
                && (button == satchelSlot || satchelSlot == -1 && button == Inventory.SLOT_OFFHAND))
            return;
        // Compared by identity, so equal copies of the satchel can still be clicked.
        if (slotId >= 0 && slotId < slots.size() && slots.get(slotId).getItem() == satchel)
            return;
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem() || slot.getItem() == satchel)
            return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // Menu indices 0 to 8 are the satchel and the rest are player slots; reverse order fills
        // the hotbar, which comes last, first.
        if (index < SLOTS) {
            // Out of the satchel into the player's inventory.
            if (!moveItemStackTo(stack, SLOTS, slots.size(), true))
                return ItemStack.EMPTY;
        } else {
            if (!SatchelItem.fits(stack) || !moveItemStackTo(stack, 0, SLOTS, false))
                return ItemStack.EMPTY;
        }

        // moveItemStackTo shrinks the stack in place; for a satchel slot, setChanged reaches the
        // container and saves.
        if (stack.isEmpty())
            slot.setByPlayer(ItemStack.EMPTY);
        else
            slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        ItemStack held = satchelSlot == -1
                ? player.getOffhandItem()
                : player.getInventory().getItem(satchelSlot);
        // Fails once the satchel stack is moved, replaced or used up.
        return held == satchel && !satchel.isEmpty();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Saves once more on close so the item ends with the final contents.
        save();
    }
}
