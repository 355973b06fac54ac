// Stand-in for Create's TransformableBlock: blocks that turn their own state when a contraption or schematic is transformed.
package com.simibubi.create.api.contraption.transformable;

import com.simibubi.create.content.contraptions.StructureTransform;

import net.minecraft.world.level.block.state.BlockState;

public interface TransformableBlock {
	BlockState transform(BlockState state, StructureTransform transform);
}
