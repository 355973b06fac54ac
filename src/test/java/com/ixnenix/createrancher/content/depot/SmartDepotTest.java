/*
 * Tests the smart depot on top of a plain depot. When not extracting, an item put on by hand
 * settles and then passes down into the depot below. When extracting, it pulls from the depot
 * below through its filter and stops while powered by redstone. A mechanical arm treats it as an
 * ordinary depot point. Each test builds stone, depot and smart depot in a column at its own x.
 */
package com.ixnenix.createrancher.content.depot;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.mechanicalArm.AllArmInteractionPointTypes;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class SmartDepotTest {
    static final Launcher game = Launcher.start();
    static final ServerLevel level = game.level;

    static SmartDepotBlockEntity build(BlockPos base, boolean extracting) {
        level.setBlockAndUpdate(base, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(base.above(), AllBlocks.DEPOT.getDefaultState());
        // EXTRACTING sets the direction of transfer: pulling up from below when true, pushing down
        // when false.
        level.setBlockAndUpdate(base.above(2), BlockRegistry.SMART_DEPOT.getDefaultState().setValue(SmartDepotBlock.EXTRACTING, extracting));
        return (SmartDepotBlockEntity) level.getBlockEntity(base.above(2));
    }

    static DepotBehaviour below(BlockPos base) {
        // Gets the depot behaviour of the plain depot below so the test can read and fill its held
        // stack.
        return BlockEntityBehaviour.get(level, base.above(), DepotBehaviour.TYPE);
    }

    @Test
    void itemPutOnByHandGoesIntoTheInventoryBelow() {
        BlockPos base = new BlockPos(3100, 64, 0);
        SmartDepotBlockEntity depot = build(base, false);
        // A new player is made so the held wheat is not shared with other tests.
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(3100.5, 67, 2.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 3));
        game.useItemOn(p, InteractionHand.MAIN_HAND, base.above(2), Direction.UP);
        // After SETTLE_TICKS the three wheat still sit on the smart depot. Only after the next 40
        // ticks have they all moved down.
        game.tick(SmartDepotBlockEntity.SETTLE_TICKS);
        assertEquals(3, depot.getDepot().getHeldItemStack().getCount());
        game.tick(40);
        assertTrue(depot.getDepot().getHeldItemStack().isEmpty());
        assertEquals(3, below(base).getHeldItemStack().getCount());
        p.discard();
    }

    @Test
    void pullsThroughItsFilterAndPausesOnRedstone() {
        BlockPos base = new BlockPos(3110, 64, 0);
        SmartDepotBlockEntity depot = build(base, true);
        below(base).itemHandler.insertItem(0, new ItemStack(Items.WHEAT_SEEDS, 4), false);
        // A wheat filter does not match the seeds, so nothing is pulled.
        depot.getFiltering().setFilter(new ItemStack(Items.WHEAT));
        game.tick(5);
        assertTrue(depot.getDepot().getHeldItemStack().isEmpty());
        depot.getFiltering().setFilter(ItemStack.EMPTY);
        // A lever placed facing east and already powered sets POWERED on the smart depot at once,
        // as the next check shows.
        level.setBlockAndUpdate(base.above(2).east(), Blocks.LEVER.defaultBlockState().setValue(LeverBlock.FACING, Direction.EAST).setValue(LeverBlock.POWERED, true));
        assertTrue(level.getBlockState(base.above(2)).getValue(SmartDepotBlock.POWERED));
        game.tick(5);
        // The filter is now empty, but power alone still keeps the depot from pulling.
        assertTrue(depot.getDepot().getHeldItemStack().isEmpty());
        level.removeBlock(base.above(2).east(), false);
        assertFalse(level.getBlockState(base.above(2)).getValue(SmartDepotBlock.POWERED));
        game.tick(5);
        // Once the lever is gone, five ticks are enough to pull all four seeds, leaving the depot
        // below empty.
        assertEquals(4, depot.getDepot().getHeldItemStack().getCount());
        assertTrue(below(base).getHeldItemStack().isEmpty());
    }

    @Test
    void mechanicalArmUsesItAsADepot() {
        BlockPos base = new BlockPos(3130, 64, 0);
        SmartDepotBlockEntity depot = build(base, true);
        // The emerald filter does not stop the arm from inserting wheat below.
        depot.getFiltering().setFilter(new ItemStack(Items.EMERALD));
        // The point type is chosen from the block alone, and the smart depot gets Create's depot
        // point.
        ArmInteractionPoint point = ArmInteractionPoint.create(level, base.above(2), level.getBlockState(base.above(2)));
        assertInstanceOf(AllArmInteractionPointTypes.DepotPoint.class, point);
        // The arm is passed as null. An empty remainder means both wheat were taken.
        assertTrue(point.insert(null, new ItemStack(Items.WHEAT, 2), false).isEmpty());
        // Extracting from slot 0 takes back the same two items.
        assertEquals(2, point.extract(null, 0, false).getCount());
    }
}
