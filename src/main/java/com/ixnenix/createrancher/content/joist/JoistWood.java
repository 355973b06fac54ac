/*
 * Holds the identifiers found for one wood together with the joist block built for it. The item is
 * set later through setItem, so item() returns null until then.
 */
package com.ixnenix.createrancher.content.joist;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;

/** A joist block and its item, resolved from one of {@link JoistWoods}' woods. */
public final class JoistWood {
    private final JoistWoods.Found found;
    private final JoistBlock block;
    /**
     * Assigned after construction by setItem.
     */
    private BlockItem item;

    JoistWood(JoistWoods.Found found, JoistBlock block) {
        this.found = found;
        this.block = block;
    }

    public ResourceLocation id() { return found.joist(); }
    public ResourceLocation planks() { return found.planks(); }
    public ResourceLocation strippedLog() { return found.strippedLog(); }
    public String name() { return found.name(); }
    public JoistBlock block() { return block; }
    public BlockItem item() { return item; }

    void setItem(BlockItem item) { this.item = item; }
}
