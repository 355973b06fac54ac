package com.ixnenix.createrancher.content.auger;

import com.ixnenix.createrancher.compat.sable.Moves;
import com.simibubi.create.api.contraption.transformable.TransformableBlockEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Carries spaced item loads along the auger. Loads are handed from one piece
 * to the linked neighbour above or below, and the free ends of a run pull
 * from and push into adjacent inventories.
 */
public class AugerBlockEntity extends KineticBlockEntity implements TransformableBlockEntity, Clearable {

    /** Gap kept between two loads, measured in block spans. */
    public static final float SPACING = 0.4f;
    /** How many loads an auger piece will hold at once. */
    public static final int MAX_LOADS = 3;
    /** The height at which a load rests at the upper end of a run. */
    public static final float REST = 0.45f;
    /** The height at which a load rests at the lower end of a run. */
    public static final float END_FLOOR = 0.125f;
    /** A load that sinks below minus this height is handed to the piece below. */
    public static final float HAND_DOWN = 0.28125f;
    /** A load that climbs to this height is handed to the piece above, if it has room. */
    public static final float HAND_OVER = 0.71875f;
    /**
     * Heights are in block spans, measured from this piece's own origin, and can go below zero or
     * past REST while a load is waiting to be handed on.
     */
    private static final float RESYNC = 1.0f;

    /** One item being carried, and how far up the piece it is. */
    public static class Load {
        /**
         * Replaced with the remainder when an end inventory takes only part of the stack.
         */
        public ItemStack stack;
        public float height;
        /** Where it was last tick, so the renderer can blend across a tick. */
        public float prevHeight;
        /**
         * Survives the load travelling between pieces, which is what lets a
         * client match an arriving item to the load already drawn.
         */
        final long id;
        /** The tick this load last stepped: a load advances once per tick. */
        long movedIn = Long.MIN_VALUE;

        /**
         * prevHeight starts equal to height, so a new load is not drawn blending in from anywhere.
         */
        Load(ItemStack stack, float height, long id) {
            this.stack = stack;
            this.height = height;
            this.prevHeight = height;
            this.id = id;
        }
    }

    /**
     * Kept in ascending height order: index 0 is the lowest load. lowest(), highest(), the carry
     * loops and every insertion rely on this order.
     */
    private final List<Load> loads = new ArrayList<>();
    /** Loads that have just left this piece, held for a few ticks so that an
     * arriving item can be matched to them and keep its animation. Client only. */
    private final Map<Long, Load> departed = new HashMap<>();
    private final Map<Long, Integer> departedAt = new HashMap<>();
    /**
     * Only advances while something is departed, so ages are counted in this piece's own ticks.
     */
    private int clientTicks;

    /**
     * Set when a saved tag shows the piece was moved; acted on in the next server tick.
     */
    private boolean moved;
    @Nullable
    private AugerBlock.Part lastPart;
    /**
     * Starts upward, so a piece that has never turned treats its entry as the bottom.
     */
    private int lastDirection = 1;

    // Neighbour lookups are cached for one tick and one block state.
    private static final int NEIGHBOUR_ABOVE = 1;
    private static final int NEIGHBOUR_BELOW = 0;
    private long neighbourTick = Long.MIN_VALUE;
    private BlockState neighbourState;
    private final AugerBlockEntity[] neighbours = new AugerBlockEntity[2];
    private final BlockState[] neighbourStates = new BlockState[2];
    /**
     * Separates a cached "no neighbour" (null) from a slot that has not been looked up yet.
     */
    private final boolean[] neighbourKnown = new boolean[2];

    // How many client ticks a departed load is kept.
    private static final int DEPARTED_TICKS = 3;

    /** Counts client ticks; advanced by {@link AugerClientTicks}. */
    static long clientTick;

    private final AugerItemHandler itemHandler = new AugerItemHandler();
    private final BlockCapabilityCache<net.neoforged.neoforge.items.IItemHandler, Direction>[] endInventories = new BlockCapabilityCache[2];

    public AugerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    public List<Load> getLoads() {
        return loads;
    }

