// Stand-in for Minecraft's ItemProperties: item model properties registered per item and answered per stack.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    @Nullable
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // Only properties registered per item are found, unlike Minecraft, which also answers
        // generic and damage properties for any item.
        Map<ResourceLocation, ItemPropertyFunction> byItem = PROPERTIES.get(stack.getItem());
        return byItem == null ? null : byItem.get(name);
    }
}
