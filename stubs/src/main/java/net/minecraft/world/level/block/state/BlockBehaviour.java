// Stand-in for Minecraft's BlockBehaviour: block defaults, the Properties builder and the per-state view (BlockStateBase).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.*;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision, isRandomlyTicking;
    protected final float explosionResistance;
    protected final SoundType soundType;
    @Nullable protected ResourceKey<LootTable> drops;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        hasCollision = properties.hasCollision;
        isRandomlyTicking = properties.isRandomlyTicking;
        explosionResistance = properties.explosionResistance;
        soundType = properties.soundType;
        drops = properties.drops;
    }

    protected abstract MapCodec<? extends Block> codec();
    public abstract Item asItem();
    protected abstract Block asBlock();

    /**
     * The codec ignores any encoded properties and always builds the block from default
     * Properties, unlike Minecraft, whose simple codec decodes the block's properties.
     */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    public Properties properties() { return properties; }
    public float getExplosionResistance() { return explosionResistance; }

    public final ResourceKey<LootTable> getLootTable() {
        if (drops == null) drops = ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.BLOCK.getKey(asBlock()).withPrefix("blocks/"));
        return drops;
    }

    protected void updateIndirectNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {}
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return type == PathComputationType.WATER ? state.getFluidState().getType().isSame(Fluids.WATER) : !state.isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
    }
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem()));
    }
    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return properties.replaceable || !state.isSolid(); }
    /**
     * Unlike Minecraft, which returns an empty list at once when the block's loot table is the
     * empty one set by noLootTable, this always looks the table up on the server and rolls it.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        LootTable table = params.getLevel().getServer().reloadableRegistries().getLootTable(getLootTable());
        return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK));
    }
    @Nullable public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }
    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos); }
    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) { return getCollisionShape(state, level, pos, CollisionContext.empty()); }
    protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.empty(); }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {}
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected boolean isRandomlyTicking(BlockState state) { return isRandomlyTicking; }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A value); }
    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties implements Cloneable {
        Function<BlockState, MapColor> mapColor = s -> MapColor.NONE;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance, destroyTime;
        boolean hasCollision = true, canOcclude = true, requiresCorrectToolForDrops, isRandomlyTicking, isAir, ignitedByLava, liquid, forceSolidOn, replaceable;
        @Nullable ResourceKey<LootTable> drops;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        OffsetType offsetType = OffsetType.NONE;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> s.isFaceSturdy(l, p, Direction.UP) && s.getLightEmission() < 14;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.isCollisionShapeFullBlock(l, p);
        StatePredicate isSuffocating = (s, l, p) -> s.blocksMotion() && s.isCollisionShapeFullBlock(l, p);
        StatePredicate isViewBlocking = isSuffocating;

        private Properties() {}

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            try { return (Properties) block.properties.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
        }

        /** The copy of the block's physical properties only: the state predicates, placement and sound details start afresh. */
        public static Properties ofLegacyCopy(BlockBehaviour block) {
            // Unlike Minecraft, whose legacy copy keeps the source block's push reaction,
            // instrument, offset and replaceable flag, this resets those as well.
            Properties p = ofFullCopy(block), fresh = new Properties();
            p.isValidSpawn = fresh.isValidSpawn;
            p.isRedstoneConductor = fresh.isRedstoneConductor;
            p.isSuffocating = fresh.isSuffocating;
            p.isViewBlocking = fresh.isViewBlocking;
            p.offsetType = fresh.offsetType;
            p.pushReaction = fresh.pushReaction;
            p.instrument = fresh.instrument;
            p.replaceable = false;
            p.drops = null;
            return p;
        }

        public Properties mapColor(MapColor color) { mapColor = s -> color; return this; }
        public Properties mapColor(Function<BlockState, MapColor> color) { mapColor = color; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties instabreak() { return strength(0.0F); }
        public Properties explosionResistance(float r) { explosionResistance = Math.max(0, r); return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties noLootTable() { drops = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("empty")); return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties forceSolidOn() { forceSolidOn = true; return this; }
        public Properties pushReaction(PushReaction reaction) { pushReaction = reaction; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { isValidSpawn = p; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { isViewBlocking = p; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties offsetType(OffsetType type) { offsetType = type; return this; }
        public Properties instrument(NoteBlockInstrument i) { instrument = i; return this; }
        public Properties replaceable() { replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private FluidState fluidState;

        protected BlockStateBase(Block owner, java.util.Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();
        private Properties props() { return owner.properties; }

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(Holder<Block> block) { return block.value() == owner; }
        public boolean is(TagKey<Block> tag) {
            return BuiltInRegistries.BLOCK.getResourceKey(owner).flatMap(BuiltInRegistries.BLOCK::getHolder).map(h -> h.is(tag)).orElse(false);
        }
        public boolean isAir() { return props().isAir; }
        public FluidState getFluidState() {
            if (fluidState == null) fluidState = owner.getFluidState(asState());
            return fluidState;
        }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public SoundType getSoundType() { return owner.getSoundType(asState()); }
        public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) { return owner.getSoundType(asState(), level, pos, entity); }
        public int getLightEmission() { return props().lightEmission.applyAsInt(asState()); }
        public NoteBlockInstrument instrument() { return props().instrument; }
        public boolean ignitedByLava() { return props().ignitedByLava; }
        public boolean liquid() { return props().liquid; }
        public boolean canOcclude() { return props().canOcclude; }
        public boolean canBeReplaced() { return props().replaceable; }
        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }
        public boolean canBeReplaced(Fluid fluid) { return owner.canBeReplaced(asState(), fluid); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public boolean requiresCorrectToolForDrops() { return props().requiresCorrectToolForDrops; }
        /**
         * Here this is only the block's collision flag, unlike Minecraft, which treats a state as
         * blocking motion when it is solid and is neither cobweb nor bamboo sapling.
         */
        public boolean blocksMotion() { return owner.hasCollision; }
        public boolean isSolid() {
            if (props().forceSolidOn) return true;
            VoxelShape shape = getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            if (shape.isEmpty()) return false;
            AABB b = shape.bounds();
            return b.getSize() >= 0.7291666666666666 || b.getYsize() >= 1.0;
        }
        /**
         * The horizontal limit of 0.25 and the vertical scale of 0.2 are fixed here, unlike
         * Minecraft, which takes both from the block, so a block that overrides those limits is
         * offset differently in this stub.
         */
        public Vec3 getOffset(BlockGetter level, BlockPos pos) {
            OffsetType type = props().offsetType;
            if (type == OffsetType.NONE) return Vec3.ZERO;
            long l = (long) (pos.getX() * 3129871) ^ (long) pos.getZ() * 116129781L;
            l = (l * l * 42317861L + l * 11L) >> 16;
            double y = type == OffsetType.XYZ ? ((l >> 4 & 15L) / 15.0F - 1.0) * 0.2 : 0.0;
            return new Vec3(Math.clamp(((l & 15L) / 15.0F - 0.5) * 0.5, -0.25, 0.25), y, Math.clamp(((l >> 8 & 15L) / 15.0F - 0.5) * 0.5, -0.25, 0.25));
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(asState(), level, pos, context); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getCollisionShape(asState(), level, pos, context); }
        public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return owner.getOcclusionShape(asState(), level, pos); }
        public VoxelShape getInteractionShape(BlockGetter level, BlockPos pos) { return owner.getInteractionShape(asState(), level, pos); }
        public VoxelShape getBlockSupportShape(BlockGetter level, BlockPos pos) { return owner.getBlockSupportShape(asState(), level, pos); }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return Block.isShapeFullBlock(getCollisionShape(level, pos)); }
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return Block.isFaceFull(getBlockSupportShape(level, pos), face); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return props().isRedstoneConductor.test(asState(), level, pos); }
        public boolean isSuffocating(BlockGetter level, BlockPos pos) { return props().isSuffocating.test(asState(), level, pos); }
        public boolean isViewBlocking(BlockGetter level, BlockPos pos) { return props().isViewBlocking.test(asState(), level, pos); }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return props().isValidSpawn.test(asState(), level, pos, type); }
        public boolean isPathfindable(PathComputationType type) { return owner.isPathfindable(asState(), type); }
        public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }

        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }
        public boolean isSignalSource() { return owner.isSignalSource(asState()); }
        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(asState(), level, pos, direction); }
        public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getDirectSignal(asState(), level, pos, direction); }
        public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }
        public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(asState(), level, pos); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean moved) { owner.onPlace(asState(), level, pos, oldState, moved); }
        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.onRemove(asState(), level, pos, newState, moved); }
        public void handleNeighborChanged(Level level, BlockPos pos, Block block, BlockPos from, boolean moved) { owner.neighborChanged(asState(), level, pos, block, from, moved); }
        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(asState(), direction, neighborState, level, pos, neighborPos);
        }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) { updateNeighbourShapes(level, pos, flags, 512); }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            // Neighbours are told in Direction.values() order, unlike Minecraft, which updates
            // them in the order west, east, north, south, down, up.
            for (Direction d : Direction.values()) level.neighborShapeChanged(d.getOpposite(), asState(), pos.relative(d), pos, flags, recursionLeft);
        }
        public void updateIndirectNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            owner.updateIndirectNeighbourShapes(asState(), level, pos, flags, recursionLeft);
        }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(asState(), level, pos, entity); }
        public void attack(Level level, BlockPos pos, Player player) { owner.attack(asState(), level, pos, player); }
        public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack stack, boolean xp) { owner.spawnAfterBreak(asState(), level, pos, stack, xp); }
        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return owner.triggerEvent(asState(), level, pos, id, param); }
        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit); }
        @Nullable public MenuProvider getMenuProvider(Level level, BlockPos pos) { return owner.getMenuProvider(asState(), level, pos); }
        @Nullable public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
            return owner instanceof EntityBlock eb ? eb.getTicker(level, asState(), type) : null;
        }
    }
}
