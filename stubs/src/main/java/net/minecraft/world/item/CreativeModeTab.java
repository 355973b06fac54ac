// Stand-in for Minecraft's CreativeModeTab: a titled tab with an icon and the item list its generator builds.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ResourceLocation> tabsBefore, tabsAfter;
    private List<ItemStack> displayItems = new ArrayList<>(), searchItems = new ArrayList<>();
    private ItemStack iconItemStack;

    CreativeModeTab(Builder b) {
        displayName = b.title; iconGenerator = b.icon; displayItemsGenerator = b.generator; tabsBefore = b.before; tabsAfter = b.after;
    }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return displayName; }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }

    /** Runs the tab's generator and keeps what it accepted (the launcher may then let the contents event rearrange it). */
    public void buildContents(ItemDisplayParameters params) {
        List<ItemStack> tab = new ArrayList<>(), search = new ArrayList<>();
        // Stacks of any count, duplicate stacks and items outside the enabled features all get
        // through here, whereas the game throws on a count other than one or on a stack already in
        // the tab, and skips disabled items.
        displayItemsGenerator.accept(params, (stack, vis) -> {
            if (vis != TabVisibility.SEARCH_TAB_ONLY) tab.add(stack);
            if (vis != TabVisibility.PARENT_TAB_ONLY) search.add(stack);
        });
        setContents(tab, search);
    }
    public void setContents(List<ItemStack> tab, List<ItemStack> search) { displayItems = tab; searchItems = search; }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility vis);
        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void accept(ItemLike item, TabVisibility vis) { accept(new ItemStack(item), vis); }
        default void accept(ItemLike item) { accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void acceptAll(Collection<ItemStack> stacks, TabVisibility vis) { stacks.forEach(s -> accept(s, vis)); }
        default void acceptAll(Collection<ItemStack> stacks) { acceptAll(stacks, TabVisibility.PARENT_AND_SEARCH_TABS); }
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (p, o) -> {};
        private final List<ResourceLocation> before = new ArrayList<>(), after = new ArrayList<>();

        public Builder title(Component c) { title = c; return this; }
        public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
        @SafeVarargs public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... keys) { for (var k : keys) before.add(k.location()); return this; }
        @SafeVarargs public final Builder withTabsAfter(ResourceKey<CreativeModeTab>... keys) { for (var k : keys) after.add(k.location()); return this; }
        public Builder withTabsBefore(ResourceLocation... ids) { before.addAll(List.of(ids)); return this; }
        public Builder withTabsAfter(ResourceLocation... ids) { after.addAll(List.of(ids)); return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
