// Stand-in for Minecraft's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { this(player.level(), player, hand, stack, hit); }
    public BlockPlaceContext(UseOnContext c) { this(c.getLevel(), c.getPlayer(), c.getHand(), c.getItemInHand(), c.getHitResult()); }
    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.getBlockPos().relative(hit.getDirection());
        replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced(this);
    }
    public static BlockPlaceContext at(BlockPlaceContext c, BlockPos pos, Direction dir) {
        return new BlockPlaceContext(c.getLevel(), c.getPlayer(), c.getHand(), c.getItemInHand(),
            new BlockHitResult(new net.minecraft.world.phys.Vec3(pos.getX() + 0.5 + dir.getStepX() * 0.5, pos.getY() + 0.5 + dir.getStepY() * 0.5, pos.getZ() + 0.5 + dir.getStepZ() * 0.5), dir, pos, false));
    }
    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
    public boolean replacingClickedOnBlock() { return replaceClicked; }
    public Direction getNearestLookingDirection() { return getNearestLookingDirections()[0]; }
    /**
     * Sorts the six directions by their dot product with the view vector and returns that order
     * unchanged, unlike Minecraft, which also moves the opposite of the clicked face to the front
     * when the clicked block is not being replaced.
     */
    public Direction[] getNearestLookingDirections() {
        if (getPlayer() == null) return Direction.values();
        net.minecraft.world.phys.Vec3 look = getPlayer().getViewVector(1);
        return java.util.Arrays.stream(Direction.values()).sorted(java.util.Comparator.comparingDouble(
            (Direction d) -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z))).toArray(Direction[]::new);
    }
}
