/*
 * Tests the liquid blaze burner and the use of biofuel in the plain blaze burner. The liquid
 * burner is filled by a bucket click or a fluid handler. It heats to KINDLED on lava and SEETHING
 * on biofuel. Its tank holds one fuel, takes at most 2000, and gives nothing back. Moved on a
 * contraption, it gives off flames only when heated. The plain burner takes a biofuel bucket to
 * become seething and refuses it while already burning or when creative. Its saved data carries a
 * biofuel flag that clears once the burn ends.
 */
package com.ixnenix.createrancher.content.burner;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.*;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.burner.*;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity.FuelType;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LiquidBlazeBurnerTest {
    static final Launcher game = Launcher.start();

    static LiquidBlazeBurnerBlockEntity liquid(BlockPos pos) {
        // Flag 3 sends block updates to the neighbours and to clients.
        game.level.setBlock(pos, BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState(), 3);
        return (LiquidBlazeBurnerBlockEntity) game.level.getBlockEntity(pos);
    }

    static HeatLevel heat(BlockPos pos) {
        return game.level.getBlockState(pos).getValue(BlazeBurnerBlock.HEAT_LEVEL);
    }

    @Test
    void bucketsAndPipesFuelTheBurner() {
        BlockPos pos = new BlockPos(4000, 65, 0), pos2 = pos.east(2);
        var be = liquid(pos);
        ServerPlayer p = game.player;
        // The player stands one block above the burner and two blocks towards +z from it, within
        // reach for the click.
        p.setPos(4000.5, 66, 2.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.LAVA_BUCKET));
        // consumesAction shows that the click was handled. The bucket is emptied and the tank
        // holds 1000 of lava.
        assertTrue(game.useItemOn(p, MAIN_HAND, pos, UP).consumesAction());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(1000, be.getFuel().getAmount());
        var be2 = liquid(pos2);
        // The handler is read from the bottom face, the side a pipe below the burner would use.
        var pipe = game.level.getCapability(Capabilities.FluidHandler.BLOCK, pos2, DOWN);
        assertEquals(500, pipe.fill(new FluidStack(FluidRegistry.BIOFUEL.get().getSource(), 500), FluidAction.EXECUTE));
        // Two ticks let each burner turn its stored fuel into a heat level.
        game.tick(2);
        assertEquals(HeatLevel.KINDLED, heat(pos));
        assertEquals(HeatLevel.SEETHING, heat(pos2));
        assertTrue(be2.getBurningFuel().superheated());
    }

    @Test
    void tankTakesOnlyFuelsAndGivesNothingBack() {
        var be = liquid(new BlockPos(4004, 65, 0));
        var h = be.getFuelHandler();
        // Water has no fuel entry, so the tank takes none of it.
        assertEquals(0, h.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        // An empty tank holds 2000, so a simulated fill of 3000 reports that only 2000 would fit.
        assertEquals(2000, h.fill(new FluidStack(Fluids.LAVA, 3000), FluidAction.SIMULATE));
        assertEquals(1000, h.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE));
        // Draining returns nothing, because the tank only takes fuel in.
        assertTrue(h.drain(500, FluidAction.EXECUTE).isEmpty());
        // The tank already holds lava, so biofuel is refused: it keeps one fluid at a time.
        assertEquals(0, h.fill(new FluidStack(FluidRegistry.BIOFUEL.get().getSource(), 100), FluidAction.EXECUTE));
        // Coal is refused and the lava amount stays the same.
        assertFalse(be.tryUpdateFuel(new ItemStack(Items.COAL), false, false));
        assertEquals(1000, be.getFuel().getAmount());
    }

    @Test
    void movingBurnerFlamesOnlyWhenHeated() {
        var state = BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState();
        var mb = MovementBehaviour.get(state);
        // Runs once with the unheated default state and once with the SEETHING state.
        for (var s : List.of(state, state.setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SEETHING))) {
            var ctx = new MovementContext(game.clientLevel, BlockPos.ZERO, s, null);
            int before = game.clientLevel.particles.size();
            // The position is set because the movement tick places its particles relative to the
            // context position.
            ctx.position = new Vec3(4006.5, 65, .5);
            // Sixty ticks give any flame that has a random chance to appear enough time to show
            // up.
            for (int i = 0; i < 60; i++) mb.tick(ctx);
            // The particle count should grow only for the heated state.
            assertEquals(s != state, game.clientLevel.particles.size() > before);
        }
    }

    static BlazeBurnerBlockEntity burner(BlockPos pos) {
        game.level.setBlock(pos, AllBlocks.BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING), 3);
        return (BlazeBurnerBlockEntity) game.level.getBlockEntity(pos);
    }

    static ItemStack insert(BlazeBurnerBlockEntity be, boolean simulate) {
        // tryInsert returns null when the bucket is refused and a stack when it is taken, as the
        // checks below rely on.
        return BlazeBurnerBlock.tryInsert(be.getBlockState(), game.level, be.getBlockPos(), new ItemStack(FluidRegistry.BIOFUEL.get().getBucket()), false, false, simulate);
    }

    @Test
    void biofuelBucketSuperheatsBlazeBurner() {
        BlockPos pos = new BlockPos(4000, 65, 10);
        burner(pos);
        ServerPlayer p = game.player;
        p.setPos(4000.5, 66, 12.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(FluidRegistry.BIOFUEL.get().getBucket()));
        assertTrue(game.useItemOn(p, MAIN_HAND, pos, UP).consumesAction());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(HeatLevel.SEETHING, heat(pos));
    }

    @Test
    void biofuelRefusedWhileHotOrCreativeAndBurnsOut() {
        var be = burner(new BlockPos(4002, 65, 10));
        // The simulated insert would accept the bucket but leaves the burner's fuel unchanged.
        assertNotNull(insert(be, true));
        assertEquals(FuelType.NONE, be.getActiveFuel());
        insert(be, false);
        assertTrue(be.getRemainingBurnTime() > 500);
        // A second bucket is refused while the biofuel burn is still running.
        assertNull(insert(be, false));
        var tag = be.saveWithoutMetadata(game.registryAccess);
        assertTrue(tag.getBoolean("CreateRancherBiofuel"));
        // Lowering burnTimeRemaining to 1 and reloading leaves the burner one tick from burning
        // out.
        tag.putInt("burnTimeRemaining", 1);
        be.loadWithComponents(tag, game.registryAccess);
        game.tick(2);
        assertEquals(FuelType.NONE, be.getActiveFuel());
        // Once the fuel is spent, saving no longer writes the biofuel flag.
        assertFalse(be.saveWithoutMetadata(game.registryAccess).getBoolean("CreateRancherBiofuel"));
        // A creative burner refuses biofuel even when it has no fuel.
        be.isCreative = true;
        assertNull(insert(be, false));
    }
}
