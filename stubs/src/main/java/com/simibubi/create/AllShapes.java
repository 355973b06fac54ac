// Stand-in for Create's AllShapes: the block shapes the mod reuses.
package com.simibubi.create;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only three of Create's many shared shapes are declared here.
 */
public class AllShapes {
	public static final VoxelShaper CASING_13PX = VoxelShaper.forDirectional(Block.box(0, 0, 0, 16, 13, 16), Direction.UP);
	public static final VoxelShaper CHUTE_SLOPE = VoxelShaper.forHorizontal(Shapes.or(Block.box(2, 8, 0, 14, 16, 6),
			Block.box(2, 4, 4, 14, 12, 10), Block.box(2, 0, 8, 14, 8, 14), Block.box(2, -4, 12, 14, 4, 16)), Direction.SOUTH);
	public static final VoxelShape DEPOT = Shapes.or(Block.box(0, 0, 0, 16, 11, 16), Block.box(1, 11, 1, 15, 13, 15));
}
