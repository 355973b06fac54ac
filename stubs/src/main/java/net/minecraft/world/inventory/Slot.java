// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }

    public int getContainerSlot() { return slot; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void setByPlayer(ItemStack stack) { set(stack); }
    public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
    public void setChanged() { container.setChanged(); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public boolean isActive() { return true; }
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    public ItemStack remove(int n) { return container.removeItem(slot, n); }
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public boolean allowModification(Player player) { return mayPickup(player) && mayPlace(getItem()); }
    public Optional<ItemStack> tryRemove(int n, int limit, Player player) {
        if (!mayPickup(player) || !allowModification(player) && limit < getItem().getCount()) return Optional.empty();
        ItemStack s = remove(Math.min(n, limit));
        if (s.isEmpty()) return Optional.empty();
        if (getItem().isEmpty()) setByPlayer(ItemStack.EMPTY);
        return Optional.of(s);
    }
    public ItemStack safeTake(int n, int limit, Player player) {
        Optional<ItemStack> s = tryRemove(n, limit, player);
        s.ifPresent(t -> onTake(player, t));
        return s.orElse(ItemStack.EMPTY);
    }
    public ItemStack safeInsert(ItemStack stack) { return safeInsert(stack, stack.getCount()); }
    public ItemStack safeInsert(ItemStack stack, int n) {
        if (stack.isEmpty() || !mayPlace(stack)) return stack;
        ItemStack in = getItem();
        int k = Math.min(Math.min(n, stack.getCount()), getMaxStackSize(stack) - in.getCount());
        if (k <= 0) return stack;
        if (in.isEmpty()) setByPlayer(stack.split(k));
        else if (ItemStack.isSameItemSameComponents(in, stack)) { stack.shrink(k); in.grow(k); set(in); }
        return stack;
    }
}
