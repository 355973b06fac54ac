// Stand-in for Minecraft's ItemContainerContents: the item stacks stored on a container item.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /**
     * This codec reads and writes a plain list of stacks, unlike Minecraft, whose codec writes
     * entries holding a slot number and an item and allows at most 256 of them.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.OPTIONAL_CODEC.listOf().xmap(ItemContainerContents::fromItems, c -> c.items);
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int last = stacks.size() - 1;
        while (last >= 0 && stacks.get(last).isEmpty()) last--;
        if (last < 0) return EMPTY;
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i <= last; i++) copy.add(stacks.get(i).copy());
        return new ItemContainerContents(List.copyOf(copy));
    }
    public void copyInto(NonNullList<ItemStack> into) {
        for (int i = 0; i < into.size(); i++) into.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }
    @Override public int hashCode() { int h = 0; for (ItemStack s : items) h = 31 * h + s.getCount() * 31 + ItemStack.hashItemAndComponents(s); return h; }
}