    /** Height a load climbs per tick. */
    public float getClimbSpeed() {
        // For example, speed 64 gives 64 / 1200 ≈ 0.053 per tick, about 19 ticks per span. The
        // sign is dropped here; getDirection() carries it.
        return Math.abs(getSpeed()) / 1200f;
    }

    /** +1 up, -1 down. Falls back to the last direction when stopped. */
    public int getDirection() {
        float speed = getSpeed();
        return speed > 0 ? 1 : speed < 0 ? -1 : lastDirection;
    }

    /** Where climbing loads enter this piece: raised off the bottom end of a run. */
    public float getFloor() {
        return part().isBottom() ? END_FLOOR : 0f;
    }

    private AugerBlock.Part part() {
        BlockState state = getBlockState();
        // A diagonal piece's part follows from which of its neighbours it is linked to.
        if (level != null && AugerBlock.slopeOf(state).kind == AugerBlock.Slope.Kind.DIAGONAL)
            return AugerBlock.Part.of(AugerBlock.linked(level, worldPosition, state, false),
                    AugerBlock.linked(level, worldPosition, state, true));
        return state.getValue(AugerBlock.PART);
    }

    /** Where an item entering this piece moving in {@code direction} lands. */
    private float entry(int direction) {
        if (direction > 0)
            return getFloor();
        return part().isTop() ? REST : 0.71775f;
    }

    /** The linked auger piece above or below this one, if there is one. */
    @Nullable
    private AugerBlockEntity getNeighbour(boolean above) {
        if (level == null)
            return null;
        long now = currentTick();
        BlockState state = getBlockState();
        // An answer holds for one tick and one block state of this piece.
        if (now != neighbourTick || state != neighbourState) {
            neighbourTick = now;
            neighbourState = state;
            neighbourKnown[0] = neighbourKnown[1] = false;
        }
        int slot = above ? NEIGHBOUR_ABOVE : NEIGHBOUR_BELOW;
        AugerBlockEntity cached = neighbours[slot];
        // A cached piece is reused only while it is not removed and its state has not changed. A
        // cached null is reused for the rest of the tick.
        if (neighbourKnown[slot]
                && (cached == null || (!cached.isRemoved() && cached.getBlockState() == neighbourStates[slot])))
            return cached;
        AugerBlockEntity found = findNeighbour(above, state);
        neighbours[slot] = found;
        neighbourStates[slot] = found == null ? null : found.getBlockState();
        neighbourKnown[slot] = true;
        return found;
    }

    @Nullable
    private AugerBlockEntity findNeighbour(boolean above, BlockState state) {
        BlockPos neighbourPos = above ? AugerBlock.nextPos(state, worldPosition)
                : AugerBlock.previousPos(state, worldPosition);
        // An unloaded or unlinked neighbour counts as none, so this piece then acts as a free end.
        if (!level.isLoaded(neighbourPos) || !AugerBlock.linked(level, worldPosition, state, above))
            return null;
        return level.getBlockEntity(neighbourPos) instanceof AugerBlockEntity other ? other : null;
    }

    /**
     * How much longer the path is than its height at the given height: 1 on
     * straight pieces, the diagonal length along sloped parts.
     */
    public float stretchAt(float height) {
        AugerBlock.Slope slope = AugerBlock.slopeOf(getBlockState());
        // Climbing divides by this factor, so a load covers the same path length per tick on
        // slopes as on straight pieces.
        if (slope.kind == null)
            return 1f;
        return switch (slope.kind) {
            case DIAGONAL -> AugerBlock.DIAGONAL_LENGTH;
            case START -> height < 0.5f ? 1f : AugerBlock.DIAGONAL_LENGTH;
            case END -> height < 0.5f ? AugerBlock.DIAGONAL_LENGTH : 1f;
        };
    }

    @Nullable
    private Load lowest() {
        return loads.isEmpty() ? null : loads.get(0);
    }

    @Nullable
    private Load highest() {
        return loads.isEmpty() ? null : loads.get(loads.size() - 1);
    }

