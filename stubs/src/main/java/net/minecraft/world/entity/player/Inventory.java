// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and the off hand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, net.minecraft.world.Nameable {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int i) { return i >= 0 && i < 9; }
    @Override public net.minecraft.network.chat.Component getName() { return net.minecraft.network.chat.Component.translatable("container.inventory"); }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> c : compartments) { if (slot[0] < c.size()) return c; slot[0] -= c.size(); }
        return null;
    }
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public boolean isEmpty() { return compartments.stream().allMatch(c -> c.stream().allMatch(ItemStack::isEmpty)); }
    @Override public ItemStack getItem(int i) { int[] s = {i}; var c = compartment(s); return c == null ? ItemStack.EMPTY : c.get(s[0]); }
    @Override public void setItem(int i, ItemStack stack) { int[] s = {i}; var c = compartment(s); if (c != null) c.set(s[0], stack); }
    @Override public ItemStack removeItem(int i, int n) {
        int[] s = {i}; var c = compartment(s);
        return c != null && !c.get(s[0]).isEmpty() ? c.get(s[0]).split(n) : ItemStack.EMPTY;
    }
    public void removeItem(ItemStack stack) { for (var c : compartments) for (int i = 0; i < c.size(); i++) if (c.get(i) == stack) { c.set(i, ItemStack.EMPTY); return; } }
    @Override public ItemStack removeItemNoUpdate(int i) { ItemStack s = getItem(i); setItem(i, ItemStack.EMPTY); return s; }
    /**
     * Minecraft counts changes here, read through getTimesChanged; this stub records nothing.
     */
    @Override public void setChanged() {}
    @Override public void clearContent() { compartments.forEach(List::clear); }
    @Override public boolean stillValid(Player p) { return !player.isRemoved() && p.distanceToSqr(player) <= 64; }

    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }
    private boolean hasRemainingSpaceForItem(ItemStack in, ItemStack stack) {
        return !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && in.isStackable() && in.getCount() < getMaxStackSize(in);
    }
    public boolean contains(ItemStack stack) {
        for (var c : compartments) for (ItemStack s : c) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    /** Adds as much of the stack as fits (merging first, then free slots); the stack shrinks by what went in. */
    public boolean add(ItemStack stack) { return add(-1, stack); }
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            if (slot == -1) slot = getFreeSlot();
            // Minecraft also sets a pop time of 5 on stacks that add places or grows, for the
            // hotbar bounce; none is set here.
            if (slot >= 0) { items.set(slot, stack.copyAndClear()); return true; }
            if (player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.hasInfiniteMaterials()) { stack.setCount(0); return true; }
        return stack.getCount() < before;
    }
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        ItemStack in = getItem(slot);
        int count = stack.getCount();
        if (in.isEmpty()) { in = stack.copyWithCount(0); setItem(slot, in); }
        int move = Math.min(count, Math.min(getMaxStackSize(in), in.getMaxStackSize()) - in.getCount());
        if (move <= 0) return count;
        in.grow(move);
        return count - move;
    }
    public void placeItemBackInInventory(ItemStack stack) { placeItemBackInInventory(stack, true); }
    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) { player.drop(stack, false); break; }
            int n = stack.getMaxStackSize() - getItem(slot).getCount();
            // sendPacket is ignored: after a successful add, Minecraft sends the slot's new
            // contents to a server player when the flag is true.
            if (add(slot, stack.split(n))) continue;
        }
    }
    public ListTag save(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = getItem(i);
            if (s.isEmpty()) continue;
            int slot = i < 36 ? i : i < 40 ? 100 + i - 36 : 150;
            CompoundTag t = new CompoundTag();
            t.putByte("Slot", (byte) slot);
            list.add(s.save(player.registryAccess(), t));
        }
        return list;
    }
    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            int slot = t.getByte("Slot") & 255;
            ItemStack s = ItemStack.parse(player.registryAccess(), t).orElse(ItemStack.EMPTY);
            if (slot < 36) items.set(slot, s); else if (slot >= 100 && slot < 104) armor.set(slot - 100, s); else if (slot == 150) offhand.set(0, s);
        }
    }
}
