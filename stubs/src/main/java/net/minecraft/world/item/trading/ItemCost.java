// Stand-in for Minecraft's ItemCost: what a trade asks for (an item and a count).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Item item, int count) {
    public ItemCost(ItemLike item, int count) { this(item.asItem(), count); }
    public ItemCost(ItemLike item) { this(item.asItem(), 1); }
    public ItemStack itemStack() { return new ItemStack(item, count); }
    /**
     * Ignores components; Minecraft also tests a component predicate.
     */
    public boolean test(ItemStack stack) { return stack.is(item); }
}