    @Override
    public void tick() {
        super.tick();

        // Links are rechecked after a move, because the neighbours here may now be different.
        if (moved && level != null && !level.isClientSide) {
            moved = false;
            AugerBlock.recheck(level, worldPosition);
            AugerBlock.recheckAround(level, worldPosition, false);
        }

        if (level != null && level.isClientSide && !departed.isEmpty()) {
            clientTicks++;
            // A stamp older than DEPARTED_TICKS is dropped from both maps, so an entry lives
            // through four ticks of this piece.
            departedAt.entrySet().removeIf(e -> {
                boolean old = clientTicks - e.getValue() > DEPARTED_TICKS;
                if (old)
                    departed.remove(e.getKey());
                return old;
            });
        }

        AugerBlock.Part part = part();
        if (part != lastPart) {
            // lastPart is also null right after transform(), which counts as placed here.
            boolean placed = lastPart == null;
            lastPart = part;
            boolean moved = settle(part);
            // Not for the very first part, or placing an auger would cost a packet.
            if (level != null && !level.isClientSide && (moved || !placed))
                changed();
        }

        // Each load steps only once a tick; remember where it was first, for the renderer.
        long now = currentTick();
        for (Load load : loads)
            if (load.movedIn != now)
                load.prevHeight = load.height;

        float climb = getClimbSpeed();
        // When stopped, prevHeight already equals height, so loads are drawn standing still, and
        // no inventory work is done.
        if (climb == 0)
            return;

        int direction = getDirection();
        // Remembered so that a stopped piece keeps its last direction.
        lastDirection = direction;
        if (!loads.isEmpty()) {
            if (direction > 0)
                carryUp(climb, now);
            else
                carryDown(climb, now);
        }

        // Only the server (or a ponder scene) moves items into and out of inventories.
        if (level != null && (!level.isClientSide || isVirtual()))
            workEndInventories(direction);
    }

    /**
     * At a free end of the run, pulls items from the inventory behind and
     * pushes arrived loads into the inventory ahead.
     */
    private void workEndInventories(int direction) {
        // At most one load enters per tick: the first non-empty slot, up to 64 items. The real
        // extraction uses the simulated count and may still come back empty, in which case the
        // next slot is tried.
        if (getNeighbour(direction < 0) == null) {
            IItemHandler from = endInventory(direction < 0);
            if (from != null && roomToGoIn()) {
                for (int slot = 0; slot < from.getSlots(); slot++) {
                    ItemStack stack = from.extractItem(slot, 64, true);
                    if (stack.isEmpty())
                        continue;
                    stack = from.extractItem(slot, stack.getCount(), false);
                    if (!stack.isEmpty()) {
                        addLoad(stack, direction);
                        break;
                    }
                }
            }
        }

        // Only a load that has reached the end of the run is delivered.
        if (getNeighbour(direction > 0) == null) {
            Load arrived = direction > 0 ? highest() : lowest();
            float end = direction > 0 ? REST : END_FLOOR;
            // Loads at a free end are clamped to exactly REST or END_FLOOR, so the small tolerance
            // only absorbs float error.
            if (arrived == null || Math.abs(arrived.height - end) > 0.0001)
                return;
            IItemHandler into = endInventory(direction > 0);
            if (into == null)
                return;
            // A copy is inserted so the load's own stack stays unchanged. If nothing fits, nothing
            // is sent.
            ItemStack left = ItemHandlerHelper.insertItemStacked(into, arrived.stack.copy(), false);
            if (left.getCount() == arrived.stack.getCount())
                return;
            // After a partial insert, the rest waits at the end for the next tick.
            if (left.isEmpty())
                loads.remove(arrived);
            else
                arrived.stack = left;
            changed();
        }
    }

