// Stand-in for Create's WrenchItem: used on an IWrenchable block it rotates it, or picks it up when sneaking.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
	public WrenchItem(Properties properties) { super(properties); }

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		BlockState state = context.getLevel().getBlockState(context.getClickedPos());
		// Other blocks get only the default use, unlike Create, whose wrench also lets sneaking
		// players pick up blocks tagged for wrench pickup.
		if (player == null || !player.mayBuild() || !(state.getBlock() instanceof IWrenchable wrenchable))
			return super.useOn(context);
		return player.isShiftKeyDown() ? wrenchable.onSneakWrenched(state, context) : wrenchable.onWrenched(state, context);
	}
}
