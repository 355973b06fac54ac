/*
 * Checks that a Create spout takes in a biofuel bucket's fluid and fills an empty bucket back from
 * its tank. Using a water bucket while sneaking must leave the tank unchanged.
 */
package com.ixnenix.createrancher.content.spout;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.FluidRegistry;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class SpoutBucketsTest {
    static final Launcher game = Launcher.start();

    @Test
    void bucketsEmptyIntoAndFillFromASpout() {
        BlockPos pos = new BlockPos(4090, 66, 20);
        game.level.setBlock(pos, AllBlocks.SPOUT.getDefaultState(), 3);
        // The spout's own tank, read directly to see what each use did.
        var tank = ((SpoutBlockEntity) game.level.getBlockEntity(pos)).getTank();
        ServerPlayer p = game.player;
        p.setPos(4090.5, 66, 22.5);
        Item biofuel = FluidRegistry.BIOFUEL.get().getBucket();
        p.setItemInHand(MAIN_HAND, new ItemStack(biofuel));
        // The first use empties the bucket into the spout, giving 1000 in the tank; the second
        // fills the now empty bucket back and leaves the tank empty.
        assertTrue(game.useItemOn(p, MAIN_HAND, pos, NORTH).consumesAction());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(1000, tank.getFluidAmount());
        assertTrue(game.useItemOn(p, MAIN_HAND, pos, NORTH).consumesAction());
        assertTrue(p.getMainHandItem().is(biofuel));
        assertTrue(tank.isEmpty());
        // With 500 water in the tank and shift held, the water bucket use must leave the tank at
        // 500. Shift is released afterwards because game.player is shared with other tests.
        tank.fill(new FluidStack(Fluids.WATER, 500), FluidAction.EXECUTE);
        p.setShiftKeyDown(true);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        game.useItemOn(p, MAIN_HAND, pos, NORTH);
        p.setShiftKeyDown(false);
        assertEquals(500, tank.getFluidAmount());
    }
}
