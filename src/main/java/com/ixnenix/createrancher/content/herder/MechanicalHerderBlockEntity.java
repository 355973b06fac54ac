package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.compat.sable.Moves;
import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.ixnenix.createrancher.index.LangRegistry;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.lang.FontHelper;
import net.createmod.catnip.lang.Lang;
import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.math.VecHelper;
import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A kinetic arm that picks up mobs in the area in front of it, carries them over to a drop-off
 * block, and sets them down there. The server runs the movement, and the client simulates and
 * eases it between packets.
 */
public class MechanicalHerderBlockEntity extends KineticBlockEntity {

    public static final int RANGE = 7;
    public static final int[] AREA_SIZES = {3, 5, 7};
    public static final int DEFAULT_AREA_SIZE = 5;
    public static final int AREA_HEIGHT = 3;

    /** How far above the higher of pickup and drop-off a carried mob is lifted. */
    public static final double CARRY_LIFT = 4;

    // Carrying.
    private static final int REACQUIRE_TIMEOUT = 60; // ticks without seeing the mob before giving up
    private static final int DROP_OFF_WAIT_TIMEOUT = 100; // ticks to wait for a spot before bringing the mob home
    private static final double GRAB_DISTANCE = 0.05; // blocks between plunger tip and mob before grabbing

    // Chasing a mob down. Fast mobs are left to run off rather than being chased forever.
    private static final double CHASE_PROGRESS = 0.05; // blocks of progress toward grabbing that reset the timeout
    private static final int CHASE_TIMEOUT = 100; // ticks without progress before giving up

    // Network.
    private static final int SYNC_INTERVAL = 10;
    private static final int MAX_CATCH_UP = SYNC_INTERVAL; // most ticks replayed to catch up with a packet

    // Client.
    /** Per-tick weight of a correction back toward the server's authoritative path. */
    private static final double CLIENT_CORRECTION_RATE = 0.5;
    private static final double CLIENT_SNAP_DISTANCE = 3; // blocks
    /** Most ticks the client spends lowering the plunger onto a freshly picked-up mob. */
    private static final int MAX_LANDING_TICKS = 5;
    /** Ticks the client keeps a released entity pinned where it was let go. */
    private static final int RELEASE_SETTLE_TICKS = 6;

    public enum Phase {
        IDLE,
        MOVE_TO_MOB,
        MOVE_TO_DROP_OFF,
        RETURN_TO_PICKUP;

        public boolean isCarrying() {
            return this == MOVE_TO_DROP_OFF || this == RETURN_TO_PICKUP;
        }
    }

    public enum AgeFilter {
        ANY,
        BABIES,
        ADULTS;

        public String getTranslationKey() {
            return "createrancher.gui.mechanical_herder.age." + Lang.asId(name());
        }

        public boolean test(LivingEntity entity) {
            return switch (this) {
                case ANY -> true;
                case BABIES -> entity.isBaby();
                case ADULTS -> !entity.isBaby();
            };
        }
    }

    public enum DropOffStatus {
        NONE,
        VALID,
        TOO_FAR,
        IN_AREA,
        INVALID_TARGET;

        public String getHintKey() {
            return "createrancher.hint.drop_off." + Lang.asId(name());
        }

        public String getMessageKey() {
            return "createrancher.message.drop_off." + Lang.asId(name());
        }
    }

    // Server side.
    /** The entity type it will herd, null for any type it can hold. */
    @Nullable
    private ResourceLocation mobFilter;
    private AgeFilter ageFilter;
    private int areaSize;
    @Nullable
    private BlockPos dropOff;
    private Phase phase;
    @Nullable
    private Vec3 plunger; // the tip of the plunger
    @Nullable
    private Vec3 destination;
    /** Minimum height the plunger must reach while heading to destination. NEGATIVE_INFINITY = no minimum. */
    private double minTravelHeight;

    /** The climb height of the current route. Server only. */
    private double routeHeight = Double.NEGATIVE_INFINITY;
    /** The height the drop-off route climbed to. The return trip keeps at least this height. */
    private double riseAfterDropOff = Double.NEGATIVE_INFINITY;
    @Nullable
    private UUID targetMob;
    @Nullable
    private Vec3 pickupPoint; // where the mob was caught
    private float carriedYawOffset; // facing the mob had relative to the arm, so it does not spin when grabbed
    private boolean redstoneLocked; // received a redstone signal

    // Counters.
    private int reacquireTicks;
    private int dropOffWaitTicks;
    private double bestChaseDistance;
    private int ticksWithoutChaseProgress;
    private int syncTimer;

    // Synced to the client.
    private int targetEntityId;
    /** The entity last released, kept pinned on the client for a few ticks. */
    private int releasedEntityId = -1;
    /** Where the released entity was when it was let go. */
    @Nullable
    private Vec3 releasedAt;
    private int releaseSettleTicks;