    @Nullable
    private IItemHandler endInventory(boolean positiveEnd) {
        if (level == null)
            return null;
        BlockState state = getBlockState();
        BlockPos at = positiveEnd ? AugerBlock.nextPos(state, worldPosition)
                : AugerBlock.previousPos(state, worldPosition);
        // The side of the inventory that faces this piece.
        BlockPos step = worldPosition.subtract(at);
        Direction side = Direction.fromDelta(step.getX(), step.getY(), step.getZ());
        if (side == null)
            return null;
        if (level instanceof ServerLevel serverLevel) {
            int end = positiveEnd ? 1 : 0;
            BlockCapabilityCache<IItemHandler, Direction> cache = endInventories[end];
            // Rebuilt whenever the target position or side changes. The cache stays valid only
            // while this block entity is not removed.
            if (cache == null || !cache.pos().equals(at) || cache.context() != side)
                endInventories[end] = cache = BlockCapabilityCache.create(Capabilities.ItemHandler.BLOCK,
                        serverLevel, at, side, () -> !isRemoved(), () -> {
                        });
            return cache.getCapability();
        }
        // Outside a server level, the capability is looked up fresh on every call.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, at, side);
    }

    private void addLoad(ItemStack stack, int direction) {
        Load load = new Load(stack, entry(direction), newId());
        // This keeps the ascending order: climbing loads enter lowest, sinking loads enter
        // highest.
        if (direction > 0)
            loads.add(0, load);
        else
            loads.add(load);
        changed();
    }

    private void carryUp(float climb, long now) {
        AugerBlockEntity above = getNeighbour(true);
        float limit = REST;
        if (above != null) {
            Load next = above.lowest();
            // The lowest load above bounds this piece. For example, one at 0.2 above gives a limit
            // of 0.8 here, which is SPACING across the boundary. An empty piece above sets no
            // limit, so the load can reach HAND_OVER.
            limit = next == null ? Float.MAX_VALUE : next.height + 1f - SPACING;
        }
        // Loads are walked from the top down, so each one is limited by the load ahead after that
        // load has already moved.
        for (int i = loads.size() - 1; i >= 0; i--) {
            Load load = loads.get(i);
            if (load.movedIn != now) {
                // The max keeps a load from being pushed back when the limit sits below it; the
                // load just waits.
                load.height = Math.max(load.height, Math.min(load.height + climb / stretchAt(load.height), limit));
                load.movedIn = now;
            }
            // Each load keeps its spacing below the one ahead of it.
            limit = load.height - SPACING;
        }
        // Hand the top load to the piece above once it reaches the hand-over height.
        Load top = highest();
        // If the piece above is full, the load stays here, still held back by that piece's lowest
        // load.
        if (above != null && top != null && top.height >= HAND_OVER && above.loads.size() < MAX_LOADS) {
            loads.remove(top);
            top.height -= 1f;
            top.prevHeight -= 1f;
            // For example, 0.72 here becomes -0.28 above, which is that piece's lowest position.
            // movedIn is kept, so it does not step twice if the piece above ticks later in this
            // tick.
            above.loads.add(0, top);
            // Only the server sends; a client moves loads locally and reconciles them in
            // receive().
            if (level != null && !level.isClientSide) {
                changed();
                above.changed();
            }
        }
    }

    private void carryDown(float climb, long now) {
        AugerBlockEntity below = getNeighbour(false);
        float limit = END_FLOOR;
        if (below != null) {
            Load next = below.highest();
            // This mirrors carryUp. An empty piece below sets no limit.
            limit = next == null ? -Float.MAX_VALUE : next.height - 1f + SPACING;
        }
        for (Load load : loads) {
            if (load.movedIn != now) {
                load.height = Math.min(load.height, Math.max(load.height - climb / stretchAt(load.height), limit));
                load.movedIn = now;
            }
            limit = load.height + SPACING;
        }
        // Hand the bottom load to the piece below once it sinks far enough.
        Load bottom = lowest();
        // Below -HAND_DOWN (-0.28125) a load becomes about 0.719 in the piece below, near that
        // piece's upper edge.
        if (below != null && bottom != null && bottom.height < -HAND_DOWN && below.loads.size() < MAX_LOADS) {
            loads.remove(bottom);
            bottom.height += 1f;
            bottom.prevHeight += 1f;
            below.loads.add(bottom);
            if (level != null && !level.isClientSide) {
                changed();
                below.changed();
            }
        }
    }

