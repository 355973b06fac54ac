/*
 * Tests the auger in one running game that every test in the class shares. The first test stacks
 * two augers between two depots. It checks that they link into a bottom part and a top part, that
 * they share one rotation speed, and that they lift a stack from the lower depot to the upper one.
 * The second test checks that a side click on an upright auger starts a diagonal slope, and that
 * sneaking instead places a plain horizontal auger. The third test checks that breaking an auger
 * spills the items it holds.
 */
package com.ixnenix.createrancher.content.auger;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.RotationPropagator;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class AugerTest {
    /**
     * The game starts once when the class loads, and all tests share its level. Each test
     * therefore builds at its own x coordinate (3000, 3010 and 3020) so that blocks left by one
     * test never touch another.
     */
    static final Launcher game = Launcher.start();
    static final ServerLevel level = game.level;

    static ServerPlayer player(BlockPos at) {
        // Each player gets a random UUID, so every call makes a distinct player. placeNewPlayer
        // registers the player with the server so that its item uses are handled there.
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        // The player stands centred on the target's x and two and a half blocks towards +z from
        // it.
        p.setPos(at.getX() + .5, at.getY(), at.getZ() + 2.5);
        return p;
    }

    static IItemHandler inv(BlockPos pos) {
        // The handler is read from the top face. For a depot, slot 0 is the stack it holds, which
        // is the slot the checks below read.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
    }

    @Test
    void runCarriesItemsUpBetweenDepots() {
        // The column from the bottom up is stone, depot, auger, auger, depot.
        BlockPos base = new BlockPos(3000, 64, 0);
        level.setBlockAndUpdate(base, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(base.above(), AllBlocks.DEPOT.getDefaultState());
        level.setBlockAndUpdate(base.above(2), BlockRegistry.AUGER.getDefaultState());
        level.setBlockAndUpdate(base.above(3), BlockRegistry.AUGER.getDefaultState());
        level.setBlockAndUpdate(base.above(4), AllBlocks.DEPOT.getDefaultState());
        // Two ticks give the augers time to react to their neighbours and set their PART values
        // before the checks run.
        game.tick(2);
        assertEquals(AugerBlock.Part.BOTTOM, level.getBlockState(base.above(2)).getValue(AugerBlock.PART));
        assertEquals(AugerBlock.Part.TOP, level.getBlockState(base.above(3)).getValue(AugerBlock.PART));
        AugerBlockEntity low = (AugerBlockEntity) level.getBlockEntity(base.above(2));
        AugerBlockEntity high = (AugerBlockEntity) level.getBlockEntity(base.above(3));
        // The speed is set only on the lower auger. handleAdded then spreads it through the
        // kinetic network, so reading 64 on the upper auger shows that the two blocks turn as one
        // shaft.
        low.setSpeed(64);
        RotationPropagator.handleAdded(level, low.getBlockPos(), low);
        assertEquals(64, high.getSpeed());
        inv(base.above()).insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 5), false);
        // 120 ticks is six seconds at 20 ticks per second. That is long enough here for all five
        // seeds to climb two blocks.
        game.tick(120);
        assertTrue(inv(base.above()).getStackInSlot(0).isEmpty());
        ItemStack out = inv(base.above(4)).getStackInSlot(0);
        assertEquals(Items.WHEAT_SEEDS, out.getItem());
        assertEquals(5, out.getCount());
    }

    @Test
    void placingOnTheSideOfAnUprightAugerStartsASlope() {
        BlockPos ground = new BlockPos(3010, 64, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ServerPlayer p = player(ground);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BlockRegistry.AUGER.get(), 3));
        // Clicking the top of the stone places an upright auger above it, with AXIS set to Y.
        game.useItemOn(p, InteractionHand.MAIN_HAND, ground, Direction.UP);
        BlockPos upright = ground.above();
        assertEquals(Direction.Axis.Y, level.getBlockState(upright).getValue(AugerBlock.AXIS));
        // The click is on the east face of the upright auger. The new block goes one up and one
        // east rather than straight east: it becomes a sloped END facing east, and the upright
        // auger turns diagonal, while the space directly east stays air.
        game.useItemOn(p, InteractionHand.MAIN_HAND, upright, Direction.EAST);
        game.tick(2);
        BlockPos diag = upright.above().east();
        var sloped = level.getBlockState(diag);
        assertTrue(sloped.is(BlockRegistry.AUGER.get()));
        assertEquals(AugerBlock.Slope.of(AugerBlock.Slope.Kind.END, Direction.EAST), AugerBlock.slopeOf(sloped));
        assertTrue(AugerBlock.linked(level, diag, sloped, false));
        assertTrue(AugerBlock.slopeOf(level.getBlockState(upright)).toDiagonal());
        assertTrue(level.getBlockState(upright.east()).isAir());
        // Sneaking skips the slope rule. A west-face click then places a level auger along the X
        // axis with no slope.
        p.setShiftKeyDown(true);
        game.useItemOn(p, InteractionHand.MAIN_HAND, upright, Direction.WEST);
        assertEquals(Direction.Axis.X, level.getBlockState(upright.west()).getValue(AugerBlock.AXIS));
        assertEquals(AugerBlock.Slope.NONE, AugerBlock.slopeOf(level.getBlockState(upright.west())));
        // Removes the extra player so it does not stay in the shared level.
        p.discard();
    }

    @Test
    void brokenAugerDropsItsLoad() {
        BlockPos pos = new BlockPos(3020, 65, 0);
        level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(pos, BlockRegistry.AUGER.getDefaultState());
        AugerBlockEntity auger = (AugerBlockEntity) level.getBlockEntity(pos);
        // A simulated insert into slot 1 hands the single wheat back unchanged, so slot 1 takes
        // nothing from outside.
        assertTrue(auger.getItemHandler().insertItem(1, new ItemStack(Items.WHEAT), true).getCount() == 1);
        // Slot 0 takes all seven wheat, so nothing is returned.
        assertTrue(auger.getItemHandler().insertItem(0, new ItemStack(Items.WHEAT, 7), false).isEmpty());
        // The false argument stops the auger from dropping itself as an item, so only its load can
        // appear as wheat.
        level.destroyBlock(pos, false);
        var drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> e.getItem().is(Items.WHEAT));
        assertEquals(7, drops.stream().mapToInt(e -> e.getItem().getCount()).sum());
        // The drops are removed so that later tests in the shared level never see them.
        drops.forEach(e -> e.discard());
    }
}
