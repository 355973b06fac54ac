/*
 * A campfire or soul campfire fitted with a grate, which keeps the campfire's state and cooks as a
 * grill. Placement, drops, landing, neighbour updates and ticking go to the GrillBlock helpers and
 * the GRILL block entity. convertCampfire and onSneakWrenched swap between campfire and grill, and
 * withCampfireState carries LIT, SIGNAL_FIRE, WATERLOGGED and FACING across. The soul flag decides
 * the grill process, fire damage, the campfire restored on wrenching and the pick-block item.
 */
package com.ixnenix.createrancher.content.grill;

import com.ixnenix.createrancher.content.grate.GrateSounds;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// A campfire (or soul campfire) topped with a grate that smokes or haunts items placed on it.
public class CampfireGrillBlock extends CampfireBlock implements IWrenchable, GrillBlock
{

    /**
     * 0.8125 is 13/16, the height of SHAPE in block units.
     */
    public static final float GRATE_TOP = 0.8125F;
    /**
     * Full-width box, 13 pixels tall, returned for every shape query below.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 13, 16);

    private final boolean soul;

    public CampfireGrillBlock(boolean soul, Properties properties) {
        // Passes the vanilla campfire arguments: the particle flag is on only for the normal
        // grill, and the soul grill deals 2 fire damage against 1.
        super(!soul, soul ? 2 : 1, properties);
        this.soul = soul;
    }

    @Override
    public MapCodec<CampfireBlock> codec() {
        // The codec rebuilds the block with this instance's soul flag, because the flag is not
        // carried in Properties.
        return simpleCodec(p -> new CampfireGrillBlock(soul, p));
    }

    public boolean isSoul() {
        return soul;
    }

    @Override
    public GrillProcess getProcess(BlockState state) {
        return soul ? GrillProcess.HAUNTING : GrillProcess.SMOKING;
    }

    @Override
    public boolean isProcessing(Level level, BlockPos pos, BlockState state) {
        // Cooking follows LIT, so putting out the fire stops processing.
        return state.getValue(LIT);
    }

    @Override
    public float getGrateTop() {
        return GRATE_TOP;
    }

    @Override
    public float getSlotSpacing() {
        // Slots are 5/16 of a block apart.
        return 5.0F / 16.0F;
    }

    @Override
    public Direction getFacing(BlockState state) {
        return state.getValue(FACING);
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // Keeps the campfire's sound type but swaps in the grate step sounds.
        return GrateSounds.withGrateSteps(super.getSoundType(state, level, pos, entity));
    }

    public static boolean canBecomeGrill(BlockState state) {
        return state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE);
    }

    // Replaces a campfire with the matching grill, dropping anything it was cooking.
    public static void convertCampfire(Level level, BlockPos pos, BlockState campfire) {
        // Any food cooking on the campfire is dropped one block above before the block is
        // replaced.
        if (level.getBlockEntity(pos) instanceof CampfireBlockEntity cooking)
            Containers.dropContents(level, pos.above(), cooking.getItems());
        Block grill = campfire.is(Blocks.SOUL_CAMPFIRE) ? BlockRegistry.SOUL_CAMPFIRE_GRILL.get() : BlockRegistry.CAMPFIRE_GRILL.get();
        // Copying the campfire's state keeps the fire lit or out, the signal smoke, waterlogging
        // and facing unchanged.
        level.setBlockAndUpdate(pos, withCampfireState(grill.defaultBlockState(), campfire));
        level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 1, 0.9f);
    }

    private static BlockState withCampfireState(BlockState target, BlockState from) {
        // Only these four properties are copied. Both blocks extend CampfireBlock, so the property
        // keys are shared.
        return target
            .setValue(LIT, from.getValue(LIT))
            .setValue(SIGNAL_FIRE, from.getValue(SIGNAL_FIRE))
            .setValue(WATERLOGGED, from.getValue(WATERLOGGED))
            .setValue(FACING, from.getValue(FACING));
    }

    // Sneak-wrenching turns the grill back into a campfire and returns the grate.
    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // The client reports success without changes, and the server performs the swap.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        Block campfire = soul ? Blocks.SOUL_CAMPFIRE : Blocks.CAMPFIRE;
        // Swapping the block triggers onRemove below. The block changes, so the grill's contents
        // are dropped.
        level.setBlockAndUpdate(pos, withCampfireState(campfire.defaultBlockState(), state));

        // creative players get nothing; otherwise into the inventory, or popped above if it's full
        Player player = context.getPlayer();
        // A null player, such as a non-player user, still gets the grate, popped above the block.
        if (player == null || !player.isCreative()) {
            ItemStack grate = ItemRegistry.ITEM_GRATE.asStack();
            if (player == null || !player.getInventory().add(grate))
                Block.popResource(level, pos.above(), grate);
        }
        level.playSound(null, pos, SoundEvents.CHAIN_BREAK, SoundSource.BLOCKS, 1, 0.9f);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The callback awards the campfire interaction stat, run by placeByHand.
        return GrillBlock.placeByHand(stack, level, pos, player,
            () -> player.awardStat(Stats.INTERACT_WITH_CAMPFIRE));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself changes, not on state changes such as toggling
        // LIT.
        if (!state.is(newState.getBlock())) GrillBlock.dropContents(level, pos);
        super.onRemove(state, level, pos, newState, isMoving);
    }

    @Override
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        super.updateEntityAfterFallOn(level, entity);
        GrillBlock.onLanded(entity);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        GrillBlock.onNeighbourChanged(level, pos);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return BlockEntityRegistry.GRILL.create(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker only runs for the GRILL type and delegates each tick to the block entity.
        return createTickerHelper(type, BlockEntityRegistry.GRILL.get(),
            (lvl, blockPos, blockState, grill) -> grill.tick());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block yields the plain campfire item matching the soul flag, not a grill item.
        return new ItemStack(soul ? Items.SOUL_CAMPFIRE : Items.CAMPFIRE);
    }
}