    /**
     * Clamps and spaces the loads into the range allowed by the piece's part.
     *
     * @return whether anything actually moved, so that the server can say so
     */
    private boolean settle(AugerBlock.Part part) {
        int n = loads.size();
        if (n == 0)
            return false;
        // Same ranges as entry(): up to REST on a top part, otherwise 0.71775. Down to END_FLOOR
        // on a bottom part, otherwise -HAND_DOWN.
        float top = part.isTop() ? REST : 0.71775f;
        float bottom = part.isBottom() ? END_FLOOR : -HAND_DOWN;
        // Spacing shrinks until all loads fit. For example, three loads on a part that is both top
        // and bottom get (0.45 - 0.125) / 2 = 0.1625. On a middle piece the range allows 0.4995,
        // so SPACING holds.
        float gap = n > 1 ? Math.min(SPACING, (top - bottom) / (n - 1)) : SPACING;
        boolean moved = false;
        // First pass pushes down from the top, second pushes up from the bottom. Because the gap
        // fits the range, the second pass never lifts a load above top.
        float limit = top;
        for (int i = n - 1; i >= 0; i--) {
            Load load = loads.get(i);
            if (load.height > limit) {
                load.height = limit;
                moved = true;
            }
            limit = load.height - gap;
        }
        float floor = bottom;
        for (Load load : loads) {
            if (load.height < floor) {
                load.height = floor;
                moved = true;
            }
            floor = load.height + gap;
        }
        return moved;
    }

    // Ponder scenes use their own tick, clients the client tick counter, servers the game time.
    private long currentTick() {
        if (level == null)
            return 0L;
        if (isVirtual())
            return AugerPonderTicks.now(level);
        // clientTick is shared by every client piece, so movedIn means the same tick on both sides
        // of a hand-over.
        return level.isClientSide ? clientTick : level.getGameTime();
    }

    @Nullable
    private Load find(long id) {
        for (Load load : loads)
            if (load.id == id)
                return load;
        return null;
    }

    /**
     * Takes the server's list of loads, matched by id to what the client
     * already draws, so that known loads keep their animation.
     */
    private void receive(List<Load> incoming) {
        int direction = getDirection();
        AugerBlockEntity ahead = getNeighbour(direction > 0);
        AugerBlockEntity behind = getNeighbour(direction < 0);
        List<Load> kept = new ArrayList<>();
        for (Load in : incoming) {
            Load mine = find(in.id);
            // Already moved on to the piece ahead on this client.
            if (mine == null && ahead != null && ahead.find(in.id) != null)
                continue;
            // Adopt the load from the piece behind, or from what it recently let go.
            if (mine == null && behind != null) {
                mine = behind.find(in.id);
                if (mine != null)
                    behind.loads.remove(mine);
                else
                    mine = behind.takeDeparted(in.id);
                // One span lower than in that piece's frame of reference.
                if (mine != null) {
                    // For a downward run direction is -1, so this adds a span instead.
                    mine.height -= direction;
                    mine.prevHeight -= direction;
                }
            }
            if (mine == null) {
                // A new load right at the entry is drawn as having moved in from behind.
                float climb = getClimbSpeed() / stretchAt(in.height);
                // A new load within one tick's climb of the entry gets prevHeight a step behind,
                // so it is drawn sliding in.
                if (Math.abs(in.height - entry(direction)) <= climb)
                    in.prevHeight = in.height - direction * climb;
                kept.add(in);
                continue;
            }
            mine.stack = in.stack;
            // Snap when too far off to ease.
            if (Math.abs(mine.height - in.height) > 1f)
                mine.height = mine.prevHeight = in.height;
            kept.add(mine);
        }
        // Adopted and new loads arrive in server order, so the ascending order is restored here.
        kept.sort((a, b) -> Float.compare(a.height, b.height));
        // Loads no longer listed are held for a few ticks so a neighbour can claim them.
        for (Load load : loads) {
            // Load does not override equals, so this checks identity.
            if (!kept.contains(load)) {
                departed.put(load.id, load);
                departedAt.put(load.id, clientTicks);
            }
        }
        loads.clear();
        loads.addAll(kept);
    }

    @Nullable
    private Load takeDeparted(long id) {
        departedAt.remove(id);
        // Removed from both maps, so a claimed load is never expired later.
        return departed.remove(id);
    }

