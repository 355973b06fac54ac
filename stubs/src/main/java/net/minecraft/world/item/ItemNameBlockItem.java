// Stand-in for Minecraft's ItemNameBlockItem: a block item named as an item (seeds).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties p) { super(block, p); }
    @Override public String getDescriptionId() {
        // The path keeps any '/' here, whereas the game's description id turns it into '.', as
        // Item's own getDescriptionId does.
        var id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }
}
