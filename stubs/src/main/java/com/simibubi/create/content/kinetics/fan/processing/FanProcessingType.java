// Stand-in for Create's FanProcessingType: what an encased fan's air does to items passing through it.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Create's interface also has isValidAt and entity effects.
 */
public interface FanProcessingType {
	boolean canProcess(ItemStack stack, Level level);

	/** The outputs for the whole stack, or null when it cannot be processed. */
	@Nullable
	List<ItemStack> process(ItemStack stack, Level level);

	default int getPriority() {
		return 0;
	}
}
