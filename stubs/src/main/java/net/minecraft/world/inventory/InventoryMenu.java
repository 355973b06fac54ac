// Stand-in for Minecraft's InventoryMenu: the player's own inventory menu (main rows, hotbar, off hand; crafting grid not modelled).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public final boolean active;

    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        // The slot indices differ from Minecraft's, which puts the crafting and armor slots first,
        // so there the main rows start at 9 and the off hand is 45.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col, 8 + col * 18, 142));
        addSlot(new Slot(inv, Inventory.SLOT_OFFHAND, 77, 62));
    }
    @Override public boolean stillValid(Player player) { return true; }
    /** Shift-click moves between the main rows (0-26) and the hotbar (27-35). */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        if (!(index < 27 ? moveItemStackTo(stack, 27, 36, false) : moveItemStackTo(stack, 0, 27, false))) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        return original;
    }
}
