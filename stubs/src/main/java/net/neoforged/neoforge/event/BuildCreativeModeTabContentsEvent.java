// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: posted on the mod bus per tab; the ordered entries can be added, inserted and removed.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    /** Entries in order, each with its visibility; stacks are matched by item and components. */
    private final List<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, List<ItemStack> initial) {
        this.tab = tab;
        this.tabKey = tabKey;
        for (ItemStack s : initial) accept(s, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    private int indexOf(ItemStack stack) {
        for (int i = 0; i < entries.size(); i++)
            if (ItemStack.isSameItemSameComponents(entries.get(i).getKey(), stack)) return i;
        return -1;
    }

    private Set<ItemStack> view(boolean parent) {
        List<ItemStack> out = new ArrayList<>();
        for (var e : entries)
            if (parent ? e.getValue() != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY : e.getValue() != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY)
                out.add(e.getKey());
        return new AbstractSet<>() {
            @Override public Iterator<ItemStack> iterator() { return Collections.unmodifiableList(out).iterator(); }
            @Override public int size() { return out.size(); }
            @Override public boolean contains(Object o) {
                return o instanceof ItemStack s && out.stream().anyMatch(x -> ItemStack.isSameItemSameComponents(x, s));
            }
        };
    }

    public Set<ItemStack> getParentEntries() { return view(true); }

    @Override
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (stack.getCount() != 1) throw new IllegalArgumentException("The stack count must be 1");
        if (indexOf(stack) >= 0) throw new IllegalArgumentException("Duplicate tab entry: " + stack);
        entries.add(new AbstractMap.SimpleEntry<>(stack, visibility));
    }

    public void accept(ItemLike item) { accept(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }
    public void accept(ItemStack stack) { accept(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }

    public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int i = indexOf(existing);
        if (i < 0) throw new IllegalArgumentException("Missing tab entry: " + existing);
        entries.add(i + 1, new AbstractMap.SimpleEntry<>(stack, visibility));
    }

    /**
     * This stub ignores visibility and removes the entry outright; NeoForge removes it only from
     * the parent or search entries that visibility names.
     */
    public void remove(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        int i = indexOf(stack);
        if (i >= 0) entries.remove(i);
    }

    /** The tab's stacks in order (parent tab view). */
    public List<ItemStack> getEntries() { return new ArrayList<>(getParentEntries()); }
}
