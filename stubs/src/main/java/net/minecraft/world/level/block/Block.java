// Stand-in for Minecraft's Block: a block type with its state definition, placement, drops and the NeoForge hooks the mod overrides.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.pathfinder.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.common.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_IMMEDIATE = 8,
            UPDATE_KNOWN_SHAPE = 16, UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64, UPDATE_NONE = 4, UPDATE_ALL = 3;

    private static final java.util.List<BlockState> STATES = new java.util.ArrayList<>();
    private static final java.util.Map<BlockState, Integer> STATE_IDS = new java.util.IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        synchronized (STATES) {
            // Every state gets the next id in the order blocks are constructed, starting from 0,
            // unlike Minecraft, where getId reads the block-state registry filled as blocks are
            // registered.
            for (BlockState s : stateDefinition.getPossibleStates()) { STATE_IDS.put(s, STATES.size()); STATES.add(s); }
        }
        registerDefaultState(stateDefinition.any());
    }

    @Override protected MapCodec<? extends Block> codec() { return CODEC; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /**
     * Only a single box that reaches past every face of the unit cube counts, so an oversized box
     * passes and a cube built from several boxes fails, unlike Minecraft, which tests the shape
     * for exact equality with a full block.
     */
    public static boolean isShapeFullBlock(VoxelShape shape) {
        List<AABB> boxes = shape.toAabbs();
        if (boxes.size() != 1) return false;
        AABB b = boxes.get(0);
        return b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1;
    }

    public static int getId(@Nullable BlockState state) { return state == null ? 0 : STATE_IDS.getOrDefault(state, 0); }

    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        Direction.Axis axis = face.getAxis();
        boolean positive = face.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        List<AABB> boxes = shape.toAabbs();
        // Samples only the centres of an 8 by 8 grid on the face, the first at u = v = 0.5 / 8 =
        // 0.0625, so a gap lying between samples is missed, unlike Minecraft, which compares the
        // whole face with a full square.
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) {
                double u = (i + 0.5) / 8, v = (j + 0.5) / 8;
                boolean covered = false;
                for (AABB b : boxes) {
                    double lo = b.min(axis), hi = b.max(axis);
                    if (positive ? hi < 1 - 1e-7 : lo > 1e-7) continue;
                    double[] p = axis == Direction.Axis.X ? new double[]{b.minY, b.maxY, b.minZ, b.maxZ}
                            : axis == Direction.Axis.Y ? new double[]{b.minX, b.maxX, b.minZ, b.maxZ} : new double[]{b.minX, b.maxX, b.minY, b.maxY};
                    if (u >= p[0] && u <= p[1] && v >= p[2] && v <= p[3]) { covered = true; break; }
                }
                if (!covered) return false;
            }
        return true;
    }



    public static void updateOrDestroy(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
        if (newState == oldState) return;
        if (newState.isAir()) { if (!level.isClientSide()) level.destroyBlock(pos, (flags & UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft); }
        else level.setBlock(pos, newState, flags & ~UPDATE_SUPPRESS_DROPS, recursionLeft);
    }

    public static void updateOrDestroy(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos, int flags) {
        updateOrDestroy(oldState, newState, level, pos, flags, 512);
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be) {
        return getDrops(state, level, pos, be, null, ItemStack.EMPTY);
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, be);
        return state.getDrops(params);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        dropResources(state, level, pos, level.getBlockEntity(pos), null, ItemStack.EMPTY);
    }

    public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, @Nullable BlockEntity be) {
        if (level instanceof ServerLevel sl) dropResources(state, sl, pos, be, null, ItemStack.EMPTY);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel sl) {
            getDrops(state, sl, pos, be, entity, tool).forEach(stack -> popResource(level, pos, stack));
            state.spawnAfterBreak(sl, pos, tool, true);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Items drop even when the doTileDrops game rule is off, unlike Minecraft, which checks
        // that rule here.
        if (level.isClientSide || stack.isEmpty()) return;
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }


    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }


    @Nullable public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        entity.causeFallDamage(fallDistance, 1.0F, entity.damageSources().fall());
    }
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        entity.setDeltaMovement(entity.getDeltaMovement().multiply(1.0, 0.0, 1.0));
    }
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    @Nullable
    public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        return state.is(Blocks.LAVA) ? PathType.LAVA : null;
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Only hoe tilling of dirt and grass blocks into farmland is handled, while NeoForge's
        // default also covers axe stripping, shovel flattening and tilling of further soils.
        if (!context.getItemInHand().canPerformAction(itemAbility)) return null;
        if (itemAbility == ItemAbilities.HOE_TILL && (state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK))
                && context.getLevel().getBlockState(context.getClickedPos().above()).isAir()) return Blocks.FARMLAND.defaultBlockState();
        return null;
    }

    public SoundType getSoundType(BlockState state) { return soundType; }
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) { return getSoundType(state); }
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return state.getLightEmission(); }

    @Override public Item asItem() { return Item.byBlock(this); }
    @Override protected Block asBlock() { return this; }

    public Holder.Reference<Block> builtInRegistryHolder() {
        // Looks the holder up and throws IllegalStateException for an unregistered block, unlike
        // Minecraft, which returns the holder the block was given when it was constructed.
        return BuiltInRegistries.BLOCK.getHolderOrThrow(BuiltInRegistries.BLOCK.getResourceKey(this).orElseThrow(
                () -> new IllegalStateException("Unregistered block " + this)));
    }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + key.getNamespace() + "." + key.getPath().replace('/', '.');
    }
    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
