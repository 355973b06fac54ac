/*
 * Turns a vanilla cauldron into a grill by storing its fluid in two block-state properties, and
 * maps that fluid to a grill process: water washes, lava blasts, and an empty cauldron does
 * nothing. Buckets and bottles change the contents in place. A sneak-wrench turns it back into the
 * matching vanilla cauldron and returns the grate item, and conversion from a cauldron keeps the
 * water level. Cooking itself lives in the grill block entity, which this block creates and ticks,
 * and which it notifies of landings, neighbour changes and removal through GrillBlock's static
 * helpers.
 */
package com.ixnenix.createrancher.content.grill;

import com.ixnenix.createrancher.content.grate.GrateSounds;
import com.ixnenix.createrancher.index.BlockEntityRegistry;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A cauldron with a grate on top; its contents decide which process the grill runs.
 */
public class CauldronGrillBlock extends Block implements EntityBlock, IWrenchable, GrillBlock {

    /**
     * Fluid held under the grate; its serialized name is the lowercase constant name, so WATER
     * appears as "water" in the block state.
     */
    public enum Contents implements StringRepresentable {
        EMPTY, WATER, LAVA;

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }

    public static final EnumProperty<Contents> CONTENTS = EnumProperty.create("contents", Contents.class);
    /**
     * Reuses the vanilla layered cauldron's level property, so a water cauldron's level can be
     * copied across in either direction; its range has no zero, so empty and lava states keep the
     * maximum as a placeholder.
     */
    public static final IntegerProperty LEVEL = LayeredCauldronBlock.LEVEL;

    /**
     * Height of the grate's top surface.
     */
    public static final float GRATE_TOP = 1;

    /**
     * One-pixel slab across the top of the block, the grate the items rest on.
     */
    private static final VoxelShape GRATE = Block.box(0, 15, 0, 16, 16, 16);
    /**
     * Starts from a full block and cuts away two crossing channels at the bottom, which leaves
     * four corner feet. It also cuts a bottom centre box and the inner bowl from four pixels up,
     * leaving a one-pixel floor. The grate slab is then added back on top, so the outline is
     * closed over the bowl.
     */
    private static final VoxelShape SHAPE = Shapes.or(Shapes.join(Shapes.block(), Shapes.or(
            box(0, 0, 4, 16, 3, 12), box(4, 0, 0, 12, 3, 16),
            box(2, 0, 2, 14, 3, 14), box(2, 4, 2, 14, 16, 14)), BooleanOp.ONLY_FIRST), GRATE);

    public CauldronGrillBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is an empty grill at full level, the same state useItemOn sets when a bottle
        // drains the last water.
        registerDefaultState(defaultBlockState().setValue(CONTENTS, Contents.EMPTY).setValue(LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder.add(CONTENTS, LEVEL));
    }

    /**
     * Height of the contents' surface inside the cauldron, in blocks.
     */
    public static double getContentHeight(BlockState state) {
        return switch (state.getValue(CONTENTS)) {
            case EMPTY -> 0.25;
            // Water rises three pixels per level from a six-pixel base: level 1 gives 9/16 =
            // 0.5625 and level 3 gives 15/16 = 0.9375, the same height lava always uses.
            case WATER -> (6 + 3 * state.getValue(LEVEL)) / 16d;
            case LAVA -> 0.9375;
        };
    }

    @Override
    public @Nullable GrillProcess getProcess(BlockState state) {
        // An empty cauldron has no process, so callers get null.
        return switch (state.getValue(CONTENTS)) {
            case EMPTY -> null;
            case WATER -> GrillProcess.WASHING;
            case LAVA -> GrillProcess.BLASTING;
        };
    }

    @Override
    public boolean isProcessing(Level level, BlockPos pos, BlockState state) {
        return switch (state.getValue(CONTENTS)) {
            case EMPTY -> false;
            // Water washes only when the cauldron is at full level and heat comes from below; lava
            // blasts with no heat source.
            case WATER -> state.getValue(LEVEL) == LayeredCauldronBlock.MAX_FILL_LEVEL && isHeated(level, pos);
            case LAVA -> true;
        };
    }

