/*
 * Runs a blaze burner that takes its heat from a fluid tank rather than solid items. On each
 * server tick, burnFuel drains fuel from the tank into the buffered burn time before the base
 * burner ticks. It then switches the active fuel type and updates the block state when that type
 * changes. Fluid arrives through a fill-only handler that may play a sound. Every tank change sets
 * fuelChanged, which tick turns into a client sync at most once every 5 ticks. On the client, tick
 * turns the blaze head.
 */
package com.ixnenix.createrancher.content.burner;

import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import java.util.List;

import javax.annotation.Nullable;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.math.AngleHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * A Create blaze burner that heats with liquid fuels held in an internal tank instead of solid items.
 */
public class LiquidBlazeBurnerBlockEntity extends BlazeBurnerBlockEntity implements IHaveGoggleInformation {
    /** Tank capacity in mB. */
    public static final int CAPACITY = 2000;
    /** Buffered burn time the burner is topped up to. */
    private static final int TOP_UP = 400;
    /** Fuel additions that aren't at least this many ticks apart are silent. */
    private static final int QUIET_TICKS = 10;

    /**
     * The filter accepts only fluids that LiquidBlazeBurnerFuels.get maps to a fuel. Any content
     * change marks the entity dirty for saving and flags fuelChanged for the throttled sync in
     * tick.
     */
    private final FluidTank tank = new FluidTank(CAPACITY, stack -> LiquidBlazeBurnerFuels.get(stack.getFluid()) != null) {
        @Override
        protected void onContentsChanged() {
            LiquidBlazeBurnerBlockEntity.this.fuelChanged = true;
            LiquidBlazeBurnerBlockEntity.this.setChanged();
        }
    };

    /** Fill-only view of the tank; draining is refused. */
    private final IFluidHandler fuelHandler = new IFluidHandler() {
        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tankIndex) {
            return tank.getFluid();
        }

        @Override
        public int getTankCapacity(int tankIndex) {
            return CAPACITY;
        }

