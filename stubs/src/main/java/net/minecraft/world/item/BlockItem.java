// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) { super(p); this.block = block; registerBlocks(BY_BLOCK, this); }
    public Block getBlock() { return block; }
    public void registerBlocks(java.util.Map<Block, Item> map, Item item) { map.put(block, item); }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockPlaceContext c = updatePlacementContext(context);
        if (c == null) return InteractionResult.FAIL;
        BlockState state = getPlacementState(c);
        if (state == null || !placeBlock(c, state)) return InteractionResult.FAIL;
        BlockPos pos = c.getClickedPos();
        Level level = c.getLevel();
        Player player = c.getPlayer();
        ItemStack stack = c.getItemInHand();
        // Unlike the game, this plays no place sound, sends no game event and fires no placement
        // trigger, and it never copies the stack's block-state or block-entity components onto the
        // placed block.
        BlockState placed = level.getBlockState(pos);
        if (placed.is(state.getBlock())) {
            updateCustomBlockEntityTag(pos, level, player, stack, placed);
            placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        }
        stack.consume(1, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Nullable public BlockPlaceContext updatePlacementContext(BlockPlaceContext c) { return c; }
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) { return false; }
    @Nullable protected BlockState getPlacementState(BlockPlaceContext c) {
        BlockState s = block.getStateForPlacement(c);
        return s != null && canPlace(c, s) ? s : null;
    }
    protected boolean canPlace(BlockPlaceContext c, BlockState s) {
        Player p = c.getPlayer();
        CollisionContext cc = p == null ? CollisionContext.empty() : CollisionContext.of(p);
        if (!s.canSurvive(c.getLevel(), c.getClickedPos())) return false;
        // Only living entities other than the placing player block placement here, and they are
        // tested by box, whereas the game refuses any entity that blocks building, the placer
        // included.
        for (var box : s.getCollisionShape(c.getLevel(), c.getClickedPos(), cc).toAabbs())
            if (!c.getLevel().getEntities(null, box.move(c.getClickedPos()), e -> !e.isRemoved() && e instanceof net.minecraft.world.entity.LivingEntity && e != cc.getEntity()).isEmpty()) return false;
        return true;
    }
    protected boolean placeBlock(BlockPlaceContext c, BlockState s) { return c.getLevel().setBlock(c.getClickedPos(), s, 11); }
}