    /**
     * Whether the block below provides boiler heat.
     */
    public static boolean isHeated(Level level, BlockPos pos) {
        BlockPos below = pos.below();
        // Asks Create's boiler heater lookup about the block beneath; a result of zero or more
        // counts as heated, and a negative one as unheated.
        return BoilerHeater.findHeat(level, below, level.getBlockState(below)) >= 0;
    }

    @Override
    public float getGrateTop() {
        return GRATE_TOP;
    }

    @Override
    public float getSlotSpacing() {
        // Slots sit 5/16 of a block apart on the grate.
        return 5f / 16;
    }

    @Override
    public Direction getFacing(BlockState state) {
        // Every state reports north, since the block has no facing property.
        return Direction.NORTH;
    }

    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // Wraps the sound type the cauldron would normally have with GrateSounds.withGrateSteps
        // rather than replacing it.
        return GrateSounds.withGrateSteps(super.getSoundType(state, level, pos, entity));
    }

    // Conversion from and to normal cauldrons

    public static boolean canBecomeGrill(BlockState state) {
        // Only the three vanilla cauldron blocks qualify; a powder snow cauldron or any other
        // block is rejected.
        return state.is(Blocks.CAULDRON) || state.is(Blocks.WATER_CAULDRON) || state.is(Blocks.LAVA_CAULDRON);
    }

    public static void convertCauldron(Level level, BlockPos pos, BlockState cauldron) {
        // Starts from the default empty state at full level. Water copies the source's level, lava
        // keeps the default level, and a plain cauldron stays empty.
        BlockState grill = BlockRegistry.CAULDRON_GRILL.getDefaultState();
        if (cauldron.is(Blocks.WATER_CAULDRON)) {
            grill = grill.setValue(CONTENTS, Contents.WATER).setValue(LEVEL, cauldron.getValue(LEVEL));
        } else if (cauldron.is(Blocks.LAVA_CAULDRON)) {
            grill = grill.setValue(CONTENTS, Contents.LAVA);
        }
        level.setBlockAndUpdate(pos, grill);
        // Played with a null player, so every nearby client hears it, including the one who
        // converted it.
        level.playSound(null, pos, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 1, 0.9f);
    }

    /**
     * Reverse of convertCauldron: water carries its level back, so a grill at level 2 becomes a
     * water cauldron at level 2, while the placeholder level of empty and lava states is dropped.
     */
    private static BlockState asCauldron(BlockState state) {
        return switch (state.getValue(CONTENTS)) {
            case EMPTY -> Blocks.CAULDRON.defaultBlockState();
            case WATER -> Blocks.WATER_CAULDRON.defaultBlockState().setValue(LEVEL, state.getValue(LEVEL));
            case LAVA -> Blocks.LAVA_CAULDRON.defaultBlockState();
        };
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();

        // The client only reports success; the block swap and the grate return run on the server
        // so they happen once.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        // Replacing the grill with a different block triggers onRemove, which drops any food still
        // on the grate one block above this position.
        level.setBlockAndUpdate(pos, asCauldron(state));

        Player player = context.getPlayer();
        // Creative players get no grate back. Otherwise the grate goes to the inventory; with no
        // player or a full inventory it pops out above the cauldron.
        if (player == null || !player.isCreative()) {
            ItemStack grate = ItemRegistry.ITEM_GRATE.asStack();
            if (player == null || !player.getInventory().add(grate)) {
                popResource(level, pos.above(), grate);
            }
        }
        level.playSound(null, pos, SoundEvents.CHAIN_BREAK, SoundSource.BLOCKS, 1, 0.9f);
        return InteractionResult.SUCCESS;
    }

    // Bucket and bottle handling

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        Contents contents = state.getValue(CONTENTS);
        // Lava always counts as full, water only at the maximum level, and an empty cauldron never
        // does.
        boolean full = contents == Contents.LAVA || contents == Contents.WATER && state.getValue(LEVEL) == LayeredCauldronBlock.MAX_FILL_LEVEL;
        // A water bucket fills an empty or partly filled water cauldron to full in one go, e.g.
        // level 1 becomes level 3; it is refused over lava.
        if (stack.is(Items.WATER_BUCKET) && contents != Contents.LAVA && !full) {
            return swapBucket(stack, state.setValue(CONTENTS, Contents.WATER).setValue(LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL),
                    new ItemStack(Items.BUCKET), SoundEvents.BUCKET_EMPTY, level, pos, player, hand);
        } else if (stack.is(Items.LAVA_BUCKET) && contents == Contents.EMPTY) {
            return swapBucket(stack, state.setValue(CONTENTS, Contents.LAVA),
                    new ItemStack(Items.BUCKET), SoundEvents.BUCKET_EMPTY_LAVA, level, pos, player, hand);
        } else if (stack.is(Items.BUCKET) && full) {
            // Emptying sets the contents to empty but leaves the level unchanged, which for a full
            // cauldron is already the maximum placeholder. The bucket returned matches the fluid
            // taken.
            return swapBucket(stack, state.setValue(CONTENTS, Contents.EMPTY),
                    new ItemStack(contents == Contents.LAVA ? Items.LAVA_BUCKET : Items.WATER_BUCKET),
                    contents == Contents.LAVA ? SoundEvents.BUCKET_FILL_LAVA : SoundEvents.BUCKET_FILL,
                    level, pos, player, hand);
        } else if (stack.is(Items.GLASS_BOTTLE) && contents == Contents.WATER) {
            // Each bottle takes one level. At level 1 the result would be 0, which the level
            // property cannot hold, so the cauldron becomes empty with the placeholder maximum
            // instead.
            int newLevel = state.getValue(LEVEL) - 1;
            return swapBucket(stack, newLevel == 0 ? state.setValue(CONTENTS, Contents.EMPTY).setValue(LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL) :
                            state.setValue(LEVEL, newLevel),
                    PotionContents.createItemStack(Items.POTION, Potions.WATER),
                    SoundEvents.BOTTLE_FILL, level, pos, player, hand);
        } else if (isWaterBottle(stack) && (contents == Contents.EMPTY || contents == Contents.WATER && !full)) {
            // A water bottle into an empty cauldron starts it at level 1, otherwise it adds one;
            // the !full test above keeps the sum at or below the maximum.
            return swapBucket(stack, state.setValue(CONTENTS, Contents.WATER)
                            .setValue(LEVEL, contents == Contents.EMPTY ? 1 : state.getValue(LEVEL) + 1),
                    new ItemStack(Items.GLASS_BOTTLE),
                    SoundEvents.BOTTLE_EMPTY, level, pos, player, hand);
        }
        // Any other item, or a fluid item the current contents refuse, is offered to the grill as
        // food; the empty callback means nothing extra runs after placing.
        return GrillBlock.placeByHand(stack, level, pos, player, () -> {});
    }

    private static boolean isWaterBottle(ItemStack stack) {
        // A potion item without potion contents reads as empty contents and is not taken as water.
        return stack.is(Items.POTION) && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER);
    }

    private static ItemInteractionResult swapBucket(ItemStack held, BlockState filled, ItemStack result, SoundEvent sound,
                                                    Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (!level.isClientSide) {
            // createFilledResult swaps the held item for the result, handling stack counts and
            // creative mode, before the block state changes.
            player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, result));
            level.setBlockAndUpdate(pos, filled);
            level.playSound(null, pos, sound, SoundSource.BLOCKS, 1, 1);
            // Emits the fluid-place game event for every swap, draining as well as filling.
            level.gameEvent(player, GameEvent.FLUID_PLACE, pos);
        }
        // Both sides claim the interaction, so it does not fall through to other handling.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    // Block lifecycle

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to another block drops the food; level or contents changes keep the same
        // block and keep the items.
        if (!state.is(newState.getBlock())) {
            GrillBlock.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }

    @Override
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        super.updateEntityAfterFallOn(level, entity);
        // Runs after the vanilla landing logic, so item entities landing on the grill are handed
        // to the grill block entity.
        GrillBlock.onLanded(entity);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // Passes the change on to the grill block entity after the vanilla handling.
        GrillBlock.onNeighbourChanged(level, pos);
    }

    // Misc

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return BlockEntityRegistry.GRILL.create(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the grill block entity type gets a ticker, on client and server alike, and the
        // lambda casts to GrillBlockEntity to call its tick.
        return type == BlockEntityRegistry.GRILL.get() ? (l, p, s, grill) -> ((GrillBlockEntity) grill).tick() : null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Mobs never path through the grill.
        return false;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives a vanilla cauldron item.
        return new ItemStack(Items.CAULDRON);
    }

}
