package com.ixnenix.createrancher.content.target;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * Implemented by items that can point at a machine, either through a pick on the player or a
 * component on the stack.
 */
public interface TargetingItem {
	
	/** Where the stack itself remembers the machine */
	DataComponentType<BlockPos> savedTarget();
	
	Component targetDroppedMessage();
	
	/**
	 * The target that the looked-at block stands for, or null when it stands for none
	 */
	@Nullable
	default BlockPos targetAt(Level level, BlockPos looked) {
		// By default the looked-at block is the target itself. Overrides may map it to another
		// position, or return null to refuse it.
		return looked;
	}
	
}
