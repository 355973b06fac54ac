// Stand-in for Minecraft's ConsumeItemTrigger: fired when a player finishes consuming an item.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger extends CriterionTrigger {
	public void trigger(ServerPlayer player, ItemStack stack) { record(player, stack.copy()); }
}
