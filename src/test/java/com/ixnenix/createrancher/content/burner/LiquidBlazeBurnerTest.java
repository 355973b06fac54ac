package com.ixnenix.createrancher.content.burner;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LiquidBlazeBurnerTest {
    static final Launcher game = Launcher.start();

    static ServerPlayer player(BlockPos at) {
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T5"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(at.getX() + .5, at.getY() + 1, at.getZ() + 2.5);
        return p;
    }

    static LiquidBlazeBurnerBlockEntity burner(BlockPos pos) {
        game.level.setBlock(pos, BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState(), 3);
        return (LiquidBlazeBurnerBlockEntity) game.level.getBlockEntity(pos);
    }

    static HeatLevel heat(BlockPos pos) {
        return game.level.getBlockState(pos).getValue(BlazeBurnerBlock.HEAT_LEVEL);
    }

    @Test
    void bucketsOfLavaAndBiofuelHeatTheBurner() {
        BlockPos pos = new BlockPos(4000, 65, 0);
        LiquidBlazeBurnerBlockEntity be = burner(pos);
        ServerPlayer p = player(pos);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LAVA_BUCKET));
        assertTrue(game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP).consumesAction());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(1000, be.getFuel().getAmount());
        game.tick(2);
        assertEquals(HeatLevel.KINDLED, heat(pos));
        assertTrue(be.getFuel().getAmount() < 1000);

        BlockPos pos2 = pos.east(2);
        LiquidBlazeBurnerBlockEntity be2 = burner(pos2);
        IFluidHandler pipe = game.level.getCapability(Capabilities.FluidHandler.BLOCK, pos2, Direction.DOWN);
        assertEquals(500, pipe.fill(new FluidStack(FluidRegistry.BIOFUEL.get().getSource(), 500), FluidAction.EXECUTE));
        game.tick(2);
        assertEquals(HeatLevel.SEETHING, heat(pos2));
        assertTrue(be2.getBurningFuel().superheated());
        p.discard();
    }

    @Test
    void tankTakesOnlyFuelsAndGivesNothingBack() {
        LiquidBlazeBurnerBlockEntity be = burner(new BlockPos(4004, 65, 0));
        IFluidHandler h = be.getFuelHandler();
        assertEquals(0, h.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        assertEquals(2000, h.fill(new FluidStack(Fluids.LAVA, 3000), FluidAction.SIMULATE));
        assertTrue(be.getFuel().isEmpty());
        assertEquals(1000, h.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE));
        assertTrue(h.drain(500, FluidAction.EXECUTE).isEmpty());
        assertEquals(0, h.fill(new FluidStack(FluidRegistry.BIOFUEL.get().getSource(), 100), FluidAction.EXECUTE));
        assertFalse(be.tryUpdateFuel(new ItemStack(Items.COAL), false, false));
        assertEquals(1000, be.getFuel().getAmount());
    }

    @Test
    void fuelEntriesValidateAndFluidNamesBeatTags() {
        var ok = LiquidBlazeBurnerFuels.Fuel.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"minecraft:water\",\"burn_time\":5}"));
        assertFalse(ok.result().orElseThrow().superheated());
        assertTrue(LiquidBlazeBurnerFuels.Fuel.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"burn_time\":5}")).result().isEmpty());
        assertTrue(LiquidBlazeBurnerFuels.Fuel.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"minecraft:water\",\"burn_time\":0}")).result().isEmpty());
        assertEquals(20000, LiquidBlazeBurnerFuels.get(Fluids.LAVA).burnTime());
        assertNull(LiquidBlazeBurnerFuels.get(Fluids.WATER));
    }

    @Test
    void movingBurnerFlamesOnlyWhenHeated() {
        MovementBehaviour mb = MovementBehaviour.get(BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState());
        assertInstanceOf(LiquidBlazeBurnerMovementBehaviour.class, mb);
        int before = game.clientLevel.particles.size();
        MovementContext cold = new MovementContext(game.clientLevel, BlockPos.ZERO, BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState(), null);
        cold.position = new Vec3(4006.5, 65, .5);
        for (int i = 0; i < 60; i++) mb.tick(cold);
        assertEquals(before, game.clientLevel.particles.size());
        MovementContext hot = new MovementContext(game.clientLevel, BlockPos.ZERO, BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SEETHING), null);
        hot.position = cold.position;
        for (int i = 0; i < 60; i++) mb.tick(hot);
        assertTrue(game.clientLevel.particles.size() > before);
        MovementContext server = new MovementContext(game.level, BlockPos.ZERO, hot.state, null);
        server.position = cold.position;
        int s = game.level.particles.size();
        for (int i = 0; i < 30; i++) mb.tick(server);
        assertEquals(s, game.level.particles.size());
    }
}
