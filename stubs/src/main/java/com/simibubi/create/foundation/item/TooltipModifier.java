// Stand-in for Create's TooltipModifier: adds lines to an item's tooltip; modifiers are kept per item.
package com.simibubi.create.foundation.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public interface TooltipModifier {
	Map<Item, TooltipModifier> REGISTRY = new IdentityHashMap<>();

	void modify(ItemTooltipEvent context);
}
