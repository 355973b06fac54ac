// Stand-in for Minecraft's CraftingInput: a width x height grid of items.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class CraftingInput implements RecipeInput {
    public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());
    private final int width, height;
    private final List<ItemStack> items;

    private CraftingInput(int w, int h, List<ItemStack> items) { width = w; height = h; this.items = items; }
    /**
     * Keeps the full grid, unlike Minecraft, which first crops it to the bounding box of the
     * non-empty stacks.
     */
    public static CraftingInput of(int w, int h, List<ItemStack> items) { return w == 0 || h == 0 ? EMPTY : new CraftingInput(w, h, List.copyOf(items)); }
    @Override public ItemStack getItem(int i) { return items.get(i); }
    public ItemStack getItem(int x, int y) { return items.get(x + y * width); }
    @Override public int size() { return items.size(); }
    public int width() { return width; }
    public int height() { return height; }
    public List<ItemStack> items() { return items; }
}
