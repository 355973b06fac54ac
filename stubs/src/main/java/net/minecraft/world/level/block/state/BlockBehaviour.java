// Stand-in for Minecraft's BlockBehaviour: block defaults, the Properties builder and the per-state view (BlockStateBase).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    protected final SoundType soundType;
    protected final float friction, speedFactor, jumpFactor;
    @Nullable protected ResourceKey<LootTable> drops;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
        this.friction = properties.friction;
        this.speedFactor = properties.speedFactor;
        this.jumpFactor = properties.jumpFactor;
        this.drops = properties.drops;
    }

    protected abstract MapCodec<? extends Block> codec();

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    public Properties properties() { return properties; }

    protected void updateIndirectNeighbourShapes(BlockState state, LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {}
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return switch (type) {
            case LAND, AIR -> !state.isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            case WATER -> state.getFluidState().getType().isSame(Fluids.WATER);
        };
    }
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) { return InteractionResult.PASS; }
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return state.canBeReplaced() && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem()));
    }
    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return state.canBeReplaced() || !state.isSolid(); }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ResourceKey<LootTable> key = getLootTable();
        if (key == null) return List.of();
        ServerLevel level = params.getLevel();
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK));
    }

    @Nullable public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }
    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos); }
    protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.empty(); }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {}
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected long getSeed(BlockState state, BlockPos pos) { return pos.asLong(); }

    public final ResourceKey<LootTable> getLootTable() {
        if (drops == null) {
            var key = BuiltInRegistries.BLOCK.getKey(asBlock());
            drops = ResourceKey.create(Registries.LOOT_TABLE, key.withPrefix("blocks/"));
        }
        return drops;
    }
    public float getExplosionResistance() { return explosionResistance; }
    public float getFriction() { return friction; }
    public float getSpeedFactor() { return speedFactor; }
    public float getJumpFactor() { return jumpFactor; }

    public abstract Item asItem();
    protected abstract Block asBlock();

    public MapColor defaultMapColor() { return properties.mapColor.apply(asBlock().defaultBlockState()); }
    public float defaultDestroyTime() { return properties.destroyTime; }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A value); }
    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        Function<BlockState, MapColor> mapColor = s -> MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance, destroyTime;
        boolean requiresCorrectToolForDrops, isRandomlyTicking, canOcclude = true, isAir, ignitedByLava, liquid,
                forceSolidOff, forceSolidOn, replaceable, dynamicShape, spawnTerrainParticles = true;
        float friction = 0.6F, speedFactor = 1.0F, jumpFactor = 1.0F;
        @Nullable ResourceKey<LootTable> drops;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        OffsetType offsetType = OffsetType.NONE;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> s.isFaceSturdy(l, p, Direction.UP) && s.getLightEmission() < 14;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.isCollisionShapeFullBlock(l, p);
        StatePredicate isSuffocating = (s, l, p) -> s.blocksMotion() && s.isCollisionShapeFullBlock(l, p);
        StatePredicate isViewBlocking = isSuffocating;
        StatePredicate emissiveRendering = (s, l, p) -> false;

        private Properties() {}

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = ofLegacyCopy(block);
            Properties o = block.properties;
            p.jumpFactor = o.jumpFactor;
            p.isRedstoneConductor = o.isRedstoneConductor;
            p.isValidSpawn = o.isValidSpawn;
            p.isViewBlocking = o.isViewBlocking;
            p.isSuffocating = o.isSuffocating;
            p.emissiveRendering = o.emissiveRendering;
            p.offsetType = o.offsetType;
            p.spawnTerrainParticles = o.spawnTerrainParticles;
            p.pushReaction = o.pushReaction;
            p.instrument = o.instrument;
            p.replaceable = o.replaceable;
            return p;
        }

        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.hasCollision = o.hasCollision;
            p.isRandomlyTicking = o.isRandomlyTicking;
            p.lightEmission = o.lightEmission;
            p.mapColor = o.mapColor;
            p.soundType = o.soundType;
            p.friction = o.friction;
            p.speedFactor = o.speedFactor;
            p.dynamicShape = o.dynamicShape;
            p.canOcclude = o.canOcclude;
            p.isAir = o.isAir;
            p.ignitedByLava = o.ignitedByLava;
            p.liquid = o.liquid;
            p.forceSolidOff = o.forceSolidOff;
            p.forceSolidOn = o.forceSolidOn;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            return p;
        }

        public Properties mapColor(MapColor color) { mapColor = s -> color; return this; }
        public Properties mapColor(Function<BlockState, MapColor> color) { mapColor = color; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties friction(float f) { friction = f; return this; }
        public Properties speedFactor(float f) { speedFactor = f; return this; }
        public Properties jumpFactor(float f) { jumpFactor = f; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties instabreak() { return strength(0.0F); }
        public Properties destroyTime(float t) { destroyTime = t; return this; }
        public Properties explosionResistance(float r) { explosionResistance = Math.max(0, r); return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties dynamicShape() { dynamicShape = true; return this; }
        public Properties noLootTable() { drops = ResourceKey.create(Registries.LOOT_TABLE, net.minecraft.resources.ResourceLocation.withDefaultNamespace("empty")); return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties forceSolidOn() { forceSolidOn = true; return this; }
        public Properties forceSolidOff() { forceSolidOff = true; return this; }
        public Properties pushReaction(PushReaction reaction) { pushReaction = reaction; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { isValidSpawn = p; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { isViewBlocking = p; return this; }
        public Properties emissiveRendering(StatePredicate p) { emissiveRendering = p; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties offsetType(OffsetType type) { offsetType = type; return this; }
        public Properties noTerrainParticles() { spawnTerrainParticles = false; return this; }
        public Properties instrument(NoteBlockInstrument i) { instrument = i; return this; }
        public Properties replaceable() { replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private FluidState fluidState;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public Holder<Block> getBlockHolder() { return owner.builtInRegistryHolder(); }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
        public boolean is(Holder<Block> block) { return block.value() == owner; }
        public boolean isAir() { return owner.properties.isAir; }
        public FluidState getFluidState() {
            if (fluidState == null) fluidState = owner.getFluidState(asState());
            return fluidState;
        }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public SoundType getSoundType() { return owner.getSoundType(asState()); }
        public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(asState()); }
        public MapColor getMapColor(BlockGetter level, BlockPos pos) { return owner.properties.mapColor.apply(asState()); }
        public PushReaction getPistonPushReaction() { return owner.properties.pushReaction; }
        public NoteBlockInstrument instrument() { return owner.properties.instrument; }
        public boolean ignitedByLava() { return owner.properties.ignitedByLava; }
        public boolean liquid() { return owner.properties.liquid; }
        public boolean canOcclude() { return owner.properties.canOcclude; }
        public boolean canBeReplaced() { return owner.properties.replaceable; }
        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }
        public boolean canBeReplaced(Fluid fluid) { return owner.canBeReplaced(asState(), fluid); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }
        public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }
        public boolean blocksMotion() { return owner.hasCollision; }
        public boolean isSolid() {
            if (owner.properties.forceSolidOn) return true;
            if (owner.properties.forceSolidOff) return false;
            VoxelShape shape = getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            if (shape.isEmpty()) return false;
            AABB b = shape.bounds();
            return b.getSize() >= 0.7291666666666666 || b.getYsize() >= 1.0;
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(asState(), level, pos, context); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getCollisionShape(asState(), level, pos, context); }
        public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return owner.getOcclusionShape(asState(), level, pos); }
        public VoxelShape getInteractionShape(BlockGetter level, BlockPos pos) { return owner.getInteractionShape(asState(), level, pos); }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return Block.isShapeFullBlock(getCollisionShape(level, pos)); }
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return isCollisionShapeFullBlock(level, pos); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return owner.properties.isRedstoneConductor.test(asState(), level, pos); }
        public boolean isSuffocating(BlockGetter level, BlockPos pos) { return owner.properties.isSuffocating.test(asState(), level, pos); }
        public boolean isViewBlocking(BlockGetter level, BlockPos pos) { return owner.properties.isViewBlocking.test(asState(), level, pos); }
        public boolean emissiveRendering(BlockGetter level, BlockPos pos) { return owner.properties.emissiveRendering.test(asState(), level, pos); }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return owner.properties.isValidSpawn.test(asState(), level, pos, type); }
        public boolean isPathfindable(PathComputationType type) { return owner.isPathfindable(asState(), type); }
        public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }

        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }
        public boolean isSignalSource() { return owner.isSignalSource(asState()); }
        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(asState(), level, pos, direction); }
        public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getDirectSignal(asState(), level, pos, direction); }
        public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }
        public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(asState(), level, pos); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(asState(), level, pos, oldState, movedByPiston); }
        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(asState(), level, pos, newState, movedByPiston); }
        public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
            owner.neighborChanged(asState(), level, pos, neighborBlock, neighborPos, movedByPiston);
        }
        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(asState(), direction, neighborState, level, pos, neighborPos);
        }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) { updateNeighbourShapes(level, pos, flags, 512); }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                level.neighborShapeChanged(d.getOpposite(), asState(), n, pos, flags, recursionLeft);
            }
        }
        public void updateIndirectNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            owner.updateIndirectNeighbourShapes(asState(), level, pos, flags, recursionLeft);
        }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(asState(), level, pos, entity); }
        public void attack(Level level, BlockPos pos, Player player) { owner.attack(asState(), level, pos, player); }
        public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) { owner.spawnAfterBreak(asState(), level, pos, stack, dropExperience); }
        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return owner.triggerEvent(asState(), level, pos, id, param); }
        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }
        @Nullable public MenuProvider getMenuProvider(Level level, BlockPos pos) { return owner.getMenuProvider(asState(), level, pos); }
        @Nullable public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
            return owner instanceof EntityBlock eb ? eb.getTicker(level, asState(), type) : null;
        }
        public long getSeed(BlockPos pos) { return owner.getSeed(asState(), pos); }
    }
}