        @Override
        public boolean isFluidValid(int tankIndex, FluidStack stack) {
            return tank.isFluidValid(stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // The tank's filter makes fill return 0 for non-fuels. Only an executed, non-zero fill
            // reaches fuelled, so simulated fills stay silent.
            int filled = tank.fill(resource, action);
            if (filled > 0 && action.execute())
                fuelled(filled);
            return filled;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Both drain overloads return EMPTY, so pipes and other handlers can never pull fuel
            // back out.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    };

    private boolean fuelChanged;
    /**
     * Starting at half of Long.MIN_VALUE keeps now - lastFuelled from overflowing while still
     * being huge, so the very first fill is always far beyond QUIET_TICKS.
     */
    private long lastFuelled = Long.MIN_VALUE / 2;

    public LiquidBlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    /**
     * The fill-only handler through which fuel is fed into the burner's tank.
     */
    public IFluidHandler getFuelHandler() {
        return fuelHandler;
    }

    /** Loads a fuel directly, bypassing the tank's filter. */
    public void setFuel(FluidStack fuel) {
        this.tank.setFluid(fuel);
        // FluidTank.setFluid does not call onContentsChanged, so the sync flag is set here by
        // hand.
        this.fuelChanged = true;
    }

    public FluidStack getFuel() {
        return tank.getFluid();
    }

    public float getHeadAngle(float partialTicks) {
        return headAngle.getValue(partialTicks);
    }

    @Override
    public void tick() {
        // Burning runs before super.tick() so the base burner already sees this tick's topped-up
        // burn time. Creative burners never consume their tank.
        if (level != null && !level.isClientSide && !isCreative)
            burnFuel();
        super.tick();
        if (level == null)
            return;
        if (level.isClientSide && VisualizationManager.supportsVisualization(level))
            tickHead();
        // Syncs only on game ticks divisible by 5, so a burst of tank changes sends at most one
        // update per 5 ticks. The flag is cleared first.
        if (!level.isClientSide && fuelChanged && level.getGameTime() % 5 == 0) {
            fuelChanged = false;
            sendData();
        }
    }

    /** A fill landed: play the burner's sound, unless small fills come in quick succession. */
    private void fuelled(int amount) {
        if (level == null || level.isClientSide)
            return;
        long now = level.getGameTime();
        // A fill of at least 1000 mB (half of CAPACITY) always plays the sound. With 100 mB fills
        // arriving every 5 ticks, only the first one sounds: each later gap is 5 ≤ 10, and
        // lastFuelled moves forward even when the fill is silent.
        if (amount >= CAPACITY / 2 || now - lastFuelled > QUIET_TICKS)
            playSound();
        lastFuelled = now;
    }

    private void burnFuel() {
        FluidStack inTank = tank.getFluid();
        LiquidBlazeBurnerFuels.Fuel fuel = inTank.isEmpty() ? null : LiquidBlazeBurnerFuels.get(inTank.getFluid());
        boolean changed = false;
        boolean drew = false;

        if (fuel != null) {
            FuelType type = fuel.superheated() ? FuelType.SPECIAL : FuelType.NORMAL;
            // Top up the buffered burn time; a fuel's burn time is given per 1000 mB.
            while (remainingBurnTime < TOP_UP && !tank.isEmpty()) {
                // Computes the mB needed for TOP_UP ticks. A burn time of 4000 per bucket gives
                // ceil(400 × 1000 / 4000) = 100 mB, and a burn time of 1,000,000 gives ceil(0.4) =
                // 1 mB.
                int wanted = Math.max(1, Mth.ceil(TOP_UP * (float) FluidType.BUCKET_VOLUME / fuel.burnTime()));
                FluidStack burnt = tank.drain(wanted, IFluidHandler.FluidAction.EXECUTE);
                if (burnt.isEmpty())
                    break;
                // The multiply is done in long because burnTime can reach Integer.MAX_VALUE.
                // Draining 100 mB of a 4000 fuel adds 400 ticks. If only 30 mB remain, it adds 120
                // ticks and the loop ends because the tank is empty.
                remainingBurnTime += (int) ((long) fuel.burnTime() * burnt.getAmount() / FluidType.BUCKET_VOLUME);
                drew = true;
                // Only a switch between NORMAL and SPECIAL counts as a change; drawing more of the
                // same type does not.
                if (activeFuel != type) {
                    activeFuel = type;
                    changed = true;
                }
            }
        }
        // Ends superheat once its buffer is nearly spent, for example after the tank runs dry. A
        // normal fuel already sets NORMAL inside the loop.
        if (activeFuel == FuelType.SPECIAL && remainingBurnTime <= 1) {
            activeFuel = FuelType.NORMAL;
            changed = true;
        }

        // The block state is only recomputed when the active fuel type changed.
        if (!changed)
            return;
        BlazeBurnerBlock.HeatLevel before = getHeatLevelFromBlock();
        updateBlockState();
        // The blaze sound plays only when a draw shifted the heat level, such as lighting up from
        // empty. Volume ranges from 0.125 to 0.25 and pitch from 0.9 to 1.15. A plain revert to
        // NORMAL stays silent.
        if (drew && before != getHeatLevelFromBlock())
            level.playSound(null, worldPosition, SoundEvents.BLAZE_AMBIENT, SoundSource.BLOCKS,
                    0.125f + level.random.nextFloat() * 0.125f, 1.15f - level.random.nextFloat() * 0.25f);
    }

    /**
     * Refusing every item means fuel can only enter through the tank.
     */
    @Override
    protected boolean tryUpdateFuel(ItemStack itemStack, boolean forceOverflow, boolean simulate) {
        // Item fuel is not accepted by a liquid burner.
        return false;
    }

    /**
     * The blaze's head: while idle it turns toward the player's eye (or a fixed point when virtual), while active it
     * faces the block's facing direction.
     */
    @OnlyIn(Dist.CLIENT)
    private void tickHead() {
        boolean active = getHeatLevelFromBlock().isAtLeast(BlazeBurnerBlock.HeatLevel.FADING) && isValidBlockAbove();
        if (!active) {
            float target = 0;
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null && !player.isInvisible()) {
                // Virtual burners look at the fixed point (-4, 0, -10). Otherwise the player's eye
                // position goes through SubLevels.toLocal before the angle is taken.
                Vec3 seen = isVirtual() ? new Vec3(-4, 0, -10) : SubLevels.toLocal(level, getBlockPos(), player.getEyePosition());
                double dx = seen.x - (getBlockPos().getX() + 0.5);
                double dz = seen.z - (getBlockPos().getZ() + 0.5);
                target = AngleHelper.deg(-Mth.atan2(dz, dx)) - 90;
            }
            // Adding the shortest difference makes the head turn the short way. From 350 toward
            // 10, the target becomes 370 instead of a 340-degree swing back.
            target = headAngle.getValue() + AngleHelper.getShortestAngleDiff(headAngle.getValue(), target);
            headAngle.chase(target, 0.25, LerpedFloat.Chaser.exp(5));
            headAngle.tickChaser();
        } else {
            // The head faces FACING plus 180, kept within 0–360, and falls back to SOUTH when the
            // state lacks that property.
            headAngle.chase((AngleHelper.horizontalAngle(getBlockState().getOptionalValue(BlazeBurnerBlock.FACING).orElse(Direction.SOUTH)) + 180) % 360, 0.125, LerpedFloat.Chaser.EXP);
            headAngle.tickChaser();
        }
        // headAnimation eases toward 1 while active and toward 0 while idle.
        headAnimation.chase(active ? 1 : 0, 0.25, LerpedFloat.Chaser.exp(0.25f));
        headAnimation.tickChaser();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // The tooltip reads the fill-only handler, which reports the same single tank.
        return containedFluidTooltip(tooltip, isPlayerSneaking, fuelHandler);
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // The tank is written under "Fuel" for both saves and client packets, so sendData carries
        // the tank contents to clients.
        tag.put("Fuel", tank.writeToNBT(registries, new CompoundTag()));
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tank.readFromNBT(registries, tag.getCompound("Fuel"));
        super.read(tag, registries, clientPacket);
    }

    /** The fuel the fire is currently burning, or null when the tank is empty. */
    @Nullable
    public LiquidBlazeBurnerFuels.Fuel getBurningFuel() {
        // Uses the same lookup as the tank filter. It also returns null if a reload dropped the
        // contained fluid's fuel entry.
        return tank.isEmpty() ? null : LiquidBlazeBurnerFuels.get(tank.getFluid().getFluid());
    }
}
