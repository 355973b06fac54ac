// Stand-in for Create's SpoutBlock: the block of a spout.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Create's spout, this stub overrides no shape methods, so the block keeps Minecraft's
 * full-cube outline and collision.
 */
public class SpoutBlock extends Block implements IBE<SpoutBlockEntity>, IWrenchable {
	public SpoutBlock(Properties properties) { super(properties); }

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		IBE.onRemove(state, level, pos, newState);
	}

	@Override
	public Class<SpoutBlockEntity> getBlockEntityClass() { return SpoutBlockEntity.class; }

	@Override
	public BlockEntityType<? extends SpoutBlockEntity> getBlockEntityType() { return AllBlockEntityTypes.SPOUT.get(); }
}
