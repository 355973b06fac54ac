package com.ixnenix.createrancher;

import com.ixnenix.createrancher.content.joist.JoistItem;
import com.ixnenix.createrancher.content.joist.JoistWood;
import com.ixnenix.createrancher.content.joist.JoistWoods;
import com.ixnenix.createrancher.content.stew.SuspiciousStews;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's single creative tab and, once every listener has filled it, reorders its
 * entries by ORDER.
 */
public class CreateRancherTabs {

    private static final DeferredRegister<CreativeModeTab> TAB_REGISTER = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "createrancher");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BASE = TAB_REGISTER.register("base", CreateRancherTabs::base);

    public static void register(IEventBus eventBus) {
        TAB_REGISTER.register(eventBus);

        // All three listeners share LOWEST priority, so arrange runs last only because it is
        // registered after these two. Keep any new listener that adds entries above it.
        eventBus.addListener(EventPriority.LOWEST, CreateRancherTabs::suspiciousStews);
        eventBus.addListener(EventPriority.LOWEST, CreateRancherTabs::joists);

        // Runs after the other listeners so that their additions get arranged too
        eventBus.addListener(EventPriority.LOWEST, CreateRancherTabs::arrange);
    }



    // Our tab
    private static CreativeModeTab base(ResourceLocation id) {
        return CreateRancherTabs.buildTab();
    }

    private static CreativeModeTab buildTab() {
        return CreativeModeTab.builder()
                .title(Component.translatable("item_group.createrancher.base"))
                .icon(BlockRegistry.MECHANICAL_HERDER::asStack)
                .build();
    }



    // Instead of lying between a random arrangement of other items,
    // it puts our items in their logical order
    private static final List<String> ORDER = List.of(
        "mechanical_herder",
        "mechanical_feeder",
        "mechanical_shearer",
        "mechanical_fisher",
        "livestock_drain",
        "auger",
        "smart_depot",
        "liquid_blaze_burner",
        "item_grate",
        "crate",
        "tannic_powder",
        "stained_log",
        "stained_wood",
        "stripped_stained_log",
        "stripped_stained_wood",
        "stained_planks",
        "stained_stairs",
        "stained_slab",
        "stained_fence",
        "stained_fence_gate",
        "stained_door",
        "stained_trapdoor",
        "stained_pressure_plate",
        "stained_button",
        "stained_sign",
        "stained_hanging_sign",
        "manure_block",
        "manure_farmland",
        "dung",
        "manure",
        "wild_alfalfa",
        "alfalfa_bale",
        "alfalfa_seeds",
        "alfalfa",
        "alfalfa_powder",
        "alfalfa_pellets",
        "satchel",
        "fishing_net",
        "beef_stew",
        "chicken_stew",
        "pork_stew",
        "mutton_stew",
        "*joists",
        "empty_can",
        "can_of_milk",
        "can_of_chocolate_milk",
        "can_of_mushroom_stew",
        "can_of_rabbit_stew",
        "can_of_beetroot_soup",
        "can_of_beef_stew",
        "can_of_chicken_stew",
        "can_of_pork_stew",
        "can_of_mutton_stew",
        "can_of_suspicious_stew",
        "chocolate_milk_bucket",
        "tannin_bucket",
        "biofuel_bucket",
        "mushroom_stew_bucket",
        "rabbit_stew_bucket",
        "beetroot_soup_bucket",
        "beef_stew_bucket",
        "chicken_stew_bucket",
        "pork_stew_bucket",
        "mutton_stew_bucket"
    );

    // Returns the position of this from our list, or -1 if it isn't in it
    private static int place(ItemStack stack) {
        // Every joist maps to the one "*joists" slot, whatever its wood, so joists keep their
        // relative order among themselves.
        if (stack.getItem() instanceof JoistItem) {
            return ORDER.indexOf("*joists");
        } else {
            var id = BuiltInRegistries.ITEM.getKey(stack.getItem());

            // Items from other namespaces get -1, and so does any createrancher item whose path is
            // missing from ORDER.
            return id.getNamespace().equals("createrancher") ? ORDER.indexOf(id.getPath()) : -1;
        }
    }

    // Arranges the tab based on our list
    private static void arrange(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != BASE.getKey()) {return;}

        var vis = CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;
        // This is a copy, because the entries are removed and re-added below while this list is
        // still being read.
        List<ItemStack> items = new ArrayList<>(event.getParentEntries());

        // First, we figure out what index we would have to go back to to find an item that has an order,
        // items without one take the place of the last item before them that has one.
        // We need to do this in advance because moving items would change the previous index.
        List<Integer> places = new ArrayList<>();
        // Example: if place gives [5, -1, 2, -1], places becomes [5, 5, 2, 2]. Leading unlisted
        // items keep -1 and sort before everything else.
        int last = -1;

        for (ItemStack stack : items) {
            last = (place(stack) < 0) ? last : place(stack);

            places.add(last);
        }

        // Then we start calculating where their items should be
        List<Integer> indexes = new ArrayList<>();

        // These are the original positions, which are sorted by their place instead of moving the
        // stacks directly.
        for (int i = 0; i < items.size(); i++) {indexes.add(i);}

        // By comparing the indexes
        indexes.sort(Comparator.comparingInt(places::get));

        // Remove all
        for (ItemStack stack : items) {event.remove(stack, vis);}

        // Finally we reinsert by following our indexes
        for (int i : indexes) {event.accept(items.get(i), vis);}
    }



    // Removes the plain item, then adds one stack per effect after the given item
    private static void removeThenAddAllAfterNbtItem(BuildCreativeModeTabContentsEvent event, Item item, ItemStack after, List<SuspiciousStewEffects> effects) {
        // If effects is empty, the only change is that the plain item is removed.
        var vis = CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

        // Remove the original item
        var remove = new ItemStack(item);

        // The plain item is removed only if it is present. Its slot is then taken by one stack per
        // effect.
        if (event.getParentEntries().contains(remove)) {
            event.remove(remove, vis);
        }

        // If the anchor is not in the tab, the stacks are appended at the end instead.
        var exists = event.getParentEntries().contains(after);

        // Then add all effects
        for (SuspiciousStewEffects e : effects) {
            var stack = new ItemStack(item);

            stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, e);

            if (exists) {
                event.insertAfter(after, stack, vis);
            } else {
                event.accept(stack, vis);
            }

            // Each new stack becomes the next anchor, so the stacks follow the order of effects
            // instead of landing in reverse. From here on the anchor is always present.
            after = stack;
            exists = true;
        }
    }



    // Adds a can of suspicious stew for every effect after the can of mutton stew
    private static void suspiciousStews(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != BASE.getKey()) {return;}

        // Every effect from allEffects becomes its own can, inserted after the can of mutton stew.
        var effects = SuspiciousStews.allEffects();
        var after = ItemRegistry.CAN_OF_MUTTON_STEW.asStack();
        var item = ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get();

        removeThenAddAllAfterNbtItem(event, item, after, effects);
    }



    // Adds a joist for every wood
    private static void joists(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != BASE.getKey()) {return;}

        var vis = CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;
        // Joists are anchored after the stained hanging sign.
        var after = ItemRegistry.STAINED_HANGING_SIGN.asStack();

        // If the hanging sign exists add the joists after it, otherwise just add them
        var exists = event.getParentEntries().contains(after);

        for (JoistWood wood : JoistWoods.all()) {
            var stack = new ItemStack(wood.item());

            if (exists) {
                event.insertAfter(after, stack, vis);
            } else {
                event.accept(stack, vis);
            }

            // Chaining the anchor keeps the joists in the order that all() returns the woods.
            after = stack;
        }
    }
}
