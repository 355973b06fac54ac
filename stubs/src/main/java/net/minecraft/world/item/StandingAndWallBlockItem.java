// Stand-in for Minecraft's StandingAndWallBlockItem: picks the wall or standing block by the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wall, Properties p, Direction attach) { super(block, p); wallBlock = wall; attachmentDirection = attach; BY_BLOCK.put(wall, this); }
    @Override protected BlockState getPlacementState(BlockPlaceContext c) {
        BlockState wall = wallBlock.getStateForPlacement(c), chosen = null;
        for (Direction d : c.getNearestLookingDirections()) {
            if (d == attachmentDirection.getOpposite()) continue;
            BlockState s = d == attachmentDirection ? getBlock().getStateForPlacement(c) : wall;
            if (s != null && s.canSurvive(c.getLevel(), c.getClickedPos())) { chosen = s; break; }
        }
        // No isUnobstructed check here; vanilla also returns null when an entity blocks the chosen
        // state's shape.
        return chosen;
    }
}
