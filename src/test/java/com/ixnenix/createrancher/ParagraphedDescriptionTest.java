/*
 * Checks how the item tooltip, with shift held, splits description keys into paragraphs.
 * shiftTooltip installs a Language that serves a small table of keys, marks left shift as down
 * through KEYS_DOWN and turns the tooltip into plain strings. In finally it releases shift and
 * puts back the previous Language, so no other test sees the table.
 */
package com.ixnenix.createrancher;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.*;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Launcher;

class ParagraphedDescriptionTest {
    // Shift held; keys given replace the item's own description keys.
    private static List<String> shiftTooltip(Item item, String... keys) {
        Launcher game = Launcher.start();
        Language old = Language.getInstance();
        String key = item.getDescriptionId() + ".tooltip";
        Map<String, String> table = new HashMap<>(Map.of("create.tooltip.holdForDescription", "Hold"));
        // Keys come in suffix/text pairs: ".summary", "One" maps "<descriptionId>.tooltip.summary"
        // to "One".
        for (int i = 0; i < keys.length; i += 2)
            table.put(key + keys[i], keys[i + 1]);
        Language.inject(new Language() {
            // The table wins over the old language; keys that has rejects fall back as if missing.
            public String getOrDefault(String k, String fallback) { return has(k) ? table.getOrDefault(k, old.getOrDefault(k, fallback)) : fallback; }
            // When keys are given, real keys under the item's tooltip prefix are hidden, so only
            // the table's description counts; with no keys, the item's own text passes through.
            public boolean has(String k) { return table.containsKey(k) || (keys.length == 0 || !k.startsWith(key)) && old.has(k); }
        });
        InputConstants.KEYS_DOWN.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        try {
            return new ItemStack(item).getTooltipLines(Item.TooltipContext.of(game.clientLevel), game.clientPlayer, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        } finally {
            InputConstants.KEYS_DOWN.remove(GLFW.GLFW_KEY_LEFT_SHIFT);
            Language.inject(old);
        }
    }

    @Test
    void herderDescriptionGetsItsSecondParagraph() {
        Launcher.start();
        List<String> lines = shiftTooltip(BlockRegistry.MECHANICAL_HERDER.get().asItem());
        // The herder uses its real text: the fourth line opens the first paragraph, and the line
        // after the last blank opens a later one.
        assertTrue(lines.get(3).startsWith("Picks up mobs") && lines.get(lines.lastIndexOf("") + 1).startsWith("Use it on a block"), lines.toString());
    }

    @Test
    void paragraphsGoAfterTheSummaryUntilTheFirstGap() {
        Launcher.start();
        Item item = ItemRegistry.SATCHEL.get();
        // summary, summary2 and summary3 become paragraphs split by blank lines; summary5 is
        // dropped because summary4 is missing, and the condition/behaviour pair follows.
        assertEquals(List.of("Satchel", "Hold", "", "One", "", "Two", "", "Three", "", "When", " Does"), shiftTooltip(item,
                ".summary", "One", ".summary2", "Two", ".summary3", "Three", ".summary5", "Five", ".condition1", "When", ".behaviour1", "Does"));
        // With control/action keys a second "Hold" line appears, and the control text is not shown
        // while only shift is held.
        assertEquals(List.of("Satchel", "Hold", "Hold", "", "One", "", "Two"),
                shiftTooltip(item, ".summary", "One", ".summary2", "Two", ".control1", "Click", ".action1", "Acts"));
        // summary3 is skipped because summary2 is missing, which ends the paragraphs after the
        // first.
        assertEquals(List.of("Satchel", "Hold", "", "One", "", "When", " Does"),
                shiftTooltip(item, ".summary", "One", ".summary3", "Three", ".condition1", "When", ".behaviour1", "Does"));
        // Without a .summary key there is no description at all, only the name, even though
        // summary2 exists.
        assertEquals(List.of("Satchel"), shiftTooltip(item, ".summary2", "Two"));
    }
}
