// Stand-in for Minecraft's Entity: something in a level with a position, motion, box, id/UUID, ticking, removal, attachments and NBT.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public static final int TOTAL_AIR_SUPPLY = 300;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo, xOld, yOld, zOld;
    protected boolean onGround;
    public boolean horizontalCollision, verticalCollision, noPhysics, hurtMarked;
    public float fallDistance;
    public int tickCount;
    private int remainingFireTicks;
    @Nullable private RemovalReason removalReason;
    private boolean shiftKeyDown, invisible, silent, noGravity, glowing;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private net.minecraft.network.chat.Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        this.uuid = new UUID(random.nextLong() & ~0xF000L | 0x4000L, random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
        this.dimensions = type.getDimensions();
        setPos(0, 0, 0);
        defineSynchedData();
    }

    protected void defineSynchedData() {}

    // identity
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public net.minecraft.core.RegistryAccess registryAccess() { return level.registryAccess(); }
    public Vec3 getRopeHoldPosition(float partial) { return getPosition(partial).add(0, getEyeHeight() * 0.7, 0); }
    public net.minecraft.world.phys.HitResult pick(double range, float partial, boolean fluids) {
        Vec3 eye = getEyePosition(partial), end = eye.add(getViewVector(partial).scale(range));
        return level.clip(new net.minecraft.world.level.ClipContext(eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE,
            fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    // position and box
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getX(double scale) { return position.x + getBbWidth() * scale; }
    public double getY(double scale) { return position.y + getBbHeight() * scale; }
    public double getZ(double scale) { return position.z + getBbWidth() * scale; }
    public BlockPos blockPosition() { return blockPosition; }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public float getEyeHeight(Pose pose) { return getDimensions(pose).eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partial) {
        return new Vec3(Mth.lerp(partial, xo, getX()), Mth.lerp(partial, yo, getY()) + getEyeHeight(), Mth.lerp(partial, zo, getZ()));
    }
    public Vec3 getPosition(float partial) { return new Vec3(Mth.lerp(partial, xo, getX()), Mth.lerp(partial, yo, getY()), Mth.lerp(partial, zo, getZ())); }
    public final void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void setPos(double x, double y, double z) { setPosRaw(x, y, z); setBoundingBox(makeBoundingBox()); }
    public void setPosRaw(double x, double y, double z) { position = new Vec3(x, y, z); blockPosition = BlockPos.containing(x, y, z); }
    public final void moveTo(Vec3 v) { moveTo(v.x, v.y, v.z); }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(BlockPos p, float y, float x) { moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, y, x); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPosRaw(x, y, z); setYRot(yRot); setXRot(xRot); setOldPosAndRot(); setBoundingBox(makeBoundingBox());
    }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { setPos(x, y, z); setRot(yRot, xRot); }
    public void setOldPosAndRot() { xo = xOld = getX(); yo = yOld = getY(); zo = zOld = getZ(); yRotO = yRot; xRotO = xRot; }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB b) { bb = b; }
    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    /**
     * Always standing in this stub; Minecraft reads the pose from synched data, so it changes for
     * sneaking, swimming and the like.
     */
    public Pose getPose() { return Pose.STANDING; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public void refreshDimensions() { dimensions = getDimensions(getPose()); setBoundingBox(makeBoundingBox()); }

    // rotation and motion
    public float getYRot() { return yRot; }
    public void setYRot(float r) { if (Float.isFinite(r)) yRot = r; }
    public float getXRot() { return xRot; }
    /**
     * This stub wraps the value with % 360 and clamps it to -90..90; Minecraft's setXRot stores
     * any finite value as given.
     */
    public void setXRot(float r) { if (Float.isFinite(r)) xRot = Math.max(-90, Math.min(90, r % 360)); }
    protected void setRot(float y, float x) { setYRot(y % 360); setXRot(x % 360); }
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float r) {}
    public void setYBodyRot(float r) {}
    public float getViewYRot(float partial) { return partial == 1 ? yRot : Mth.lerp(partial, yRotO, yRot); }
    public float getViewXRot(float partial) { return partial == 1 ? xRot : Mth.lerp(partial, xRotO, xRot); }
    public Vec3 getViewVector(float partial) { return calculateViewVector(getViewXRot(partial), getViewYRot(partial)); }
    public Vec3 calculateViewVector(float xRot, float yRot) { return Vec3.directionFromRotation(xRot, yRot); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public void resetFallDistance() { fallDistance = 0; }
    protected double getDefaultGravity() { return 0; }
    public final double getGravity() { return noGravity ? 0 : getDefaultGravity(); }
    protected void applyGravity() { if (getGravity() != 0) setDeltaMovement(deltaMovement.add(0, -getGravity(), 0)); }

    /** Moves by the vector, stopping at block collision boxes (axis by axis: Y, then X, then Z). */
    public void move(MoverType mover, Vec3 v) {
        // Much simpler than Minecraft's move: there is no step-up, no block friction or speed
        // factor, and stepOn is never called.
        if (noPhysics) { setPos(getX() + v.x, getY() + v.y, getZ() + v.z); return; }
        List<AABB> boxes = new ArrayList<>();
        AABB sweep = bb.expandTowards(v).inflate(1e-7);
        CollisionContext ctx = CollisionContext.of(this);
        for (int x = Mth.floor(sweep.minX); x <= Mth.floor(sweep.maxX); x++)
            for (int y = Mth.floor(sweep.minY) - 1; y <= Mth.floor(sweep.maxY); y++)
                for (int z = Mth.floor(sweep.minZ); z <= Mth.floor(sweep.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = level.getBlockState(p);
                    for (AABB b : s.getCollisionShape(level, p, ctx).toAabbs()) boxes.add(b.move(p));
                }
        AABB box = bb;
        double dy = v.y, dx = v.x, dz = v.z;
        for (AABB o : boxes) dy = clip(Direction.Axis.Y, box, o, dy);
        box = box.move(0, dy, 0);
        for (AABB o : boxes) dx = clip(Direction.Axis.X, box, o, dx);
        box = box.move(dx, 0, 0);
        for (AABB o : boxes) dz = clip(Direction.Axis.Z, box, o, dz);
        box = box.move(0, 0, dz);
        verticalCollision = dy != v.y;
        horizontalCollision = dx != v.x || dz != v.z;
        onGround = verticalCollision && v.y < 0;
        setPosRaw(getX() + dx, getY() + dy, getZ() + dz);
        setBoundingBox(box);
        if (onGround) {
            if (fallDistance > 0) {
                BlockPos below = getOnPos();
                BlockState s = level.getBlockState(below);
                if (!level.isClientSide) s.getBlock().fallOn(level, s, below, this, fallDistance);
                resetFallDistance();
            }
        } else if (dy < 0) fallDistance -= (float) dy;
        if (verticalCollision) level.getBlockState(getOnPos()).getBlock().updateEntityAfterFallOn(level, this);
        if (dx != v.x) setDeltaMovement(0, deltaMovement.y, deltaMovement.z);
        if (dz != v.z) setDeltaMovement(deltaMovement.x, deltaMovement.y, 0);
        // The blocks the entity is now inside act on it.
        AABB inside = box.deflate(1e-5);
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(inside.minX), Mth.floor(inside.minY), Mth.floor(inside.minZ),
                Mth.floor(inside.maxX), Mth.floor(inside.maxY), Mth.floor(inside.maxZ)))
            level.getBlockState(p).entityInside(level, p.immutable(), this);
    }
    private static double clip(Direction.Axis a, AABB box, AABB o, double d) {
        for (Direction.Axis other : Direction.Axis.values())
            if (other != a && (o.max(other) <= box.min(other) + 1e-7 || o.min(other) >= box.max(other) - 1e-7)) return d;
        if (d > 0 && o.min(a) >= box.max(a) - 1e-7) return Math.min(d, o.min(a) - box.max(a));
        if (d < 0 && o.max(a) <= box.min(a) + 1e-7) return Math.max(d, o.max(a) - box.min(a));
        return d;
    }

    // ticking and removal
    public void tick() { baseTick(); }
    public void baseTick() {
        xo = xOld = getX(); yo = yOld = getY(); zo = zOld = getZ(); yRotO = yRot; xRotO = xRot;
        tickCount++;
        // Fire only counts down here; Minecraft's baseTick also deals on-fire damage every 20
        // ticks and burns out faster for fire-immune entities.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (getY() < level.getMinBuildHeight() - 64) discard();
    }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    /**
     * Unlike Minecraft, the entity stops riding whatever the reason, even when unloaded, and no
     * level callback is told of the removal.
     */
    public void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; ejectPassengers(); stopRiding(); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isSpectator() { return false; }
    public boolean isInvisible() { return invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public boolean fireImmune() { return type.fireImmune(); }
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
    public boolean isInvulnerable() { return false; }
    /**
     * Only removal counts here; Minecraft also honours the invulnerable flag and lets fire-immune
     * entities ignore fire damage.
     */
    public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource source) { return isRemoved() || isInvulnerable(); }
    public net.minecraft.world.damagesource.DamageSources damageSources() { return new net.minecraft.world.damagesource.DamageSources(level.registryAccess()); }
    public void handleEntityEvent(byte id) {}

    // distances
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    public boolean causeFallDamage(float distance, float multiplier, net.minecraft.world.damagesource.DamageSource source) { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isIgnoringBlockTriggers() { return false; }
    public boolean isPassengerOfSameVehicle(Entity e) { return vehicle != null && vehicle == e.vehicle; }
    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        // Puts the rider on top of the vehicle's box; Minecraft asks the vehicle to place it at
        // its passenger attachment point.
        if (vehicle != null) setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
    }

    // riding
    @Nullable public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void ejectPassengers() { for (Entity p : List.copyOf(passengers)) p.stopRiding(); }

    // sounds, drops, interaction
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }
    public void playSound(SoundEvent sound) { playSound(sound, 1, 1); }
    public void gameEvent(net.minecraft.core.Holder<GameEvent> event) { gameEvent(event, this); }
    public void gameEvent(net.minecraft.core.Holder<GameEvent> event, @Nullable Entity cause) { level.gameEvent(cause, event, position); }
    @Nullable public ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(new ItemStack(item), 0); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity e = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        e.setDefaultPickUpDelay();
        level.addFreshEntity(e);
        return e;
    }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public net.minecraft.network.chat.Component getName() { return customName != null ? customName : type.getDescription(); }
    /**
     * Just the name in this stub; Minecraft also applies team formatting and a hover event.
     */
    public net.minecraft.network.chat.Component getDisplayName() { return getName(); }
    public net.minecraft.server.MinecraftServer getServer() { return level.getServer(); }

    // saving
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Fewer fields than Minecraft: air, custom name, invulnerability, tags, portal cooldown
        // and passengers are not written here, and load does not read them.
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag(); rot.add(FloatTag.valueOf(yRot)); rot.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        if (noGravity) tag.putBoolean("NoGravity", true);
        if (silent) tag.putBoolean("Silent", true);
        if (glowing) tag.putBoolean("Glowing", true);
        CompoundTag att = serializeAttachments(level.registryAccess());
        if (att != null) tag.put(ATTACHMENTS_NBT_KEY, att);
        addAdditionalSaveData(tag);
        return tag;
    }
    /**
     * Any removal stops saving here; in Minecraft, entities removed by unloading still save, and a
     * passenger is saved by its vehicle rather than on its own.
     */
    public boolean save(CompoundTag tag) { if (isRemoved()) return false; tag.putString("id", EntityType.getKey(type).toString()); saveWithoutId(tag); return true; }
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6), motion = tag.getList("Motion", 6), rot = tag.getList("Rotation", 5);
        if (pos.size() == 3) setPosRaw(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        // Motion is taken as stored; Minecraft sets to zero any component whose size is over 10.
        if (motion.size() == 3) setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        if (rot.size() == 2) { setYRot(rot.getFloat(0)); setXRot(rot.getFloat(1)); }
        setOldPosAndRot();
        setBoundingBox(makeBoundingBox());
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getShort("Fire");
        onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        noGravity = tag.getBoolean("NoGravity");
        silent = tag.getBoolean("Silent");
        glowing = tag.getBoolean("Glowing");
        if (tag.contains(ATTACHMENTS_NBT_KEY)) deserializeAttachments(level.registryAccess(), tag.getCompound(ATTACHMENTS_NBT_KEY));
        readAdditionalSaveData(tag);
    }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    private static ListTag doubles(double... v) { ListTag l = new ListTag(); for (double d : v) l.add(DoubleTag.valueOf(d)); return l; }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
