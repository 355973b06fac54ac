/*
 * Runs an automatic fishing machine on the server and mirrors its state to clients for drawing. A
 * player links the block to a fishable water spot with setSpot. While the block turns, holds a
 * net, has free output slots and is not powered, tick moves it through IDLE, LAUNCHING, FISHING
 * and REELING and back to IDLE. Catches are pushed into the output handler. Losing speed or the
 * spot on any trip tick recalls the net at once. The net and the catches are kept apart but
 * exposed through one combined item handler. sendData pushes the shown fields to clients, where
 * tick only advances phaseTicks for animation.
 */
package com.ixnenix.createrancher.content.fisher;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.compat.sable.Moves;
import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.ixnenix.createrancher.content.net.FishingNetEntity;
import com.ixnenix.createrancher.content.net.FishingNetItem;
import com.ixnenix.createrancher.index.EntityRegistry;
import com.ixnenix.createrancher.index.LangRegistry;
import com.ixnenix.createrancher.mixin.FishingHookAccessor;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Clearable;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MechanicalFisherBlockEntity extends KineticBlockEntity implements Clearable {

    /** Blocks, measured from the block's position, that may be linked to a spot. */
    public static final int RANGE = 16;
    /** Catches are stored in slots {@code 1 .. OUTPUT_SLOTS} of {@link #itemHandler}; slot 0 holds the net. */
    public static final int OUTPUT_SLOTS = 9;

    /** Idle ticks between two fishing trips. */
    private static final int COOLDOWN = 10;
    /** Flight time of the net, in ticks. */
    public static final int FLIGHT_TICKS = 32;
    /**
     * Length of the REELING phase in ticks; tick finishes the trip once phaseTicks reaches it.
     */
    public static final int REEL_TICKS = 24;
    /**
     * Ticks between a bite and the haul, counted down in tickFishing.
     */
    public static final int REACTION_TICKS = 6;

    /**
     * Phases of one trip, in the order tick walks them; setPhase resets phaseTicks on each change.
     */
    public enum Phase {
        IDLE,
        LAUNCHING,
        FISHING,
        REELING
    }

    /**
     * Result of setSpot; getMessageKey turns a value into a lowercase key, e.g. TOO_FAR gives
     * "createrancher.message.fisher.too_far".
     */
    public enum LinkStatus {
        LINKED,
        TOO_FAR,
        NOT_FISHABLE,
        INVALID_TARGET;

        public String getMessageKey() {
            return "createrancher.message.fisher." + name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The linked surface block, or null when unlinked; the server may clear it again in
     * checkSpotStillThere.
     */
    @Nullable
    private BlockPos spot;

    /** Empty means no net. */
    private ItemStack net = ItemStack.EMPTY;
    /**
     * Catch storage; marking the block entity changed on every slot change makes inserts and
     * extractions get saved.
     */
    private final ItemStackHandler output = new ItemStackHandler(OUTPUT_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    private final IItemHandler itemHandler = new FisherItemHandler();

    private Phase phase = Phase.IDLE;
    /**
     * Ticks spent in the current phase; setPhase and presentPhase reset it to 0.
     */
    private int phaseTicks;

    // --- fishing state -------------------------------------------------------
    /** Ticks until something can bite. */
    private int waitTicks;
    /** Ticks left for whatever took the bait to reach the net; the bite only lands once this runs out. */
    private int approachTicks;
    /**
     * Heading in degrees from which the approaching fish is drawn; chosen when the wait ends and
     * drifted each approach tick.
     */
    private float fishAngle;
    /**
     * Ticks left before a bite is hauled in; set to REACTION_TICKS when the bite lands.
     */
    private int reactionTicks;
    private boolean biting;
    /**
     * Set by the damage callback in haulIn; the net is only removed in finishReeling, so a broken
     * net stays on the block until the trip ends.
     */
    private boolean netWornOut;
    /**
     * Idle ticks left before the next launch; set to COOLDOWN whenever a trip ends or the net is
     * pulled out mid-trip.
     */
    private int cooldown;

    // --- redstone ------------------------------------------------------------
    /** Set while the block is powered; a powered fisher starts no new trips. */
    private boolean redstoneLocked;

    // --- client-side animation ----------------------------------------------
    private int animationTicks;

    public MechanicalFisherBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Checks run in order and the first failure is returned, so an unfishable block reports
     * NOT_FISHABLE even if it is also out of range. On success it stores an immutable copy, widens
     * the render box to reach the spot, saves and syncs.
     */
    public LinkStatus setSpot(BlockPos surface) {
        if (!FishingSpots.isFishable(level, surface))
            return LinkStatus.NOT_FISHABLE;
        if (!SubLevels.sameSubLevel(level, worldPosition, surface))
            return LinkStatus.INVALID_TARGET;
        if (!isInRange(surface))
            return LinkStatus.TOO_FAR;

        spot = surface.immutable();
        invalidateRenderBoundingBox();
        setChanged();
        sendData();
        return LinkStatus.LINKED;
    }

    /**
     * Compares the two block centres with a strict bound of RANGE + 0.5. A spot 16 blocks straight
     * along one axis is 16 away and links; a spot 12 across and 12 up is about 16.97 away and is
     * TOO_FAR.
     */
    private boolean isInRange(BlockPos surface) {
        return Vec3.atCenterOf(worldPosition)
            .closerThan(Vec3.atCenterOf(surface), RANGE + .5);
    }

    @Nullable
    public BlockPos getSpot() {
        return spot;
    }

    // Drops the link once the spot is gone or no longer on the fisher's sub-level.
    @Override
    public void lazyTick() {
        super.lazyTick();
        if (!level.isClientSide)
            checkSpotStillThere();
    }

    /**
     * With the fisher not on a sub-level and the spot loaded, the link is only dropped when the
     * two no longer share a sub-level. On a sub-level, an unloaded or unfishable spot also drops
     * it.
     */
    private void checkSpotStillThere() {
        if (spot == null)
            return;
        boolean onSubLevel = SubLevels.isOnSubLevel(level, worldPosition);
        boolean loaded = level.isLoaded(spot);
        if (!loaded && !onSubLevel)
            return; // just unloaded: better to wait than to consider one missing spot as a loss

        // On a sub-level, an unloaded or no longer fishable spot counts as gone.
        boolean gone = onSubLevel && (!loaded || !FishingSpots.isFishable(level, spot));
        if (gone || !SubLevels.sameSubLevel(level, worldPosition, spot)) {
            spot = null;
            invalidateRenderBoundingBox();
            setChanged();
            sendData();
        }
    }

    /**
     * Used before each launch and on every trip tick, so a spot that stops being fishable or falls
     * out of range ends the trip.
     */
    private boolean canFishAtSpot() {
        return spot != null && isInRange(spot) && FishingSpots.isFishable(level, spot);
    }

    /** Where the rod's line ends: just above the surface of the water column. */
    public Vec3 getNetPosition() {
        // An unlinked fisher reports its own centre. With a level, the height is the fluid height
        // at the spot, at least 0.1, so a spot at y 62 with no fluid gives y 62.1.
        if (spot == null)
            return Vec3.atCenterOf(worldPosition);
        return Vec3.atBottomCenterOf(spot)
            .add(0, level == null ? .9 : Math.max(.1, level.getFluidState(spot).getHeight(level, spot)), 0);
    }

    // --- the net -------------------------------------------------------------

    public boolean hasNet() {
        return !net.isEmpty();
    }

    public ItemStack getNet() {
        return net;
    }

    /**
     * Refused when the item is not a net, a net is already held or a trip is running. A one-item
     * copy is stored and the caller's stack is left as it was, so shrinking it is the caller's
     * job.
     */
    public boolean insertNet(ItemStack stack) {
        if (!(stack.getItem() instanceof FishingNetItem) || hasNet() || phase != Phase.IDLE)
            return false;
        net = stack.copyWithCount(1);
        netChanged();
        return true;
    }

    /**
     * Clearing netWornOut here keeps a worn-out flag from the old net from removing the next net
     * inserted.
     */
    public ItemStack takeNet() {
        if (net.isEmpty())
            return ItemStack.EMPTY;
        // Pulling the net out while it is in the water is a recall, not a haul: no catches, no damage.
        if (phase != Phase.IDLE) {
            biting = false;
            cooldown = COOLDOWN;
            setPhase(Phase.IDLE);
            level.playSound(null, worldPosition, SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.BLOCKS, .8f, .8f);
        }
        ItemStack taken = net;
        net = ItemStack.EMPTY;
        netWornOut = false;
        netChanged();
        return taken;
    }

    /**
     * Saves and syncs together because clients draw the net.
     */
    private void netChanged() {
        setChanged();
        sendData();
    }

    public ItemStackHandler getOutput() {
        return output;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Moves every catch into the player's inventory.
     *
     * @return whether anything was collected
     */
    public boolean giveCatches(Player player) {
        boolean gave = false;
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack stack = output.extractItem(i, 64, false);
            if (stack.isEmpty())
                continue;
            player.getInventory()
                .placeItemBackInInventory(stack);
            gave = true;
        }
        return gave;
    }

    /**
     * tick launches only while at least 4 of the 9 output slots are empty.
     */
    private int freeSlots() {
        int free = 0;
        for (int i = 0; i < OUTPUT_SLOTS; i++)
            if (output.getStackInSlot(i)
                .isEmpty())
                free++;
        return free;
    }

    public Phase getPhase() {
        return phase;
    }

    public int getPhaseTicks() {
        return phaseTicks;
    }

    // The configured stress is spread over the speed: a faster fisher asks less per RPM.
    @Override
    public float calculateStressApplied() {
        // Speed is clamped to at least 1 so a stopped fisher does not divide by zero. With a
        // configured value of 8 at 32 RPM the impact is 0.25 per RPM, so stress times speed stays
        // 8 at any speed.
        float speed = Math.max(1, Math.abs(getTheoreticalSpeed()));
        float impact = (float)(double)CommonConfig.MECHANICAL_FISHER_STRESS.get() / speed;
        this.lastStressApplied = impact;
        return impact;
    }

    @Override
    public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // An unlinked fisher shows a hint instead of the usual goggle info unless the player
        // sneaks. The hint text gets RANGE as its argument and is wrapped into grey and white
        // lines. Returning true keeps the tooltip shown.
        if (spot == null && !isPlayerSneaking) {
            LangRegistry.builder().translate("hint.fisher.no_spot.title")
                    .style(ChatFormatting.GOLD)
                    .forGoggles(tooltip);
            
            for (Component line : FontHelper.cutTextComponent(
                    Component.translatable("createrancher.hint.fisher.no_spot", RANGE),
                    FontHelper.Palette.GRAY_AND_WHITE)) {
                LangRegistry.builder().add(line).forGoggles(tooltip);
            }
            return true;
        }
        return super.addToTooltip(tooltip, isPlayerSneaking);
    }

    @Override
    public void onSpeedChanged(float previousSpeed) {
        super.onSpeedChanged(previousSpeed);
        // Stress depends on speed, so re-account it with the new speed
        if (level == null || level.isClientSide || !hasNetwork())
            return;
        // The stress for this block is updated first, then the network totals are recomputed.
        getOrCreateNetwork().updateStressFor(this, calculateStressApplied());
        getOrCreateNetwork().updateStress();
    }

    // --- presentation --------------------------------------------------------

    public int getFlightTicks() {
        return FLIGHT_TICKS;
    }

    public int getReelTicks() {
        return REEL_TICKS;
    }

    public boolean isBiting() {
        return biting;
    }

    public int getAnimationTicks() {
        return animationTicks;
    }

    /**
     * Changes the phase and bite flag locally and restarts phaseTicks, without saving or syncing.
     */
    public void presentPhase(Phase phase, boolean biting) {
        this.phase = phase;
        this.biting = biting;
        phaseTicks = 0;
    }

    /** Sets the shown net to a single copy of the given stack. */
    public void presentNet(ItemStack newNet) {
        net = newNet.copyWithCount(Math.min(1, newNet.getCount()));
    }

    // --- redstone ------------------------------------------------------------

    public void redstoneUpdate() {
        if (level.isClientSide)
            return;
        boolean powered = level.hasNeighborSignal(worldPosition);
        if (powered != redstoneLocked) {
            redstoneLocked = powered;
            sendData();
        }
    }

    @Override
    public void tick() {
        // On the client phaseTicks advances only while turning and not idle, following the
        // server's count between syncs; the server sends it at each phase change.
        super.tick();

        if (level.isClientSide) {
            animationTicks++;
            if (getSpeed() != 0 && phase != Phase.IDLE)
                phaseTicks++;
            return;
        }

        float rpm = Math.abs(getSpeed());

        if (phase == Phase.IDLE) {
            if (cooldown > 0) {
                cooldown--;
                return;
            }
            
            // All of these must hold on the same tick: turning, unpowered, holding a net, at least
            // 4 free slots and a reachable, fishable spot.
            if (rpm != 0 && !redstoneLocked && hasNet() && freeSlots() >= 4
                    && canFishAtSpot()) {
                setPhase(Phase.LAUNCHING);
                level.playSound(null, worldPosition, SoundEvents.FISHING_BOBBER_THROW, SoundSource.BLOCKS, .8f, .6f);
            }
            return;
        }

        // Speed and spot are re-checked every tick of a trip; losing either recalls the net.
        if (rpm == 0 || !canFishAtSpot()) {
            recall();
            return;
        }

        // Advanced only after the speed and spot checks pass, so a recalled trip never counts a
        // tick.
        phaseTicks++;
        switch (phase) {
            case LAUNCHING -> {
                // The net flies for FLIGHT_TICKS ticks (32) before the wait for a bite starts.
                if (phaseTicks >= FLIGHT_TICKS)
                    startFishing();
            }
            case FISHING -> tickFishing();
            case REELING -> {
                if (phaseTicks >= getReelTicks())
                    finishReeling();
            }
            default -> {
            }
        }
    }

    private void setPhase(Phase phase) {
        this.phase = phase;
        phaseTicks = 0;
        setChanged();
        sendData();
    }

    // --- the fishing trip itself: server-side only -----------------------------

    private void startFishing() {
        // The wait is a random 100 to 600 ticks, less the lure bonus from the net, but at least 1.
        // With a 100-tick lure bonus, a roll of 150 gives 50 and a roll of 100 gives 1.
        waitTicks = Math.max(1, Mth.nextInt(level.random, 100, 600) - lureTicks());
        approachTicks = 0;
        biting = false;
        setPhase(Phase.FISHING);
        Vec3 at = getNetPosition();
        level.playSound(null, at.x, at.y, at.z, SoundEvents.PLAYER_SPLASH, SoundSource.BLOCKS, .5f, 1.2f);
    }

    /**
     * A trip in the water has three stages: the wait, then the approach, then the bite. spot is
     * non-null here because tick already checked canFishAtSpot.
     */
    private void tickFishing() {
        // While biting, only the reaction countdown runs; when it ends the catch is hauled in and
        // reeling starts.
        if (biting) {
            reactionTicks--;
            if (reactionTicks <= 0) {
                haulIn();
                reelIn();
            }
            return;
        }

        // The per-tick step is 0, 1 or 2. Rain on the spot adds 1 a quarter of the time, and a
        // spot without sky view loses 1 half of the time, so on a 0 step the countdown stalls.
        int countdown = 1;
        // Rain may speed the countdown up, a roof over the spot may slow it down
        if (level.random.nextFloat() < .25f && level.isRainingAt(spot.above()))
            countdown++;
        if (level.random.nextFloat() < .5f && !level.canSeeSky(spot.above()))
            countdown--;

        ServerLevel serverLevel = (ServerLevel) level;
        Vec3 at = getNetPosition();

        if (waitTicks > 0) {
            waitTicks -= countdown;
            splashNearby(serverLevel, at);
            // Once the wait runs out, a fish starts swimming towards the net from a random direction.
            if (waitTicks <= 0) {
                fishAngle = Mth.nextFloat(level.random, 0.0f, 360.0f);
                // The approach lasts a random 20 to 80 countdown steps.
                approachTicks = Mth.nextInt(level.random, 20, 80);
            }
            return;
        }

        approachTicks -= countdown;
        if (approachTicks > 0) {
            swimTowards(serverLevel, at);
            return;
        }

        // The fish reached the net: it bites.
        biting = true;
        reactionTicks = REACTION_TICKS;
        sendData();
        serverLevel.sendParticles(ParticleTypes.SPLASH, at.x, at.y, at.z, 20, 1, 0, 1, .2);
        level.playSound(null, at.x, at.y, at.z, SoundEvents.FISHING_BOBBER_SPLASH, SoundSource.BLOCKS, .5f, 1.1f);
    }

    // Random splashes around the net, growing more frequent as the end of the wait approaches.
    private void splashNearby(ServerLevel level, Vec3 at) {
        // The base chance is 0.15 and rises during the last 60 ticks of the wait. At 50 ticks left
        // it is 0.25, at 30 it is 0.35 and at 10 it is 0.65. From 3 ticks left on it reaches 1, so
        // a splash is always tried.
        float chance = .15f;
        if (waitTicks < 20)
            chance += (20 - waitTicks) * .05f;
        else if (waitTicks < 40)
            chance += (40 - waitTicks) * .02f;
        else if (waitTicks < 60)
            chance += (60 - waitTicks) * .01f;
        if (level.random.nextFloat() >= chance)
            return;

        float angle = Mth.nextFloat(level.random, 0, 360) * Mth.DEG_TO_RAD;
        // Splashes land 2.5 to 6 blocks from the net, one block above the net's block. They are
        // only sent when the block below them is water.
        float distance = Mth.nextFloat(level.random, 25, 60) * .1f;
        double x = at.x + Mth.sin(angle) * distance;
        double y = Mth.floor(at.y) + 1;
        double z = at.z + Mth.cos(angle) * distance;
        if (level.getBlockState(BlockPos.containing(x, y - 1, z))
                .is(Blocks.WATER))
            level.sendParticles(ParticleTypes.SPLASH, x, y, z, 2 + level.random.nextInt(2), .1, 0, .1, 0);
    }

    // Shows the approaching fish as a wake in the water.
    private void swimTowards(ServerLevel level, Vec3 at) {
        // Adds a small random wobble in degrees, spread as a triangle around zero, so the wake
        // curves.
        fishAngle += (float) level.random.triangle(0, 9.188);
        float angle = fishAngle * Mth.DEG_TO_RAD;
        float sin = Mth.sin(angle);
        float cos = Mth.cos(angle);
        // the distance to the net shrinks as the approach runs out
        double x = at.x + sin * approachTicks * .1f;
        double y = Mth.floor(at.y) + 1;
        double z = at.z + cos * approachTicks * .1f;
        if (!level.getBlockState(BlockPos.containing(x, y - 1, z))
                .is(Blocks.WATER))
            return;

        if (level.random.nextFloat() < .15f)
            level.sendParticles(ParticleTypes.BUBBLE, x, y - .1, z, 1, sin, .1, cos, 0);
        // Two mirrored trails mark the fish's wake.
        float sideways = sin * .04f;
        float along = cos * .04f;
        level.sendParticles(ParticleTypes.FISHING, x, y, z, 0, along, .01, -sideways, 1);
        level.sendParticles(ParticleTypes.FISHING, x, y, z, 0, -along, .01, sideways, 1);
    }

    /**
     * Catches that do not fit in the output are dropped above the block rather than lost. The net
     * then takes 1 damage, and the break callback only flags it as worn out.
     */
    private void haulIn() {
        FishingNetEntity hook = hookAtSpot();
        List<ItemStack> caught = hook.catchFish(net, hook);

        for (ItemStack stack : caught) {
            ItemStack left = ItemHandlerHelper.insertItem(output, stack, false);
            if (!left.isEmpty())
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1,
                        worldPosition.getZ() + 0.5, left);
        }

        // Damaged after the haul; a worn-out net is removed once the trip ends.
        net.hurtAndBreak(1, (ServerLevel) level, null, item -> netWornOut = true);
        setChanged();
    }

    /**
     * A throwaway bobber at the spot, used for the loot and enchantment lookups.
     */
    private FishingNetEntity hookAtSpot() {
        FishingNetEntity hook = new FishingNetEntity(EntityRegistry.FISHING_NET.get(), level);
        Vec3 at = getNetPosition();
        hook.setPos(at.x, at.y, at.z);
        FishingHookAccessor accessor = (FishingHookAccessor) hook;
        accessor.createrancher$setLuck(EnchantmentHelper.getFishingLuckBonus((ServerLevel) level, net, hook));
        if (spot != null)
            accessor.createrancher$setOpenWater(accessor.createrancher$calculateOpenWater(spot));
        return hook;
    }

    /**
     * The net's fishing time reduction, read in seconds, is converted to ticks.
     */
    private int lureTicks() {
        if (net.isEmpty())
            return 0;
        return (int) (EnchantmentHelper.getFishingTimeReduction((ServerLevel) level, net, hookAtSpot()) * SharedConstants.TICKS_PER_SECOND);
    }

    private void reelIn() {
        biting = false;
        setPhase(Phase.REELING);
        level.playSound(null, worldPosition, SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.BLOCKS, .8f, .8f);
    }

    /**
     * Skips REELING and hauls nothing, but still ends the trip through finishReeling, so a
     * worn-out net is removed and the cooldown starts.
     */
    private void recall() {
        biting = false;
        level.playSound(null, worldPosition, SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.BLOCKS, .8f, .8f);
        finishReeling();
    }

    /**
     * The worn-out net is removed before setPhase, so that call's save and sync carry the empty
     * net to clients.
     */
    private void finishReeling() {
        cooldown = COOLDOWN;
        if (netWornOut) {
            netWornOut = false;
            net = ItemStack.EMPTY;
            level.playSound(null, worldPosition, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, .8f, 1f);
        }
        setPhase(Phase.IDLE);
    }

    // --- inventory io -----------------------------------------------------------

    @Override
    public void destroy() {
        super.destroy();
        Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                worldPosition.getZ() + 0.5, net);
        for (int i = 0; i < OUTPUT_SLOTS; i++)
            Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                    worldPosition.getZ() + 0.5, output.getStackInSlot(i));
    }

    @Override
    public void clearContent() {
        net = ItemStack.EMPTY;
        for (int i = 0; i < OUTPUT_SLOTS; i++)
            output.setStackInSlot(i, ItemStack.EMPTY);
    }

    @Override
    protected AABB createRenderBoundingBox() {
        // Spans the block and, when linked, the spot, grown by 3 blocks on every side.
        AABB box = new AABB(worldPosition);
        if (spot != null)
            box = box.minmax(new AABB(spot));
        return box.inflate(3);
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // The spot is written relative to the block, so it can be turned along with the block when moved.
        if (spot != null)
            tag.put("SpotOffset", NbtUtils.writeBlockPos(spot.subtract(worldPosition)));
        if (!clientPacket)
            Moves.saveFacing(tag, getBlockState()
                .getValue(MechanicalFisherBlock.HORIZONTAL_FACING));
        if (!net.isEmpty())
            tag.put("Net", net.save(registries));
        tag.putString("Phase", phase.name());
        tag.putInt("PhaseTicks", phaseTicks);
        tag.putBoolean("Biting", biting);
        tag.putBoolean("Locked", redstoneLocked);

        if (clientPacket)
            return;

        tag.put("Output", output.serializeNBT(registries));
        tag.putInt("Wait", waitTicks);
        tag.putInt("Approach", approachTicks);
        tag.putFloat("FishAngle", fishAngle);
        tag.putInt("Reaction", reactionTicks);
        tag.putBoolean("WornOut", netWornOut);
        tag.putInt("Cooldown", cooldown);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);

        BlockPos oldSpot = spot;
        if (tag.contains("SpotOffset"))
            spot = NbtUtils.readBlockPos(tag, "SpotOffset")
                .map(offset -> worldPosition.offset(offset
                    .rotate(clientPacket ? Rotation.NONE : Moves.turn(tag, getBlockState()
                        .getValue(MechanicalFisherBlock.HORIZONTAL_FACING)))))
                .orElse(null);
        else
            // Fallback for an absolute "Spot" tag
            spot = NbtUtils.readBlockPos(tag, "Spot")
                .orElse(null);
        if (hasLevel() && (spot == null ? oldSpot != null : !spot.equals(oldSpot)))
            invalidateRenderBoundingBox();

        net = tag.contains("Net") ? ItemStack.parseOptional(registries, tag.getCompound("Net")) : ItemStack.EMPTY;
        try {
            phase = Phase.valueOf(tag.getString("Phase"));
        } catch (IllegalArgumentException ignored) {
            phase = Phase.IDLE;
        }
        phaseTicks = tag.getInt("PhaseTicks");
        biting = tag.getBoolean("Biting");
        redstoneLocked = tag.getBoolean("Locked");

        if (clientPacket)
            return;

        output.deserializeNBT(registries, tag.getCompound("Output"));
        waitTicks = tag.getInt("Wait");
        approachTicks = tag.getInt("Approach");
        fishAngle = tag.getFloat("FishAngle");
        reactionTicks = tag.getInt("Reaction");
        netWornOut = tag.getBoolean("WornOut");
        cooldown = tag.getInt("Cooldown");
    }

    /**
     * 0 = the net, 1..OUTPUT_SLOTS = the catches.
     */
    private class FisherItemHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1 + OUTPUT_SLOTS;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slot == 0 ? net : output.getStackInSlot(slot - 1);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (slot != 0 || stack.isEmpty() || !(stack.getItem() instanceof FishingNetItem) || hasNet()
                    || phase != Phase.IDLE)
                return stack;
            // The checks above match insertNet's, so this real insert succeeds.
            if (!simulate)
                insertNet(stack);
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot == 0)
                return ItemStack.EMPTY; // the net cannot be extracted through the item handler
            return output.extractItem(slot - 1, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == 0 ? 1 : 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0 && stack.getItem() instanceof FishingNetItem;
        }
    }
}
