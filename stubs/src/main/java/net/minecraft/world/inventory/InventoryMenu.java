// Stand-in for Minecraft's InventoryMenu: the player's own inventory screen (main, hotbar, armour, off hand).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final int INV_SLOT_START = 9, INV_SLOT_END = 36, USE_ROW_SLOT_START = 36, USE_ROW_SLOT_END = 45, SHIELD_SLOT = 45;
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        this.active = active; this.owner = owner;
        for (int i = 0; i < 9; i++) addSlot(new Slot(inv, i < 5 ? 36 + 4 : 39 - (i - 5), 0, 0) { // crafting slots are not modelled; filler slots point at armour/off hand
            @Override public boolean mayPlace(ItemStack s) { return false; }
            @Override public boolean mayPickup(Player p) { return false; }
        });
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col, 8 + col * 18, 142));
        addSlot(new Slot(inv, Inventory.SLOT_OFFHAND, 77, 62));
    }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        boolean ok = index >= INV_SLOT_START && index < INV_SLOT_END ? moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false)
            : moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false);
        if (!ok) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        return original;
    }
}
