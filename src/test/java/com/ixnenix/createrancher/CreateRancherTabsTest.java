/*
 * Checks the mod's creative tab: its item order, its coverage of every mod item, and how items
 * added by other listeners are placed. The first test reads the built display items and checks a
 * relative order, plus two runs of variant stacks that start right after named anchors. The second
 * test posts its own build event on the mod bus, with an existing egg entry and a low-priority
 * listener that inserts a bowl after the crate.
 */
package com.ixnenix.createrancher;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.joist.*;
import com.ixnenix.createrancher.content.stew.SuspiciousStews;
import com.ixnenix.createrancher.index.*;
import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class CreateRancherTabsTest {
    @Test
    void tabHoldsTheModsItemsInOrder() {
        Launcher.start();
        List<ItemStack> tab = new ArrayList<>(CreateRancherTabs.BASE.get().getDisplayItems());
        List<String> ids = tab.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // Only relative order is checked, so other items may sit between these names.
        List<String> order = List.of("mechanical_herder", "mechanical_feeder", "crate", "stained_log", "stained_hanging_sign", "manure_block",
                "fishing_net", "mutton_stew", "empty_can", "can_of_mutton_stew", "can_of_suspicious_stew", "chocolate_milk_bucket", "mutton_stew_bucket");
        assertEquals(0, ids.indexOf("mechanical_herder"));
        for (int i = 1; i < order.size(); i++)
            assertTrue(ids.indexOf(order.get(i)) > ids.indexOf(order.get(i - 1)), order.get(i));
        // The count of distinct ids must equal the number of registered createrancher items, so
        // every mod item appears; repeats come only from variant stacks.
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(k -> k.getNamespace().equals("createrancher")).count(), new HashSet<>(ids).size());

        var effects = SuspiciousStews.allEffects();
        assertTrue(effects.size() > 1);
        int mutton = ids.indexOf("can_of_mutton_stew");
        for (int i = 0; i < effects.size(); i++)
            assertEquals(effects.get(i), tab.get(mutton + 1 + i).get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
        assertEquals(effects.size(), Collections.frequency(ids, "can_of_suspicious_stew"));

        List<JoistWood> woods = JoistWoods.all();
        assertFalse(woods.isEmpty());
        int stew = ids.indexOf("mutton_stew");
        // Joist items start right after mutton_stew, one per wood in JoistWoods order, and no
        // other joist items appear.
        for (int i = 0; i < woods.size(); i++)
            assertEquals(woods.get(i).item(), tab.get(stew + 1 + i).getItem());
        assertEquals(woods.size(), tab.stream().filter(s -> s.getItem() instanceof JoistItem).count());
    }

    @Test
    void unlistedItemsFollowTheListedItemBeforeThem() {
        Launcher game = Launcher.start();
        var tab = CreateRancherTabs.BASE;
        // The event starts with an egg already in it, so the mod's entries must go after that
        // entry.
        var event = new BuildCreativeModeTabContentsEvent(tab.get(), tab.getKey(), List.of(new ItemStack(Items.EGG)));
        // Another mod puts its item after the crate, which the arrangement moves forward.
        game.modBus.addListener(EventPriority.LOW, (BuildCreativeModeTabContentsEvent e) -> {
            // The identity check keeps the listener from acting on any other tab build.
            if (e == event)
                e.insertAfter(BlockRegistry.CRATE.asStack(), new ItemStack(Items.BOWL), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        });
        game.modBus.post(event);
        List<Item> out = event.getEntries().stream().map(ItemStack::getItem).toList();
        // The egg stays first and the mod's own entries follow it, starting with the herder.
        assertEquals(List.of(Items.EGG, BlockRegistry.MECHANICAL_HERDER.get().asItem()), out.subList(0, 2));
        int bowl = out.indexOf(Items.BOWL);
        // The bowl stays right after the crate, and tannic powder, which follows the crate in the
        // mod's order, comes after the bowl.
        assertEquals(List.of(BlockRegistry.CRATE.get().asItem(), Items.BOWL, ItemRegistry.TANNIC_POWDER.get()), out.subList(bowl - 1, bowl + 2));
    }
}