    // Client-side smoothing.
    /** The server's plunger position, simulated on the client while the local plunger eases onto it. */
    @Nullable
    private Vec3 serverShadow;
    /** The remaining offset from the shadow, halved every tick. */
    @Nullable
    private Vec3 shadowOffset;
    /** Ticks left for the client's plunger to settle onto a freshly picked-up mob. */
    private int landingTicks;

    // Client only.
    @Nullable
    private Entity presentedMob;
    @Nullable
    private HerderArmPose currentPose;
    final LerpedFloat yaw;
    final LerpedFloat shoulderAngle;
    final LerpedFloat bendAngle;

    public MechanicalHerderBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        ageFilter = AgeFilter.ANY;
        areaSize = DEFAULT_AREA_SIZE;
        phase = Phase.IDLE;
        minTravelHeight = Double.NEGATIVE_INFINITY;
        targetEntityId = -1;
        yaw = LerpedFloat.angular();
        shoulderAngle = LerpedFloat.linear();
        bendAngle = LerpedFloat.linear();
        // Searching for mobs and checking the drop-off run every 10 ticks rather than every tick.
        setLazyTickRate(10);
        snapArm();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        snapArm();
    }

    /** Poses the arm at the plunger, or at rest, so visuals have something to read before the first tick. */
    private void snapArm() {
        if (plunger == null)
            plunger = getRestPoint();
        currentPose = HerderArmPose.reaching(worldPosition, plunger, facingYaw());
        yaw.startWithValue(currentPose.yaw);
        shoulderAngle.startWithValue(currentPose.shoulderAngle);
        bendAngle.startWithValue(currentPose.bendAngle);
    }

    @Override
    public void tick() {
        super.tick();

        if (phase == Phase.MOVE_TO_MOB)
            followTarget();

        tickArm();

        if (level.isClientSide) {
            tickCarriedClient();
            return;
        }

        // Once the plunger is back up at the drop-off route's height, the return climb is no longer needed.
        if (plunger != null && plunger.y >= riseAfterDropOff - 1e-4)
            riseAfterDropOff = Double.NEGATIVE_INFINITY;

        switch (phase) {
            case MOVE_TO_MOB -> tickMoveToMob();
            case MOVE_TO_DROP_OFF, RETURN_TO_PICKUP -> tickCarrying();
            case IDLE -> {
            }
        }

        // Nothing to sync while resting; otherwise the client is kept in step periodically.
        if (phase == Phase.IDLE && hasArrived())
            syncTimer = 0;
        else if (++syncTimer >= SYNC_INTERVAL) {
            syncTimer = 0;
            sendData();
        }
    }

    @Override
    public void lazyTick() {
        super.lazyTick();

        if (!level.isClientSide)
            checkDropOffStillThere();

        if (level.isClientSide || phase != Phase.IDLE)
            return;

        // Only a finished move away from the rest point is redirected there, so an idle move
        // already under way is not restarted. The 1e-4 squared bound is 0.01 blocks.
        if (hasArrived() && destination != null && destination.distanceToSqr(getRestPoint()) > 1e-4)
            returnToRest();

        searchForMob();
    }

    /** Forgets the drop-off once it is gone or no longer on the herder's sub-level. */
    private void checkDropOffStillThere() {
        if (dropOff == null)
            return;

        boolean onSubLevel = SubLevels.isOnSubLevel(level, worldPosition);
        boolean loaded = level.isLoaded(dropOff);
        // A drop-off that is unloaded and off any sub-level cannot be checked, so it is kept.
        if (!loaded && !onSubLevel)
            return;

        // On a sub-level, an unloaded or empty drop-off counts as gone.
        boolean gone = onSubLevel && (!loaded || level.getBlockState(dropOff).isAir());
        if (!gone && SubLevels.sameSubLevel(level, worldPosition, dropOff))
            return;

        dropOff = null;
        sendData();
        setChanged();
    }

    // --- The arm --------------------------------------------------------------------------------

    private void tickArm() {
        if (plunger == null)
            plunger = getRestPoint();
        if (destination == null)
            destination = plunger;

        // serverShadow is only set while reading a client packet, so the server always steps the
        // plunger directly.
        if (serverShadow != null)
            tickPickupOnClient();
        else
            stepPlunger();

        // The previous yaw is passed along so the arm keeps its heading when the plunger gives
        // none to derive.
        float fallbackYaw = currentPose == null ? facingYaw() : currentPose.yaw;
        currentPose = HerderArmPose.reaching(worldPosition, plunger, fallbackYaw);
        yaw.setValue(currentPose.yaw);
        shoulderAngle.setValue(currentPose.shoulderAngle);
        bendAngle.setValue(currentPose.bendAngle);
    }

    /**
     * Replays {@code ticks} ticks of movement the client missed while the packet was on its way.
     */
    private void catchUp(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (phase == Phase.MOVE_TO_MOB)
                followTarget();
            stepPlunger();
        }
    }

    private void stepPlunger() {
        float speed = getArmSpeed();
        if (speed <= 0 || hasArrived() || plunger == null)
            return;
        // The step is capped by speed and keeps to at least minTravelHeight until that height is
        // reached.
        plunger = HerderSteering.step(plunger, destination, minTravelHeight, axisX(), axisZ(), speed);
        climbed(plunger);
    }

    /** A climb that has been completed no longer gates anything, so both ends forget it the same way. */
    private void climbed(Vec3 position) {
        // Cleared on both ends with the same tolerance, so client simulation and server agree on
        // when the climb ends.
        if (position.y >= minTravelHeight - 1e-4)
            minTravelHeight = Double.NEGATIVE_INFINITY;
    }

    /**
     * Advances the simulated server position and eases the client's plunger onto it. Right after a pickup,
     * the plunger is first lowered onto the mob for a few ticks.
     */
    private void tickPickupOnClient() {
        float speed = getArmSpeed();
        if (speed > 0) {
            serverShadow = HerderSteering.step(serverShadow, destination, minTravelHeight, axisX(), axisZ(), speed);
            climbed(serverShadow);
        }

        // While landing, the plunger steers straight to the top of the mob with no climb, while
        // the shadow keeps advancing. Landing ends when the mob is not found, when the plunger is
        // within 1e-4 blocks of it, or after MAX_LANDING_TICKS.
        if (landingTicks > 0) {
            Entity mob = level.getEntity(targetEntityId);
            Vec3 mobTop = mob == null ? null : local(mob.position().add(0, mob.getBbHeight(), 0));
            if (mobTop != null && speed > 0 && plunger != null)
                plunger = HerderSteering.step(plunger, mobTop, Double.NEGATIVE_INFINITY, axisX(), axisZ(), speed);

            // When the mob is not found, the landing ends at once without touching the plunger.
            if (mobTop == null || plunger.distanceToSqr(mobTop) < 1e-8 || --landingTicks <= 0)
                landingTicks = 0;
            return;
        }

        // The offset is taken once, then halved every tick. For a 2 block offset that gives 1,
        // 0.5, 0.25 and so on, and it drops under 0.001 blocks on the 11th tick, when the plunger
        // snaps onto the shadow and easing ends.
        if (shadowOffset == null)
            shadowOffset = plunger.subtract(serverShadow);
        shadowOffset = shadowOffset.scale(0.5);
        plunger = serverShadow.add(shadowOffset);

        if (shadowOffset.lengthSqr() < 1e-6) {
            plunger = serverShadow;
            serverShadow = null;
            shadowOffset = null;
        }
    }

    /** Blocks per tick, capped at 256 RPM. */
    private float getArmSpeed() {
        // Uses the size of the speed and ignores its sign. For example, 64 RPM gives 0.4 blocks
        // per tick, and anything at or above 256 RPM gives 1.6.
        return Math.min(256, Math.abs(getSpeed())) / 160f;
    }

    private boolean hasArrived() {
        return plunger == null || destination == null || plunger.distanceToSqr(destination) < 1e-8;
    }

    /** Re-derives the destination from the live entity, so the plunger follows as it moves. */
    private void followTarget() {
        // findTargetMob only works on a server level, so the client uses the presented or synced
        // entity.
        Entity target = level.isClientSide ? getClientTarget() : findTargetMob();
        if (target != null)
            destination = local(target.position().add(0, target.getBbHeight(), 0));
    }

    // --- Aiming ---------------------------------------------------------------------------------

    private Vec3 local(Vec3 world) {
        return SubLevels.toLocal(level, worldPosition, world);
    }

    private Vec3 world(Vec3 local) {
        return SubLevels.toWorld(level, worldPosition, local);
    }

    /** Resting above the centre of the search area. */
    private Vec3 getRestPoint() {
        // Integer division puts the rest point over the middle row of the area. Size 3 gives 2
        // blocks out, 5 gives 3, and 7 gives 4, each 3.5 blocks above the herder's centre.
        return VecHelper.getCenterOf(worldPosition).add(Vec3.atLowerCornerOf(getFacing()
            .getNormal()).scale(1 + areaSize / 2)).add(0, 3.5, 0);
    }

    /** Starts heading for the given destination in the given phase, climbing to at least the given height. */
    private void startMovement(Phase phase, Vec3 destination, double minTravelHeight) {
        this.phase = phase;
        this.destination = destination;
        this.minTravelHeight = minTravelHeight;
        this.routeHeight = minTravelHeight;
        // A new movement always starts its chase bookkeeping fresh.
        bestChaseDistance = Double.MAX_VALUE;
        ticksWithoutChaseProgress = 0;
        // sendData runs right away, so the periodic timer restarts from zero.
        syncTimer = 0;
        sendData();
        setChanged();
    }

    private void returnToRest() {
        releaseClaim();
        targetMob = null;
        // Keeps any climb still owed from the last drop-off on the way back to rest.
        startMovement(Phase.IDLE, getRestPoint(), riseAfterDropOff);
    }

    private float facingYaw() {
        Direction facing = getFacing();
        // For a block facing north this gives 0 degrees, and for one facing east it gives -90
        // degrees.
        return AngleHelper.deg(Mth.atan2(-facing.getStepX(), -facing.getStepZ()));
    }

    private double axisX() {
        return worldPosition.getX() + .5;
    }

    private double axisZ() {
        return worldPosition.getZ() + .5;
    }

    /** Picks the closest unclaimed mob in the area that fits at the drop-off, and heads for it. */
    private void searchForMob() {
        if (redstoneLocked || getSpeed() == 0 || getDropOffStatus() != DropOffStatus.VALID)
            return;
        Vec3 dropPoint = getDropPoint();
        if (dropPoint == null)
            return;

        AABB area = getSearchArea();
        // getEntitiesOfClass returns mobs whose boxes touch the area, so each mob's feet are also
        // checked in local coordinates. Only mobs that would fit at the drop point are considered.
        List<Mob> candidates = level.getEntitiesOfClass(Mob.class, area, mob -> canGrab(mob)
            && area.contains(local(mob.position())) && fitsAt(mob, dropPoint)
            && !HerderTracker.isClaimed(mob.getUUID()));
        Vec3 center = VecHelper.getCenterOf(worldPosition);
        candidates.stream()
            .min(Comparator.comparingDouble(mob -> local(mob.position()).distanceToSqr(center)))
            .ifPresent(mob -> {
                // Another herder may have claimed the mob since the filter ran. In that case
                // nothing is targeted until the next lazy tick.
                if (!HerderTracker.claim(mob.getUUID(), worldPosition))
                    return;
                targetMob = mob.getUUID();
                startMovement(Phase.MOVE_TO_MOB, local(mob.position().add(0, mob.getBbHeight(), 0)),
                    riseAfterDropOff);
            });
    }

    public AABB getSearchArea() {
        return getSearchArea(worldPosition, getFacing(), areaSize);
    }

    /** The area in front of the herder, {@code size} blocks deep and wide. */
    public static AABB getSearchArea(BlockPos herder, Direction facing, int size) {
        Direction side = facing.getClockWise();
        // For size 5, halfWidth is 2 and halfHeight is 1. The box runs from 1 to 5 blocks in
        // front, 2 blocks to each side, and one block below to one above, so 5 by 3 by 5 full
        // blocks.
        int halfWidth = size / 2;
        int halfHeight = AREA_HEIGHT / 2;
        BlockPos near = herder.relative(facing).relative(side, -halfWidth).below(halfHeight);
        BlockPos far = herder.relative(facing, size).relative(side, halfWidth).above(halfHeight);
        return AABB.encapsulatingFullBlocks(near, far);
    }

    /** A living mob, not riding or ridden, not excluded, and passing the filters. */
    public boolean canGrab(Mob mob) {
        if (!mob.isAlive() || mob.isPassenger() || mob.isVehicle())
            return false;
        if (HerderCreatures.isExcluded(mob.getType()))
            return false;
        if (mobFilter != null && !mobFilter.equals(EntityType.getKey(mob.getType())))
            return false;
        return ageFilter.test(mob);
    }

    /** Whether this mob fits standing with its feet at the given point. */
    private boolean fitsAt(Mob mob, Vec3 feet) {
        return level.noCollision(mob, mob.getDimensions(mob.getPose()).makeBoundingBox(feet));
    }

    // --- Behaviour ------------------------------------------------------------------------------

    private void tickMoveToMob() {
        Mob mob = findTargetMob();
        // Any lost precondition (mob, filters, redstone, drop-off) abandons the chase and frees
        // the claim.
        if (mob == null || !canGrab(mob) || redstoneLocked || getDropPoint() == null
            || getDropOffStatus() != DropOffStatus.VALID) {
            returnToRest();
            return;
        }

        // A mob jumping or grazing can bob slightly out of the area without being lost.
        if (!getSearchArea().inflate(1).contains(local(mob.position()))) {
            returnToRest();
            return;
        }

        Vec3 mobTop = local(mob.position().add(0, mob.getBbHeight(), 0));
        double gap = mobTop.distanceTo(currentPose.plungerTip(worldPosition));
        if (gap > GRAB_DISTANCE) {
            // The gap has to shrink by more than CHASE_PROGRESS below its best to count as
            // progress. startMovement resets the best to MAX_VALUE, so the first tick of a chase
            // always counts.
            if (gap < bestChaseDistance - CHASE_PROGRESS) {
                bestChaseDistance = gap;
                ticksWithoutChaseProgress = 0;
            } else if (++ticksWithoutChaseProgress > CHASE_TIMEOUT) {
                returnToRest();
            }
            return;
        }

        // Close enough to the plunger to be grabbed.
        carriedYawOffset = mob.getYRot() - currentPose.yaw;
        pickupPoint = local(mob.position());
        dropOffWaitTicks = 0;
        double height = mob.getBbHeight();
        // The route climbs so the mob's feet clear the higher end by CARRY_LIFT. Picked up at y 64
        // and dropped at 65 with a 1.4 tall mob, the tip must reach 65 + 4 + 1.4 = 70.4.
        double top = Math.max(pickupPoint.y, getDropPoint().y) + CARRY_LIFT + height;
        startMovement(Phase.MOVE_TO_DROP_OFF, getDropPoint().add(0, height, 0), top);

        holdEntity(mob);
        level.playSound(null, worldPosition, SoundEvents.SLIME_BLOCK_PLACE, SoundSource.BLOCKS, .5f, 1.2f);
    }

    private void tickCarrying() {
        Mob mob = findTargetMob();
        if (mob == null) {
            // The mob may just not be loaded yet; give up once it is clearly gone or has been missing too long.
            if (isCarriedMobGone() || ++reacquireTicks > REACQUIRE_TIMEOUT)
                returnToRest();
            return;
        }
        reacquireTicks = 0;

        if (!mob.isAlive()) {
            returnToRest();
            return;
        }

        holdEntity(mob);
        // Stopping navigation keeps the mob's own pathing from moving it away from the plunger.
        mob.getNavigation().stop();

        if (!hasArrived())
            return;

        if (phase == Phase.RETURN_TO_PICKUP) {
            // Without a stored pickup point the mob is set down where it hangs.
            letGo(mob, pickupPoint == null ? local(mob.position()) : pickupPoint);
            return;
        }

        // Carried up and over rather than around, so where to lay it down is checked on arrival.
        Vec3 dropPoint = getDropPoint();
        if (dropPoint == null) {
            letGo(mob, local(mob.position()));
            return;
        }

        if (!fitsAt(mob, dropPoint)) {
            // After DROP_OFF_WAIT_TIMEOUT ticks without room, the mob is carried back over the
            // same kind of climb.
            if (++dropOffWaitTicks > DROP_OFF_WAIT_TIMEOUT && pickupPoint != null) {
                // No room at the drop-off; bring the mob back to where it was picked up.
                double height = mob.getBbHeight();
                double top = Math.max(pickupPoint.y, dropPoint.y) + CARRY_LIFT + height;
                startMovement(Phase.RETURN_TO_PICKUP, pickupPoint.add(0, height, 0), top);
            }
            return;
        }

        letGo(mob, dropPoint);
        level.playSound(null, BlockPos.containing(dropPoint), SoundEvents.SLIME_BLOCK_BREAK, SoundSource.BLOCKS, .5f, 1.4f);
    }

    /** The carried mob counts as gone if it cannot be found while entities at the plunger are loaded. */
    private boolean isCarriedMobGone() {
        return level instanceof ServerLevel serverLevel && plunger != null
            && serverLevel.areEntitiesLoaded(ChunkPos.asLong(BlockPos.containing(world(plunger))));
    }

    private void letGo(Mob mob, Vec3 position) {
        Vec3 at = world(position);
        // Momentum and fall distance are cleared, so the mob lands from the drop point without
        // damage.
        mob.moveTo(at.x, at.y, at.z, mob.getYRot(), mob.getXRot());
        mob.setDeltaMovement(Vec3.ZERO);
        mob.resetFallDistance();
        // The way back keeps the height of this route.
        riseAfterDropOff = routeHeight;
        returnToRest();
    }

    /** Holds a creature at the plunger rather than trusting its path to follow it there. */
    private void holdEntity(Entity entity) {
        Vec3 tip = world(currentPose.plungerTip(worldPosition));
        // The mob hangs with the top of its box at the plunger tip.
        entity.setPos(tip.x, tip.y - entity.getBbHeight(), tip.z);
        entity.setDeltaMovement(Vec3.ZERO);
        entity.resetFallDistance();

        float entityYaw = currentPose.yaw + carriedYawOffset;
        entity.setYRot(entityYaw);
        entity.setYHeadRot(entityYaw);
        if (entity instanceof LivingEntity living)
            living.yBodyRot = entityYaw;
    }

    // --- Client ---------------------------------------------------------------------------------

    private void tickCarriedClient() {
        if (landingTicks > 0) {
            // Keep the mob still while the plunger lands on it.
            Entity mob = level.getEntity(targetEntityId);
            if (mob != null)
                pinClientEntity(mob, mob.position());
            return;
        }

        if (releaseSettleTicks > 0) {
            releaseSettleTicks--;
            // Keep a freshly released entity where it was let go.
            Entity released = level.getEntity(releasedEntityId);
            if (released != null && releasedAt != null)
                pinClientEntity(released, releasedAt);
        }

        if (!phase.isCarrying())
            return;

        Entity entity = getClientTarget();
        if (entity == null)
            return;

        // The previous position is recorded first so rendering interpolates from where the
        // presented mob was last tick.
        if (presentedMob != null)
            entity.setOldPosAndRot();
        holdEntity(entity);
    }

    /** The mob the client treats as the target, either presented directly or synced by id. */
    @Nullable
    private Entity getClientTarget() {
        if (presentedMob != null)
            return presentedMob;
        return targetEntityId == -1 ? null : level.getEntity(targetEntityId);
    }

    /**
     * Sets the shown phase and movement directly, with an optional mob to carry.
     */
    public void present(Phase phase, Vec3 destination, double minTravelHeight, @Nullable Entity mob) {
        this.phase = phase;
        this.destination = destination;
        this.minTravelHeight = minTravelHeight;
        presentedMob = mob;
        serverShadow = null;
        shadowOffset = null;
        landingTicks = 0;
    }

    public void presentRest() {
        present(Phase.IDLE, getRestPoint(), Double.NEGATIVE_INFINITY, null);
    }

    /** Holds an entity at a position on the client, overriding any pending interpolation. */
    private static void pinClientEntity(Entity entity, Vec3 position) {
        entity.setPos(position);
        entity.setDeltaMovement(Vec3.ZERO);
        // A lerp of zero steps replaces any pending client interpolation with this position.
        entity.lerpTo(position.x, position.y, position.z, entity.getYRot(), entity.getXRot(), 0);
    }

    // --- Target --------------------------------------------------------------------------------

    @Nullable
    private Mob findTargetMob() {
        if (targetMob == null || !(level instanceof ServerLevel serverLevel))
            return null;
        if (!(serverLevel.getEntity(targetMob) instanceof Mob mob))
            return null;
        // The claim is renewed on every lookup while this herder still has the target.
        HerderTracker.claim(targetMob, worldPosition);
        return mob;
    }

    private void releaseClaim() {
        if (targetMob != null && !level.isClientSide)
            HerderTracker.release(targetMob, worldPosition);
    }

    // --- Drop off ------------------------------------------------------------------------------

    @Nullable
    public BlockPos getDropOff() {
        return dropOff;
    }

    public DropOffStatus getDropOffStatus() {
        return checkDropOff(level, worldPosition, getFacing(), areaSize, dropOff);
    }

    /** Whether a drop-off position can be used by a herder at the given position. */
    public static DropOffStatus checkDropOff(@Nullable Level level, BlockPos herder, Direction facing, int areaSize,
        @Nullable BlockPos dropOff) {
        if (dropOff == null)
            return DropOffStatus.NONE;
        // The drop-off must be on the same sub-level as the herder.
        if (!SubLevels.sameSubLevel(level, herder, dropOff))
            return DropOffStatus.INVALID_TARGET;
        // Compared squared against 7.5², which is 56.25. An offset of (7, 0, 2) gives 53 and is in
        // range, while (7, 0, 3) gives 58 and is too far.
        if (herder.distSqr(dropOff) > (RANGE + .5) * (RANGE + .5))
            return DropOffStatus.TOO_FAR;
        // A drop-off inside the search area would have the same mobs picked up again.
        AABB area = getSearchArea(herder, facing, areaSize);
        // The block above is checked too, because a mob is set down on top of the drop-off block.
        if (area.contains(Vec3.atCenterOf(dropOff)) || area.contains(Vec3.atCenterOf(dropOff.above())))
            return DropOffStatus.IN_AREA;
        return DropOffStatus.VALID;
    }

    public DropOffStatus setDropOff(BlockPos dropOff) {
        DropOffStatus status = checkDropOff(level, worldPosition, getFacing(), areaSize, dropOff);
        if (status != DropOffStatus.VALID)
            return status;
        this.dropOff = dropOff;
        sendData();
        setChanged();
        return status;
    }

    /** Where a carried mob is set down, on top of the drop-off block's collision shape. */
    @Nullable
    public Vec3 getDropPoint() {
        if (dropOff == null || !level.isLoaded(dropOff))
            return null;
        VoxelShape shape = level.getBlockState(dropOff).getCollisionShape(level, dropOff);
        // An empty collision shape sets the mob down at the bottom of the block, and a half-height
        // shape 0.5 above it.
        double top = shape.isEmpty() ? 0 : shape.max(Direction.Axis.Y);
        return Vec3.atBottomCenterOf(dropOff).add(0, top, 0);
    }

    // --- Filters -------------------------------------------------------------------------------

    @Nullable
    public ResourceLocation getMobFilter() {
        return mobFilter;
    }

    public AgeFilter getAgeFilter() {
        return ageFilter;
    }

    public int getAreaSize() {
        return areaSize;
    }

    public static boolean isValidAreaSize(int size) {
        for (int area : AREA_SIZES)
            if (area == size)
                return true;
        return false;
    }

    /** What to herd, and the area to herd it in. The area is kept if the new one would contain the drop-off. */
    public void applySettings(@Nullable ResourceLocation mobFilter, AgeFilter ageFilter, int areaSize) {
        // An entity id not in the registry falls back to no type filter.
        if (mobFilter != null && !BuiltInRegistries.ENTITY_TYPE.containsKey(mobFilter))
            mobFilter = null;
        this.mobFilter = mobFilter;
        this.ageFilter = ageFilter;
        // A size that is not one of AREA_SIZES, or one that would take in the drop-off, is ignored
        // and the old size kept.
        if (isValidAreaSize(areaSize) && checkDropOff(level, worldPosition, getFacing(), areaSize,
            dropOff) != DropOffStatus.IN_AREA)
            this.areaSize = areaSize;
        sendData();
        setChanged();
    }

    // --- State ---------------------------------------------------------------------------------

    public Direction getFacing() {
        return getBlockState().getValue(MechanicalHerderBlock.HORIZONTAL_FACING);
    }

    public boolean isCarrying() {
        return phase.isCarrying();
    }

    public boolean isChasing() {
        return phase == Phase.MOVE_TO_MOB;
    }

    @Nullable
    public Vec3 getPlungerTip() {
        return currentPose == null ? null : currentPose.plungerTip(worldPosition);
    }

    /**
     * Locks the herder while it receives a redstone signal.
     */
    public void redstoneUpdate() {
        if (level.isClientSide)
            return;
        boolean powered = level.hasNeighborSignal(worldPosition);
        // A packet is only sent when the signal actually changes.
        if (powered == redstoneLocked)
            return;
        redstoneLocked = powered;
        sendData();
    }

    @Override
    public void destroy() {
        super.destroy();
        // A carried mob is let go without keeping any momentum.
        if (!phase.isCarrying())
            return;
        // The mob is not moved here, only its momentum is cleared.
        Mob mob = findTargetMob();
        if (mob != null)
            mob.setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The claim is released when the block entity goes away, so another herder can take the
        // mob.
        releaseClaim();
    }

    // --- Rendering -----------------------------------------------------------------------------

    protected AABB createRenderBoundingBox() {
        return new AABB(worldPosition).inflate(12.799999237060547);
    }

    @Override
    public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (super.addToTooltip(tooltip, isPlayerSneaking))
            return true;
        DropOffStatus status = getDropOffStatus();
        // The drop-off hint is only added when the player is not sneaking and the drop-off is not
        // valid.
        if (isPlayerSneaking || status == DropOffStatus.VALID)
            return false;
        LangRegistry.builder().translate("hint.drop_off.title").style(ChatFormatting.GOLD).forGoggles(tooltip);
        // RANGE is passed as the argument of the hint text.
        Component hint = Component.translatable(status.getHintKey(), RANGE);
        for (Component line : FontHelper.cutTextComponent(hint, FontHelper.Palette.GRAY_AND_WHITE))
            LangRegistry.builder().add(line).forGoggles(tooltip);
        return true;
    }

    // --- Networking ----------------------------------------------------------------------------

    /** Drops any movement in progress after the block has been moved. */
    private void restAfterMove() {
        // With the plunger cleared, the next tick places it back at the rest point.
        phase = Phase.IDLE;
        plunger = null;
        destination = null;
        pickupPoint = null;
        targetMob = null;
        minTravelHeight = Double.NEGATIVE_INFINITY;
        routeHeight = Double.NEGATIVE_INFINITY;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (mobFilter != null)
            tag.putString("MobFilter", mobFilter.toString());
        NBTHelper.writeEnum(tag, "AgeFilter", ageFilter);
        tag.putInt("AreaSize", areaSize);
        // Stored as an offset from the herder, so the drop-off moves with the block and can be
        // turned with it on load.
        if (dropOff != null)
            tag.putLong("DropOffOffset", dropOff.subtract(worldPosition).asLong());
        // Saved so a move or rotation of the block can be detected on load.
        if (!clientPacket) {
            Moves.saveOrigin(tag, worldPosition);
            Moves.saveFacing(tag, getFacing());
        }
        NBTHelper.writeEnum(tag, "Phase", phase);
        if (plunger != null)
            writeVec(tag, "Plunger", plunger);
        if (destination != null)
            writeVec(tag, "Destination", destination);
        if (minTravelHeight != Double.NEGATIVE_INFINITY)
            tag.putDouble("MinTravelHeight", minTravelHeight);
        // Server only, so a reload mid-journey keeps the climb.
        if (!clientPacket && routeHeight != Double.NEGATIVE_INFINITY)
            tag.putDouble("RouteHeight", routeHeight);
        if (targetMob != null)
            tag.putUUID("TargetMob", targetMob);
        if (pickupPoint != null)
            writeVec(tag, "PickupPoint", pickupPoint);
        tag.putFloat("CarriedYaw", carriedYawOffset);
        tag.putBoolean("Powered", redstoneLocked);

        if (clientPacket) {
            // No entity id is sent while idle, so the client stops holding any mob.
            Mob target = phase == Phase.IDLE ? null : findTargetMob();
            tag.putInt("TargetId", target == null ? -1 : target.getId());
            // The server's game time lets the client work out how many ticks the packet spent in
            // transit.
            tag.putLong("SyncTime", level.getGameTime());
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A malformed id is read as no type filter.
        mobFilter = tag.contains("MobFilter") ? ResourceLocation.tryParse(tag.getString("MobFilter")) : null;
        ageFilter = NBTHelper.readEnum(tag, "AgeFilter", AgeFilter.class);
        int area = tag.getInt("AreaSize");
        areaSize = isValidAreaSize(area) ? area : DEFAULT_AREA_SIZE;

        if (tag.contains("DropOffOffset")) {
            // On the server, the offset is turned along with the block if it was rotated.
            dropOff = worldPosition.offset(BlockPos.of(tag.getLong("DropOffOffset"))
                .rotate(clientPacket ? Rotation.NONE : Moves.turn(tag, getFacing())));
        } else
            dropOff = tag.contains("DropOff") ? BlockPos.of(tag.getLong("DropOff")) : null;

        Phase previousPhase = phase;
        int previousTargetId = targetEntityId;
        phase = NBTHelper.readEnum(tag, "Phase", Phase.class);
        // Vectors are stored as three keys with X, Y and Z suffixes, so presence is checked on the
        // X key.
        destination = tag.contains("DestinationX") ? readVec(tag, "Destination") : null;
        minTravelHeight = tag.contains("MinTravelHeight") ? tag.getDouble("MinTravelHeight") : Double.NEGATIVE_INFINITY;
        if (!clientPacket)
            routeHeight = tag.contains("RouteHeight") ? tag.getDouble("RouteHeight") : minTravelHeight;
        targetMob = tag.hasUUID("TargetMob") ? tag.getUUID("TargetMob") : null;
        pickupPoint = tag.contains("PickupPointX") ? readVec(tag, "PickupPoint") : null;
        carriedYawOffset = tag.getFloat("CarriedYaw");
        redstoneLocked = tag.getBoolean("Powered");

        // The client's own plunger is kept before it is overwritten, so it can be compared with
        // the server's.
        Vec3 clientPlunger = plunger;
        Vec3 serverPlunger = tag.contains("PlungerX") ? readVec(tag, "Plunger") : null;
        plunger = serverPlunger;

        // The server takes the saved state as is, unless the block was moved, which resets the
        // movement.
        if (!clientPacket) {
            // A block that was moved drops whatever it was doing.
            if (Moves.moved(tag, worldPosition))
                restAfterMove();
            return;
        }

        targetEntityId = tag.getInt("TargetId");

        // Without a level or a previous client position there is nothing to smooth from, so the
        // server's plunger is used directly.
        if (!hasLevel() || serverPlunger == null || clientPlunger == null) {
            serverShadow = null;
            shadowOffset = null;
            landingTicks = 0;
            return;
        }

        // Replay the ticks that passed since the server sent this packet.
        int behind = (int) Mth.clamp(level.getGameTime() - tag.getLong("SyncTime"), 0, MAX_CATCH_UP);
        boolean closeToServer = clientPlunger.distanceTo(serverPlunger) < CLIENT_SNAP_DISTANCE;

        // Both ends chase the same target, so the client keeps its own position while within snap
        // distance.
        if (phase == Phase.MOVE_TO_MOB && previousPhase == Phase.MOVE_TO_MOB && closeToServer) {
            // Both ends chase the same target, so the client keeps its own position.
            plunger = clientPlunger;
        } else {
            catchUp(behind);

            // A pickup is seen as the phase turning from chasing to carrying in this packet. An
            // easing already running also continues while the herder carries.
            boolean pickedUp = previousPhase == Phase.MOVE_TO_MOB && phase == Phase.MOVE_TO_DROP_OFF;
            boolean stillEasingIn = serverShadow != null && phase.isCarrying();
            if ((pickedUp || stillEasingIn) && closeToServer) {
                // Ease the client's plunger onto the server's position instead of snapping.
                serverShadow = plunger;
                shadowOffset = null;
                plunger = clientPlunger;
                if (pickedUp)
                    landingTicks = MAX_LANDING_TICKS;
            } else {
                serverShadow = null;
                shadowOffset = null;
                landingTicks = 0;
            }
        }

        // A mob that was just let go is pinned where it is for a few ticks.
        if (previousPhase.isCarrying() && !phase.isCarrying() && previousTargetId != -1) {
            Entity released = level.getEntity(previousTargetId);
            if (released != null) {
                releasedEntityId = previousTargetId;
                releasedAt = released.position();
                releaseSettleTicks = RELEASE_SETTLE_TICKS;
            }
        }
    }

    private static void writeVec(CompoundTag tag, String key, Vec3 vec) {
        tag.putDouble(key + "X", vec.x);
        tag.putDouble(key + "Y", vec.y);
        tag.putDouble(key + "Z", vec.z);
    }

    private static Vec3 readVec(CompoundTag tag, String key) {
        return new Vec3(tag.getDouble(key + "X"), tag.getDouble(key + "Y"), tag.getDouble(key + "Z"));
    }
}
