// Stand-in for Minecraft's FishingRodHookedTrigger: fired when a hook brings in a catch.
package net.minecraft.advancements.critereon;

import java.util.Collection;
import java.util.List;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class FishingRodHookedTrigger extends CriterionTrigger {
	public void trigger(ServerPlayer player, ItemStack rod, FishingHook hook, Collection<ItemStack> items) { record(player, rod, hook, List.copyOf(items)); }
}
