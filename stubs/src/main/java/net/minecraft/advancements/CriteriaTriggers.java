// Stand-in for Minecraft's CriteriaTriggers: the vanilla advancement triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;
import net.minecraft.advancements.critereon.FishingRodHookedTrigger;

public final class CriteriaTriggers {
	private CriteriaTriggers() {}
	public static final FishingRodHookedTrigger FISHING_ROD_HOOKED = new FishingRodHookedTrigger();
	public static final ConsumeItemTrigger CONSUME_ITEM = new ConsumeItemTrigger();
}