    private void changed() {
        setChanged();
        sendData();
    }

    /** The load still at the entry of this piece, if any. */
    @Nullable
    private Load inlet() {
        int direction = getDirection();
        Load first = direction > 0 ? lowest() : highest();
        if (first == null)
            return null;
        // A load within SPACING of the entry blocks new loads. insertItem can still top it up.
        return Math.abs(first.height - entry(direction)) < SPACING ? first : null;
    }

    /**
     * Whether a new load may enter: the piece has room, nothing sits at the
     * entry, and the next load coming from behind is far enough away.
     */
    private boolean roomToGoIn() {
        if (loads.size() >= MAX_LOADS || inlet() != null)
            return false;
        int direction = getDirection();
        AugerBlockEntity behind = getNeighbour(direction < 0);
        if (behind == null)
            return true;
        float entry = entry(direction);
        if (direction > 0) {
            Load coming = behind.highest();
            // Upward example: with entry 0, a load at 0.5 behind is -0.5 here, and -0.5 + 0.4 ≤ 0
            // lets a new load in. A load at 0.7 would block it.
            return coming == null || coming.height - 1f + SPACING <= entry;
        }
        Load coming = behind.lowest();
        return coming == null || coming.height + 1f - SPACING >= entry;
    }

    /** Slot 0 is the load at the entry, slots 1–2 what is already further along. */
    @Nullable
    private Load inSlot(int slot) {
        Load inlet = inlet();
        if (slot == 0)
            return inlet;
        // After the inlet, slot 1 is the load furthest along the run in either direction. Slots
        // shift as loads move, so a slot may hold a different load between calls.
        List<Load> others = new ArrayList<>(loads);
        others.remove(inlet);
        if (getDirection() > 0)
            Collections.reverse(others);
        int index = slot - 1;
        return index < others.size() ? others.get(index) : null;
    }

