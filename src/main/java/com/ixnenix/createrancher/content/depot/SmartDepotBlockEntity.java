/*
 * Moves items between a depot and the inventory directly below it, on the server only. While
 * powered it does nothing and clears its cooldown. In insert mode it pushes the held item and
 * filtered output-buffer stacks down each tick, but holds the held item back while a machine may
 * still be working on it. In extract mode it pulls one batch from below into an empty depot, then
 * waits the configured extraction timer. That wait is a state machine kept in fields across ticks
 * and keyed on the identity of the held TransportedItemStack.
 */
package com.ixnenix.createrancher.content.depot;

import com.ixnenix.createrancher.mixin.DepotBehaviourAccessor;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.fluids.spout.FillingBySpout;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.VersionedInventoryTrackerBehaviour;
import com.simibubi.create.foundation.item.ItemHelper;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Clearable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SmartDepotBlockEntity extends SmartBlockEntity implements Clearable {

    private DepotBehaviour depot;
    private FilteringBehaviour filtering;
    private InvManipulationBehaviour below;
    private VersionedInventoryTrackerBehaviour belowVersion;
    /**
     * Ticks left before the next pull from below; only extract mode counts it down.
     */
    private int extractionCooldown;

    // --- Waiting for a machine to finish with the held item before passing it on ---
    public static final int SETTLE_TICKS = 5; // extra ticks at the midpoint after the item's own animation
    static final int FAN_STALL_TICKS = 10; // idle (no processingTime movement) ticks before a fan is considered done

    /**
     * Copy of the watched stack as of the last tick, used as the "previous" item once a new held
     * item replaces it.
     */
    private ItemStack watchedStack = ItemStack.EMPTY;
    /**
     * Compared by reference, so a new TransportedItemStack object restarts the watch even if its
     * contents match.
     */
    private TransportedItemStack watched;
    private int settledTicks;
    private int lastFanTime; // processingTime last tick, to detect abandoned fan jobs
    private int sinceFanMoved;
    private boolean watchedWorkedOn; // deployer-held (locked) OR in a fan job (processedBy set + processingTime > 0)
    private boolean freshOutput; // previous item was worked on, so the current one may be its output
    private boolean watchedLocked; // mirrors transportedItem.locked one tick behind; catches the release edge
    /**
     * Null means it is unknown whether the machine will work the new item again; the code then
     * treats it as being worked.
     */
    @Nullable private Boolean workedOnAgain;


    public SmartDepotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(depot = new DepotBehaviour(this));
        depot.addSubBehaviours(behaviours);
        // The target inventory is the block below, reached through its top face.
        behaviours.add(below = new InvManipulationBehaviour(this, (w, p, s) -> new BlockFace(p, Direction.DOWN)));
        behaviours.add(belowVersion = new VersionedInventoryTrackerBehaviour(this));

        // The count is shown only in extract mode, where it sets how much is pulled.
        filtering = new FilteringBehaviour(this, new SmartDepotFilterSlot()).showCountWhen(this::isExtracting);
        // Changing the filter resets the version tracker, so a pull is tried at once rather than
        // waiting for the inventory below to change.
        filtering.withCallback(f -> belowVersion.reset());
        behaviours.add(filtering);
    }

    @Override
    public void tick() {
        super.tick();

        if (level.isClientSide)
            return;

        // Zeroing the cooldown means the first unpowered tick in extract mode pulls at once.
        if (getBlockState().getValue(SmartDepotBlock.POWERED)) {
            extractionCooldown = 0;
            return;
        }

        // Insert mode ignores the cooldown and runs every tick.
        if (!isExtracting()) {
            putInBelow();
            return;
        }

        if (extractionCooldown > 0) {
            extractionCooldown--;
            return;
        }

        pullFromBelow();
    }

    @Override
    public void clearContent() {
        // Reaches the depot's private held item, incoming list and output buffer through the
        // accessor and empties all three.
        DepotBehaviourAccessor acc = (DepotBehaviourAccessor) depot;
        acc.createrancher$setHeldItem(null);
        acc.createrancher$getIncoming().clear();
        ItemStackHandler out = acc.createrancher$getOutputBuffer();
        for (int i = 0; i < out.getSlots(); i++)
            out.setStackInSlot(i, ItemStack.EMPTY);
    }

    private boolean isExtracting() {
        return getBlockState().getValue(SmartDepotBlock.EXTRACTING);
    }

    // --- Depot -> below ------------------------------------------------------------------------------------------------

    private void putInBelow() {
        if (depot.isEmpty() || !below.hasInventory())
            return;

        boolean changed = false;
        TransportedItemStack heldItem = ((DepotBehaviourAccessor) depot).createrancher$getHeldItem();

        // beingProcessed runs before the filter test, so the watch state advances every tick even
        // for items the filter rejects.
        if (heldItem != null && !beingProcessed(heldItem) && filtering.test(heldItem.stack)) {
            // A copy is offered so the held stack is changed only as the result allows; for
            // example 16 held with 10 left over reports 6 to the observer and keeps 10 held.
            ItemStack remainder = below.insert(heldItem.stack.copy());
            if (remainder.getCount() != heldItem.stack.getCount()) {
                onPutIn(heldItem.stack.copyWithCount(heldItem.stack.getCount() - remainder.getCount()));
                if (remainder.isEmpty()) depot.removeHeldItem();
                else heldItem.stack = remainder;
                changed = true;
            }
        }

        IItemHandler output = depot.itemHandler;
        // Slots from 1 upward are moved here; slot 0 is skipped.
        for (int slot = 1; slot < output.getSlots(); slot++) {
            ItemStack stackInSlot = output.getStackInSlot(slot);
            if (stackInSlot.isEmpty() || !filtering.test(stackInSlot))
                continue;
            ItemStack toInsert = stackInSlot.copy();
            // Simulating first means exactly what fits is extracted, so nothing leaves the buffer
            // that cannot be placed.
            ItemStack remainder = below.simulate().insert(toInsert);
            int inserted = stackInSlot.getCount() - remainder.getCount();
            if (inserted <= 0)
                continue;
            ItemStack extracted = output.extractItem(slot, inserted, false);
            below.insert(extracted);
            onPutIn(extracted);
            changed = true;
        }

        if (changed) notifyUpdate();
    }

    // --- Wait-for-processing state machine over the block's own held item ----------------------------------------------

    private boolean beingProcessed(TransportedItemStack heldItem) {
        // A new held item is fresh output only if the last watched item was being worked on; only
        // then is the machine above asked whether it will work this one again.
        if (heldItem != watched) {
            freshOutput = watched != null && watchedWorkedOn;
            workedOnAgain = freshOutput ? willWorkOnAgain(watchedStack, heldItem) : null;
            watched = heldItem;
            watchedLocked = heldItem.locked;
            settledTicks = 0;
            lastFanTime = heldItem.processingTime;
            // Starting at the stall limit means an unchanged processingTime does not count as an
            // active fan job until it moves.
            sinceFanMoved = FAN_STALL_TICKS;
        }
        watchedStack = heldItem.stack.copy();
        // True unless the item is fresh output and the machine answered a firm no; an unknown
        // answer still counts as work.
        boolean workAfterAll = !freshOutput || !Boolean.FALSE.equals(workedOnAgain);
        // On the tick a deployer lock is released, the settle wait restarts if more work is
        // expected.
        if (watchedLocked && !heldItem.locked && workAfterAll)
            settledTicks = 0;
        watchedLocked = heldItem.locked;
        watchedWorkedOn = heldItem.locked || (heldItem.processedBy != null && heldItem.processingTime > 0);
        // Any change in processingTime marks the fan as active; otherwise the idle counter climbs
        // to FAN_STALL_TICKS and stays there.
        if (heldItem.processingTime != lastFanTime) {
            lastFanTime = heldItem.processingTime;
            sinceFanMoved = 0;
        } else if (sinceFanMoved < FAN_STALL_TICKS) {
            sinceFanMoved++;
        }
        // Still sliding toward the centre: for example beltPosition 0.4 gives 0.1 ≥ 0.0625, so the
        // item is held back.
        if (.5f - heldItem.beltPosition >= 1 / 16f)
            return true;
        if (heldItem.locked && workAfterAll)
            return true;
        // A fan job holds the item only while processingTime has changed within the last
        // FAN_STALL_TICKS ticks.
        if (heldItem.processedBy != null && heldItem.processingTime > 0 && sinceFanMoved < FAN_STALL_TICKS)
            return true;
        // Reached only when every other check passes: it returns true for the first SETTLE_TICKS
        // calls and false on the next one.
        return ++settledTicks <= SETTLE_TICKS;
    }

    @Nullable
    private Boolean willWorkOnAgain(ItemStack previous, TransportedItemStack output) {
        // Looks for the machine two blocks above the depot; the press is asked with a simulated
        // belt process, and a deployer by whether it has a recipe for the item.
        BlockPos machinePos = worldPosition.above(2);
        BeltProcessingBehaviour anchor = BlockEntityBehaviour.get(level, machinePos, BeltProcessingBehaviour.TYPE);
        if (anchor instanceof PressingBehaviour pressing)
            return pressing.specifics.tryProcessOnBelt(output, null, true);
        BlockEntity be = level.getBlockEntity(machinePos);
        if (be instanceof DeployerBlockEntity deployer)
            return deployer.getRecipe(output.stack) != null;
        if (be instanceof SpoutBlockEntity) {
            var tank = level.getCapability(Capabilities.FluidHandler.BLOCK, machinePos, null);
            // A missing handler or one with no tanks counts as an empty tank, which makes the
            // spout answer false.
            FluidStack fluid = tank == null || tank.getTanks() == 0 ? FluidStack.EMPTY : tank.getFluidInTank(0);
            return FillingBySpout.canItemBeFilled(level, output.stack) && !fluid.isEmpty() &&
                    FillingBySpout.getRequiredAmountForItem(level, output.stack, fluid.copy()) != -1;
        }
        return recipesWorkOnAgain(previous, output.stack);
    }

    @Nullable
    private Boolean recipesWorkOnAgain(ItemStack previous, ItemStack output) {
        // Finds recipe types that turn the previous item into the output's item, then answers true
        // if any recipe of those types takes the output as its first ingredient. For example, if
        // type T has A→B, the previous item is A and the output is B, the answer is true when T
        // also has a recipe starting from B. The answer is null when nothing is known.
        if (previous.isEmpty())
            return null;
        Set<RecipeType<?>> poolTypes = new HashSet<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            Recipe<?> recipe = holder.value();
            var ingredients = recipe.getIngredients();
            if (!ingredients.isEmpty() && ingredients.get(0).test(previous) && makes(recipe, output))
                poolTypes.add(recipe.getType());
        }
        if (poolTypes.isEmpty())
            return null;
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            Recipe<?> recipe = holder.value();
            var ingredients = recipe.getIngredients();
            if (poolTypes.contains(recipe.getType()) && !ingredients.isEmpty() && ingredients.get(0).test(output))
                return true;
        }
        return false;
    }

    private boolean makes(Recipe<?> recipe, ItemStack output) {
        // Processing recipes match if any rollable result has the output's item; other recipes
        // match on their single result item. Count and components are ignored.
        if (recipe instanceof ProcessingRecipe<?, ?> processing)
            return processing.getRollableResults().stream().anyMatch(r -> r.getStack().is(output.getItem()));
        return recipe.getResultItem(level.registryAccess()).is(output.getItem());
    }

    // --- Below -> depot ------------------------------------------------------------------------------------------------

    private void onPutIn(ItemStack stack) {
        // Reports each transfer to the smart observer logic as if it were a funnel transfer.
        AllBlocks.SMART_OBSERVER.get().onFunnelTransfer(level, worldPosition, stack);
    }

    private void pullFromBelow() {
        // Pulls only into an empty depot.
        if (!depot.isEmpty())
            return;
        // After an empty extraction, further tries wait until the inventory below reports a new
        // version.
        if (belowVersion.stillWaiting(below))
            return;

        int extractAmount = below.getAmountFromFilter();
        ItemHelper.ExtractionCountMode extractMode = below.getModeFromFilter();
        // Amount and mode come from the below behaviour's filter, and only items the depot accepts
        // are taken.
        ItemStack extracted = below.extract(extractMode, extractAmount, depot::isItemValid);
        if (extracted.isEmpty()) {
            belowVersion.awaitNewVersion(below);
            return;
        }

        TransportedItemStack transported = new TransportedItemStack(extracted);
        transported.insertedFrom = Direction.DOWN;
        transported.beltPosition = .5f;
        transported.prevBeltPosition = .5f;
        ItemStack remaining = depot.insert(transported, false);

        // Anything the depot refuses goes back below, and whatever still does not fit drops above
        // the depot.
        if (!remaining.isEmpty()) {
            remaining = below.insert(remaining);
            if (!remaining.isEmpty())
                Block.popResource(level, worldPosition.above(), remaining);
        }

        notifyUpdate();
        AllBlocks.SMART_OBSERVER.get().onFunnelTransfer(level, worldPosition, extracted);
        // The wait before the next pull comes from the server logistics config.
        extractionCooldown = AllConfigs.server().logistics.defaultExtractionTimer.get();
    }

    // --- Public accessors ----------------------------------------------------------------------------------------------

    public DepotBehaviour getDepot() {
        return depot;
    }

    public FilteringBehaviour getFiltering() {
        return filtering;
    }

    public IItemHandler getItemHandler() {
        return depot.itemHandler;
    }

    // --- NBT -----------------------------------------------------------------------------------------------------------

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Only the cooldown is saved; the watch fields are not, so they start over after loading.
        tag.putInt("TransferCooldown", extractionCooldown);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        extractionCooldown = tag.getInt("TransferCooldown");
    }
}
