// Stand-in for Minecraft's SimpleContainer: a container backed by a list of stacks.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.size = size; this.items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public SimpleContainer(ItemStack... stacks) { this(stacks.length); for (int i = 0; i < stacks.length; i++) items.set(i, stacks[i]); }

    @Override public int getContainerSize() { return size; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack s = ContainerHelper.removeItem(items, slot, count);
        if (!s.isEmpty()) setChanged();
        return s;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = items.get(slot); items.set(slot, ItemStack.EMPTY); return s; }
    @Override public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.getCount() > getMaxStackSize(stack)) stack.setCount(getMaxStackSize(stack));
        setChanged();
    }
    /**
     * setChanged does nothing in this stub, unlike Minecraft's SimpleContainer, which notifies its
     * registered listeners; no listeners are kept here.
     */
    @Override public void setChanged() {}
    @Override public void clearContent() { items.clear(); setChanged(); }
    public List<ItemStack> getItems() { return items; }
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = 0; i < size && !rest.isEmpty(); i++) {
            ItemStack in = items.get(i);
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, rest)) {
                int move = Math.min(rest.getCount(), getMaxStackSize(in) - in.getCount());
                if (move > 0) { in.grow(move); rest.shrink(move); }
            }
        }
        for (int i = 0; i < size && !rest.isEmpty(); i++) if (items.get(i).isEmpty()) { items.set(i, rest.copyAndClear()); }
        setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
