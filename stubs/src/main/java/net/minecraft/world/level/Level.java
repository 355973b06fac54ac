// Stand-in for Minecraft's Level: stores block states, block entities and entities, answers queries from them and runs game ticks.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.flag.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import net.minecraft.world.ticks.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.tick.*;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public record Sound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public record LevelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}
    public record GameEventRecord(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {}

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Everything played, spawned or signalled, in order (recorded, not rendered). */
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<GameEventRecord> gameEvents = new ArrayList<>();
    public int randomTickSpeed = 3;
    public float rainLevel;

    protected final ResourceKey<Level> dimension;
    protected final RegistryAccess registryAccess;
    @Nullable protected final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Ticks<Block> blockTicks = new Ticks<>();
    private final Ticks<Fluid> fluidTicks = new Ticks<>();
    private final TickRateManager tickRateManager = new TickRateManager();
    public Holder<Biome> defaultBiome = Holder.direct(new Biome(true, 0.8F));
    private long gameTime, dayTime, subTickCount;
    private Supplier<RecipeManager> recipeSource = () -> { throw new IllegalStateException("No recipes synced to this level"); };

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, @Nullable MinecraftServer server, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.server = server;
        this.isClientSide = isClientSide;
    }

    // ---- identity and environment
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
    @Override @Nullable public MinecraftServer getServer() { return isClientSide ? null : server; }
    /** The server's recipes, or on a client level the recipes the server synced to it. */
    public RecipeManager getRecipeManager() { return server != null ? server.getRecipeManager() : recipeSource.get(); }
    public void setRecipeSource(Supplier<RecipeManager> source) { recipeSource = source; }
    /**
     * Always the default flags in this stub; a Minecraft level reports the feature flags enabled
     * for its world.
     */
    @Override public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }
    public net.minecraft.world.damagesource.DamageSources damageSources() { return new net.minecraft.world.damagesource.DamageSources(registryAccess); }
    public TickRateManager tickRateManager() { return tickRateManager; }
    @Override public RandomSource getRandom() { return random; }
    @Override public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    @Override public long dayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    @Override public long nextSubTickCount() { return subTickCount++; }
    /**
     * Height and minimum build height are fixed at 384 and -64 for every dimension in this stub;
     * Minecraft takes them from the level's dimension type.
     */
    @Override public int getHeight() { return 384; }
    @Override public int getMinBuildHeight() { return -64; }
    public boolean isRaining() { return rainLevel > 0.2F; }
    public void close() {}

    public boolean isRainingAt(BlockPos pos) {
        if (!isRaining() || !canSeeSky(pos)) return false;
        // Compares the biome's base temperature with 0.15 and skips the heightmap; Minecraft also
        // needs the position at or above the motion-blocking height and uses the temperature at
        // the position, which falls with height.
        Biome biome = getBiome(pos).value();
        return biome.hasPrecipitation() && biome.getBaseTemperature() >= 0.15F;
    }

    /**
     * This stub keeps one biome per chunk column for all heights, so setBiome at any y changes the
     * whole 16x16 column; Minecraft stores biomes per 4x4x4 cell.
     */
    @Override public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(ChunkPos.asLong(pos), defaultBiome); }
    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(ChunkPos.asLong(pos), biome); }

    // ---- loading
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos) && !unloadedChunks.contains(ChunkPos.asLong(pos)); }
    @Override public boolean hasChunkAt(BlockPos pos) { return isLoaded(pos); }
    public boolean areEntitiesLoaded(long chunkPos) { return !unloadedChunks.contains(chunkPos); }

    // ---- light and shading
    @Override public float getShade(Direction direction, boolean shade) {
        if (!shade) return 1.0F;
        return switch (direction) { case DOWN -> 0.5F; case UP -> 1.0F; case NORTH, SOUTH -> 0.8F; case WEST, EAST -> 0.6F; };
    }
    /**
     * Block light here is the brightest of the position's own emission and each neighbour's
     * emission minus 1, so a torch (14) two blocks away gives 0 where Minecraft, which spreads
     * light step by step, gives 12; sky light is 15, or 0 when any stored occluding or fluid block
     * is above, with no sideways spread or partial dimming.
     */
    @Override public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            int light = getLightEmission(pos);
            for (Direction d : Direction.values()) light = Math.max(light, getLightEmission(pos.relative(d)) - 1);
            return light;
        }
        BlockPos.MutableBlockPos p = pos.mutable();
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            BlockState s = blocks.get(p.setY(y));
            if (s != null && (s.canOcclude() || !s.getFluidState().isEmpty())) return 0;
        }
        return 15;
    }

    // ---- blocks
    @Override public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return Blocks.VOID_AIR.defaultBlockState();
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /** Every non-air position stored, for inspection. */
    public Map<BlockPos, BlockState> storedBlocks() { return java.util.Collections.unmodifiableMap(blocks); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        else if (old.hasBlockEntity() && !state.is(old.getBlock())) removeBlockEntity(pos);
        if (getBlockState(pos) != state) return true;
        if (state.hasBlockEntity()) {
            BlockEntity be = getBlockEntity(pos);
            if (be == null || !be.getType().isValid(state)) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
                updateTicker(be);
            }
        }
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if (getBlockState(pos) == state) markAndNotifyBlock(pos, old, state, flags, recursionLeft);
        return true;
    }

    protected void markAndNotifyBlock(BlockPos pos, BlockState old, BlockState state, int flags, int recursionLeft) {
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            blockUpdated(pos, old.getBlock());
            if (!isClientSide && state.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(pos, state.getBlock());
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int f = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            old.updateIndirectNeighbourShapes(this, pos, f, recursionLeft - 1);
            state.updateNeighbourShapes(this, pos, f, recursionLeft - 1);
            state.updateIndirectNeighbourShapes(this, pos, f, recursionLeft - 1);
        }
    }

    /** Tells clients a block changed; the server level syncs its client mirror here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override public void blockUpdated(BlockPos pos, Block block) { updateNeighborsAt(pos, block); }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) neighborChanged(pos.relative(d), block, pos);
    }


    public void neighborChanged(BlockPos pos, Block block, BlockPos fromPos) {
        if (!isClientSide) getBlockState(pos).handleNeighborChanged(this, pos, block, fromPos, false);
    }

    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos n = pos.relative(d);
            if (!isLoaded(n)) continue;
            BlockState s = getBlockState(n);
            if (s.isRedstoneConductor(this, n)) {
                BlockPos m = n.relative(d);
                getBlockState(m).handleNeighborChanged(this, m, block, pos, false);
            } else s.handleNeighborChanged(this, n, block, pos, false);
        }
    }

    @Override public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        FluidState fluid = getFluidState(pos);
        if (!(state.getBlock() instanceof net.minecraft.world.level.block.BaseFireBlock)) levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, net.minecraft.world.item.ItemStack.EMPTY);
        boolean done = setBlock(pos, fluid.createLegacyBlock(), 3, recursionLeft);
        if (done) gameEvent(GameEvent.BLOCK_DESTROY, Vec3.atCenterOf(pos), new GameEvent.Context(entity, state));
        return done;
    }

    // ---- block entities
    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) { old.setRemoved(); tickers.remove(old); }
        be.setLevel(this);
        be.clearRemoved();
        updateTicker(be);
        be.onLoad();
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(BlockEntity be) {
        BlockEntityTicker<BlockEntity> t = (BlockEntityTicker<BlockEntity>) getBlockState(be.getBlockPos()).getTicker(this, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.getType());
        if (t == null) tickers.remove(be); else tickers.put(be, t);
    }

    /** The loaded block entities, in the order they were set. */
    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) { be.setRemoved(); tickers.remove(be); }
    }


    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity be, @Nullable C context) {
        return capability.getCapability(this, pos, state != null ? state : getBlockState(pos), be != null ? be : getBlockEntity(pos), context);
    }

    // ---- entities
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // A second entity with the same UUID replaces the first in the UUID map here; Minecraft's
        // server refuses to add it.
        entities.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    @Nullable public Entity getEntity(int id) {
        Entity e = entities.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    @Nullable public Entity getEntity(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.isRemoved() ? null : e;
    }

    @Nullable public Player getPlayerByUUID(UUID uuid) { return getEntity(uuid) instanceof Player p ? p : null; }

    public Iterable<Entity> entitiesForRendering() { return liveEntities(); }

    private List<Entity> liveEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.isRemoved()) list.add(e);
        return list;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : liveEntities()) if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) list.add(e);
        return list;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity e : liveEntities())
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) list.add(type.cast(e));
        return list;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) list.add(p);
        return list;
    }

    /**
     * No world border check in this stub; Minecraft also fails when an entity's box crosses the
     * world border.
     */
    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        CollisionContext ctx = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX - 1e-7, box.minY - 1e-7, box.minZ - 1e-7),
                BlockPos.containing(box.maxX + 1e-7, box.maxY + 1e-7, box.maxZ + 1e-7))) {
            VoxelShape shape = getBlockState(p).getCollisionShape(this, p, ctx);
            for (AABB b : shape.toAabbs()) if (b.move(p).intersects(box)) return false;
        }
        for (Entity e : getEntities(entity, box, Entity::canBeCollidedWith))
            if (entity == null || !entity.isPassengerOfSameVehicle(e)) return false;
        return true;
    }

    // ---- sounds, particles and events (recorded)
    @Override
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayLevelSoundEvent.AtPosition event = NeoForge.EVENT_BUS.post(
                new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, volume, pitch));
        if (event.isCanceled() || event.getSound() == null) return;
        sounds.add(new Sound(player, x, y, z, event.getSound().value(), event.getSource(), event.getNewVolume(), event.getNewPitch()));
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayLevelSoundEvent.AtEntity event = NeoForge.EVENT_BUS.post(
                new PlayLevelSoundEvent.AtEntity(entity, BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, volume, pitch));
        if (event.isCanceled() || event.getSound() == null) return;
        sounds.add(new Sound(player, entity.getX(), entity.getY(), entity.getZ(), event.getSound().value(), event.getSource(), event.getNewVolume(), event.getNewPitch()));
    }


    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // This stub records particles on either side; in Minecraft adding a particle on a server
        // level does nothing.
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }


    @Override public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) { levelEvents.add(new LevelEvent(player, type, pos.immutable(), data)); }

    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
        if (NeoForge.EVENT_BUS.post(new VanillaGameEvent(this, event, pos, context)).isCanceled()) return;
        gameEvents.add(new GameEventRecord(event, pos, context));
    }


    // ---- ticks
    @Override public LevelTickAccess<Block> getBlockTicks() { return blockTicks; }
    @Override public LevelTickAccess<Fluid> getFluidTicks() { return fluidTicks; }

    /** One game tick: time, due block and fluid ticks, random ticks, entities, then block-entity tickers. */
    public void runTick() {
        gameTime++;
        // Day time advances every tick in this stub; Minecraft advances it only while the
        // doDaylightCycle game rule is on.
        dayTime++;
        if (!isClientSide) {
            for (ScheduledTick<Block> t : blockTicks.due(gameTime)) {
                BlockState s = getBlockState(t.pos());
                if (s.is(t.type())) s.tick((ServerLevel) this, t.pos(), random);
            }
            for (ScheduledTick<Fluid> t : fluidTicks.due(gameTime)) {
                FluidState f = getFluidState(t.pos());
                if (f.is(t.type())) f.tick(this, t.pos());
            }
            // Each stored randomly ticking block is ticked with chance randomTickSpeed/4096
            // (3/4096 by default), the same expected rate as Minecraft picking randomTickSpeed
            // random positions per 16x16x16 section, though here no block can be picked twice in
            // one tick.
            if (randomTickSpeed > 0)
                for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet()))
                    if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed && getBlockState(e.getKey()) == e.getValue())
                        e.getValue().randomTick((ServerLevel) this, e.getKey(), random);
        }
        for (Entity e : liveEntities()) if (!e.isPassenger()) tickEntity(e, null);
        entities.values().removeIf(Entity::isRemoved);
        entitiesByUuid.values().removeIf(Entity::isRemoved);
        for (Map.Entry<BlockEntity, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = e.getKey();
            if (be.isRemoved()) { tickers.remove(be); continue; }
            BlockPos pos = be.getBlockPos();
            if (isLoaded(pos) && be.getType().isValid(getBlockState(pos))) e.getValue().tick(this, pos, be.getBlockState(), be);
        }
    }

    protected void tickEntity(Entity entity, @Nullable Entity vehicle) {
        if (entity.isRemoved()) return;
        entity.setOldPosAndRot();
        entity.tickCount++;
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
            if (vehicle == null) entity.tick(); else entity.rideTick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        for (Entity passenger : List.copyOf(entity.getPassengers())) tickEntity(passenger, entity);
    }

    /** Scheduled ticks, due in trigger-time, priority and scheduling order. */
    private static class Ticks<T> implements LevelTickAccess<T> {
        private final List<ScheduledTick<T>> ticks = new ArrayList<>();

        @Override public void schedule(ScheduledTick<T> tick) { if (!hasScheduledTick(tick.pos(), tick.type())) ticks.add(tick); }
        @Override public boolean hasScheduledTick(BlockPos pos, T type) {
            for (ScheduledTick<T> t : ticks) if (t.pos().equals(pos) && t.type() == type) return true;
            return false;
        }
        /**
         * Here true for any scheduled tick; Minecraft answers true only for ticks already taken to
         * run in the current tick.
         */
        @Override public boolean willTickThisTick(BlockPos pos, T type) { return hasScheduledTick(pos, type); }
        @Override public int count() { return ticks.size(); }

        List<ScheduledTick<T>> due(long time) {
            List<ScheduledTick<T>> due = new ArrayList<>();
            for (ScheduledTick<T> t : ticks) if (t.triggerTick() <= time) due.add(t);
            ticks.removeAll(due);
            due.sort(Comparator.<ScheduledTick<T>>comparingLong(ScheduledTick::triggerTick)
                    .thenComparing(ScheduledTick::priority).thenComparingLong(ScheduledTick::subTickOrder));
            return due;
        }
    }
}
