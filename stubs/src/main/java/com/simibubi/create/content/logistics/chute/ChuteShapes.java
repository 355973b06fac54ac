// Stand-in for Create's ChuteShapes: masks used to cut chute-like shapes.
package com.simibubi.create.content.logistics.chute;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChuteShapes {
	public static final VoxelShape INTERSECTION_MASK = Block.box(0, -16, 0, 16, 16, 16);
	public static final VoxelShape COLLISION_MASK = Block.box(0, 0, 0, 16, 24, 16);
}
