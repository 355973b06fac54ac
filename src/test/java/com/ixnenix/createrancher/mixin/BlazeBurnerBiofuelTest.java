package com.ixnenix.createrancher.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.FluidRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity.FuelType;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class BlazeBurnerBiofuelTest {
    static final Launcher game = Launcher.start();

    static ItemStack biofuel() {
        return new ItemStack(((BaseFlowingFluid.Flowing) FluidRegistry.BIOFUEL.get()).getBucket());
    }

    static BlazeBurnerBlockEntity burner(BlockPos pos) {
        game.level.setBlock(pos, AllBlocks.BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING), 3);
        return (BlazeBurnerBlockEntity) game.level.getBlockEntity(pos);
    }

    @Test
    void biofuelBucketSuperheatsBlazeBurner() {
        BlockPos pos = new BlockPos(4000, 65, 10);
        BlazeBurnerBlockEntity be = burner(pos);
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T5"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(4000.5, 66, 12.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, biofuel());
        assertTrue(game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP).consumesAction());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(HeatLevel.SEETHING, game.level.getBlockState(pos).getValue(BlazeBurnerBlock.HEAT_LEVEL));
        assertEquals(FuelType.SPECIAL, be.getActiveFuel());
        p.discard();
    }

    @Test
    void biofuelRulesStackRefuseAndBurnOut() {
        BlazeBurnerBlockEntity be = burner(new BlockPos(4002, 65, 10));
        BlazeBurnerBlockEntity.FuelType none = be.getActiveFuel();
        assertTrue(BlazeBurnerBlock.tryInsert(be.getBlockState(), game.level, be.getBlockPos(), biofuel(), false, false, true) != null);
        assertEquals(none, be.getActiveFuel());
        BlazeBurnerBlock.tryInsert(be.getBlockState(), game.level, be.getBlockPos(), biofuel(), false, false, false);
        int one = be.getRemainingBurnTime();
        assertTrue(one > 500);
        assertNull(BlazeBurnerBlock.tryInsert(be.getBlockState(), game.level, be.getBlockPos(), biofuel(), false, false, false));
        CompoundTag tag = be.saveWithoutMetadata(game.registryAccess);
        assertTrue(tag.getBoolean("CreateRancherBiofuel"));
        tag.putInt("burnTimeRemaining", 1);
        be.loadWithComponents(tag, game.registryAccess);
        game.tick(2);
        assertEquals(FuelType.NONE, be.getActiveFuel());
        assertFalse(be.saveWithoutMetadata(game.registryAccess).getBoolean("CreateRancherBiofuel"));
        be.isCreative = true;
        assertNull(BlazeBurnerBlock.tryInsert(be.getBlockState(), game.level, be.getBlockPos(), biofuel(), false, false, false));
    }
}