    @Override
    public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
        // Sloped pieces also pass rotation on to their diagonal neighbours.
        AugerBlock.Slope slope = AugerBlock.slopeOf(state);
        if (slope.toDiagonal())
            neighbours.add(AugerBlock.nextPos(state, worldPosition));
        if (slope.fromDiagonal())
            neighbours.add(AugerBlock.previousPos(state, worldPosition));
        return super.addPropagationLocations(block, state, neighbours);
    }

    @Override
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
            boolean connectedViaAxes, boolean connectedViaCogs) {
        AugerBlock.Slope slope = AugerBlock.slopeOf(stateFrom);
        if (target instanceof AugerBlockEntity && level != null && slope != AugerBlock.Slope.NONE) {
            BlockPos at = target.getBlockPos();
            if (slope.toDiagonal() && at.equals(AugerBlock.nextPos(stateFrom, worldPosition))
                    && AugerBlock.linked(level, worldPosition, stateFrom, true))
                return 1;
            if (slope.fromDiagonal() && at.equals(AugerBlock.previousPos(stateFrom, worldPosition))
                    && AugerBlock.linked(level, worldPosition, stateFrom, false))
                return 1;
        }
        return super.propagateRotationTo(target, stateFrom, stateTo, diff, connectedViaAxes, connectedViaCogs);
    }

    @Override
    protected AABB createRenderBoundingBox() {
        // Loads can be drawn outside the block while waiting or handed over, so the box reaches
        // one block further.
        return new AABB(worldPosition).inflate(1.0d);
    }

    @Override
    public void transform(BlockEntity blockEntity, StructureTransform transform) {
        // If the transform turned the positive end of the piece around, flip the load heights.
        Direction.Axis now = AugerBlock.axisOf(getBlockState());
        // Finds the old axis whose positive end now lies on the current axis.
        for (Direction.Axis was : Direction.Axis.values()) {
            Direction to = AugerBlock.positiveEndAfter(was, transform);
            if (to.getAxis() != now)
                continue;
            if (to.getAxisDirection() == Direction.AxisDirection.NEGATIVE) {
                for (Load load : loads)
                    load.height = load.prevHeight = 0.4375f - load.height;
                // Reflecting the heights reverses their order.
                loads.sort((a, b) -> Float.compare(a.height, b.height));
                // Settle again against the piece's part on the next tick.
                lastPart = null;
                notifyUpdate();
            }
            return;
        }
    }

    @Override
    public void clearContent() {
        loads.clear();
        departed.clear();
        departedAt.clear();
    }

    @Override
    public void destroy() {
        super.destroy();
        departed.clear();
        departedAt.clear();
        // Items are dropped into the world only on the server; elsewhere loads are just forgotten.
        if (level == null || level.isClientSide) {
            loads.clear();
            return;
        }
        for (Load load : loads)
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(),
                    load.stack);
        loads.clear();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);

        ListTag list = new ListTag();
        for (Load load : loads) {
            CompoundTag loadTag = new CompoundTag();
            loadTag.put("Item", load.stack.save(registries));
            loadTag.putFloat("Height", load.height);
            // Lets a client match loads across packets and pieces.
            loadTag.putLong("Id", load.id);
            list.add(loadTag);
        }
        tag.put("Loads", list);
        tag.putInt("Direction", lastDirection);

        // The origin goes only into saves, where read() compares it with the current position.
        if (!clientPacket)
            Moves.saveOrigin(tag, worldPosition);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        if (!clientPacket)
            moved = Moves.moved(tag, worldPosition);

        if (tag.contains("Direction"))
            lastDirection = tag.getInt("Direction") < 0 ? -1 : 1;

        List<Load> read = new ArrayList<>();
        for (Tag entry : tag.getList("Loads", Tag.TAG_COMPOUND)) {
            CompoundTag loadTag = (CompoundTag) entry;
            // A tag without an Id gets a fresh one. A stack that fails to parse is left out, and
            // its load is lost.
            long id = loadTag.contains("Id") ? loadTag.getLong("Id") : newId();
            ItemStack.parse(registries, loadTag.getCompound("Item"))
                    .ifPresent(stack -> read.add(new Load(stack, loadTag.getFloat("Height"), id)));
        }

        // On the client, merge into the loads already drawn instead of replacing them.
        if (clientPacket && level != null && level.isClientSide)
            receive(read);
        else {
            loads.clear();
            loads.addAll(read);
        }
    }

    private long newId() {
        return level != null ? level.getRandom().nextLong()
                : java.util.concurrent.ThreadLocalRandom.current().nextLong();
    }

    private class AugerItemHandler implements IItemHandler {

        @Override
        public int getSlots() {
            return MAX_LOADS;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            Load load = inSlot(slot);
            return load == null ? ItemStack.EMPTY : load.stack;
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Only the entry slot takes items.
            if (slot != 0 || stack.isEmpty())
                return stack;
            Load inlet = inlet();
            int room;
            if (inlet != null) {
                if (!ItemStack.isSameItemSameComponents(inlet.stack, stack))
                    return stack;
                // Tops up the load at the entry only with the same item and components, up to its
                // stack size.
                room = inlet.stack.getMaxStackSize() - inlet.stack.getCount();
            } else {
                if (!roomToGoIn())
                    return stack;
                // A new load takes up to a full stack of the offered item.
                room = stack.getMaxStackSize();
            }
            int moved = Math.min(room, stack.getCount());
            if (moved <= 0)
                return stack;
            if (!simulate) {
                if (inlet != null) {
                    inlet.stack.grow(moved);
                    changed();
                } else {
                    addLoad(stack.copyWithCount(moved), getDirection());
                }
            }
            return stack.copyWithCount(stack.getCount() - moved);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            Load load = inSlot(slot);
            if (load == null || amount <= 0)
                return ItemStack.EMPTY;
            // Any slot can be extracted from, including loads already part-way along.
            ItemStack taken = load.stack.copyWithCount(Math.min(amount, load.stack.getCount()));
            if (!simulate) {
                load.stack.shrink(taken.getCount());
                if (load.stack.isEmpty())
                    loads.remove(load);
                changed();
            }
            return taken;
        }

        @Override
        public int getSlotLimit(int slot) {
            // Always 64, whatever the item's own stack size.
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only the entry slot accepts items.
            return slot == 0;
        }
    }
}
