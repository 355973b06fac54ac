package com.ixnenix.createrancher.content.drain;

import com.ixnenix.createrancher.compat.sable.Moves;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Livestock Drain block entity. The fluids are held by a {@link LivestockDrainGroup} of joined drains;
 * each drain keeps its share of them for display and syncing.
 */
public class LivestockDrainBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation
{
    /** This drain's share of the group's fluids, saved and synced to the client, which draws the level from it. */
    private List<FluidStack> share = new ArrayList<>();
    /** The shown fill level, chasing the share on the client. */
    private final LerpedFloat shownLevel = LerpedFloat.linear().startWithValue(0);

    public LivestockDrainBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours)
    {
    }

    /** The group this drain belongs to, formed anew when there is none or it is no longer valid. */
    public LivestockDrainGroup getGroup()
    {
        // Groups are formed lazily. The field is read back after form(this), and this method never
        // assigns it.
        if (group == null || !group.isValid())
            LivestockDrainGroup.form(this);
        return group;
    }

    LivestockDrainGroup group;
    /** Set whenever {@link #share} is replaced by {@link #setShare}. */
    boolean shareChanged;
    /** Set when loaded from a save made at another position; {@link #tick} then rejoins the drain
     *  to its new neighbours on the server. */
    boolean moved;

    /** The level {@link #shownLevel} is currently chasing. */
    private float shownTarget;
    /** The chase speed towards {@link #shownTarget}. */
    private float shownSpeed;
    /** Whether {@link #shownLevel} has been snapped to the share on the first client tick. */
    private boolean shownYet;


    /** The shown fill level of this drain, from 0 to 1, at {@code partialTicks}. */
    public float getShownLevel(float partialTicks)
    {
        return shownLevel.getValue(partialTicks);
    }

    @Override
    public void tick()
    {
        super.tick();
        if (level == null)
            return;
        // This happens only on the server. The flag is cleared before rejoining, so the rejoin
        // runs once per load.
        if (moved && !level.isClientSide)
        {
            moved = false;
            LivestockDrainBlock.joinAround(level, worldPosition);
        }
        // getGroup runs on both sides, so the client also forms groups for its tooltips.
        LivestockDrainGroup group = getGroup();

        // The server runs the group; the client only animates the shown level.
        if (!level.isClientSide)
        {
            // only the leader processes the group
            if (group.isLeader(this))
                group.tick();
            return;
        }

        // 1500 mB of share fills the drain. For example, 750 mB gives 0.5, and anything above 1500
        // is capped at 1.
        float filled = Math.min(1, getShareAmount() / (float) LivestockDrainGroup.CAPACITY);
        // The first client tick snaps to the loaded level, so the drain does not animate up from
        // empty.
        if (!shownYet)
        {
            shownYet = true;
            shownLevel.startWithValue(filled);
        }
        // Speed is recomputed only when the target changes, so each move runs at a constant rate.
        if (filled != shownTarget)
        {
            shownTarget = filled;
            // Each move takes about ten ticks; 0.2 to 0.7 moves 0.05 per tick. The floor keeps the
            // speed from being zero.
            shownSpeed = Math.max(Math.abs(filled - shownLevel.getValue()) / 10, 0.0001F);
        }
        shownLevel.chase(filled, shownSpeed, LerpedFloat.Chaser.LINEAR);
        shownLevel.tickChaser();
    }

    @Override
    public void setBlockState(BlockState state)
    {
        // The old state must be read before super replaces it.
        BlockState old = getBlockState();
        super.setBlockState(state);
        // only re-form the group when the joins have changed
        if (group != null && !sameJoins(old, state))
            group.invalidate();
    }

    /** Whether {@code old} and {@code now} join the same horizontal sides. */
    private static boolean sameJoins(BlockState old, BlockState now)
    {
        for (Direction side : Direction.Plane.HORIZONTAL)
            if (LivestockDrainBlock.joins(old, side) != LivestockDrainBlock.joins(now, side))
                return false;
        return true;
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
        // Removing a drain invalidates its group so the remaining drains re-form without it.
        if (group != null)
            group.invalidate();
    }

    /** A handler that forwards to the group's fluid handler. */
    public IFluidHandler getFluidHandler()
    {
        return fluidHandler;
    }

    /**
     * Each call goes through getGroup(), so the handler follows whatever group is current and
     * never holds a stale one.
     */
    private final IFluidHandler fluidHandler = new IFluidHandler()
    {
        @Override
        public int getTanks()
        {
            return getGroup().getFluidHandler().getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int index)
        {
            return getGroup().getFluidHandler().getFluidInTank(index);
        }

        @Override
        public int getTankCapacity(int index)
        {
            return getGroup().getFluidHandler().getTankCapacity(index);
        }


        @Override
        public boolean isFluidValid(int index, FluidStack stack)
        {
            // Every fluid is accepted here. This check does not consult the group.
            return true;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action)
        {
            return getGroup().getFluidHandler().fill(resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action)
        {
            return getGroup().getFluidHandler().drain(resource, action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action)
        {
            return getGroup().getFluidHandler().drain(maxDrain, action);
        }
    };

    /** This drain's share of the group's fluids. */
    public List<FluidStack> getShare()
    {
        return share;
    }

    /** The total amount of the share. */
    public int getShareAmount()
    {
        int total = 0;
        for (FluidStack stack : share)
            total += stack.getAmount();
        return total;
    }

    /** Replaces the share when it differs; {@code true} if the kinds of fluid changed. */
    boolean setShare(List<FluidStack> now)
    {
        // Stacks are compared by index, so the same fluids in another order count as changed
        // kinds. Two empty lists count as unchanged.
        boolean same = now.size() == share.size();
        boolean sameKinds = same;
        for (int i = 0; sameKinds && i < share.size(); i++)
        {
            // An amount that differs only ends same; the loop goes on while the kinds match.
            sameKinds = FluidStack.isSameFluidSameComponents(share.get(i), now.get(i));
            same = same && sameKinds && share.get(i).getAmount() == now.get(i).getAmount();
        }
        if (same)
            return false;
        // The list is kept as given, not copied.
        share = now;
        shareChanged = true;
        setChanged();
        return !sameKinds;
    }

    /** Sets a copy of {@code show} as the share, for Ponder scenes. */
    public void setShareForPonder(List<FluidStack> show)
    {
        // This copies the stacks so the scene's own stacks are not held as the share.
        List<FluidStack> copy = new ArrayList<>();
        for (FluidStack fluid : show)
            copy.add(fluid.copy());
        setShare(copy);
    }

    /** With fewer than two fluids, the standard container tooltip; otherwise the total and each fluid listed. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking)
    {
        LivestockDrainGroup group = getGroup();
        List<FluidStack> contents = group.getContents();
        // With zero or one fluid, Create's standard fluid container tooltip is used.
        if (contents.size() < 2)
            return containedFluidTooltip(tooltip, isPlayerSneaking, getFluidHandler());

        LangBuilder mb = CreateLang.translate("generic.unit.millibuckets");
        CreateLang.translate("gui.goggles.fluid_container").forGoggles(tooltip);
        CreateLang.builder().add(Component.translatable("createrancher.gui.goggles.livestock_drain.capacity"))
                .style(ChatFormatting.GRAY)
                .forGoggles(tooltip, 1);

        CreateLang.builder().add(CreateLang.number(group.getTotalAmount())
                        .add(mb).style(ChatFormatting.GOLD))
                .text(ChatFormatting.GRAY, " / ")
                .add(CreateLang.number(group.getCapacity())
                        .add(mb).style(ChatFormatting.DARK_GRAY))
                .forGoggles(tooltip, 1);

        for (FluidStack fluid : contents)
        {
            CreateLang.fluidName(fluid).style(ChatFormatting.GRAY).forGoggles(tooltip, 1);
            CreateLang.number(fluid.getAmount()).add(mb).style(ChatFormatting.GOLD).forGoggles(tooltip, 1);
        }
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket)
    {
        super.write(tag, registries, clientPacket);
        ListTag fluids = new ListTag();
        for (FluidStack fluid : share)
            fluids.add(fluid.save(registries));
        tag.put("Fluids", fluids);
        // The origin is only needed in saves, to detect a move
        if (!clientPacket)
            Moves.saveOrigin(tag, worldPosition);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket)
    {
        super.read(tag, registries, clientPacket);
        List<FluidStack> fluids = new ArrayList<>();
        for (Tag t : tag.getList("Fluids", Tag.TAG_COMPOUND))
        {
            FluidStack fluid = FluidStack.parseOptional(registries, (CompoundTag) t);
            // Empty stacks are dropped, so the share never holds an empty entry.
            if (!fluid.isEmpty())
                fluids.add(fluid);
        }
        // The share is assigned directly, not through setShare, so shareChanged is not set by
        // loading.
        share = fluids;
        if (!clientPacket)
            moved = Moves.moved(tag, worldPosition);
    }
}
