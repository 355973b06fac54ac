/*
 * Checks the stained wood set in one shared level: axe stripping, sign placing, door use and
 * drops, and fire odds. Blocks are set straight into the level and then used or broken through the
 * server player. Each step depends on the state the step before it left.
 */
package com.ixnenix.createrancher.content.wood;

import static com.ixnenix.createrancher.index.BlockRegistry.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class StainedWoodTest {
    static final Launcher game = Launcher.start();

    @Test
    void axeStripsKeepingTheAxisSignsPlaceAndDoorsOpen() {
        BlockPos log = new BlockPos(4100, 65, 0), door = log.east(2);
        game.level.setBlock(log, STAINED_LOG.getDefaultState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), 3);
        ServerPlayer p = game.player;
        p.setPos(4100.5, 66, 3.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // Stripping must keep the log's X axis rather than reset it to the default.
        assertTrue(game.useItemOn(p, MAIN_HAND, log, UP).consumesAction());
        assertEquals(STRIPPED_STAINED_LOG.getDefaultState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), game.level.getBlockState(log));
        game.level.setBlock(log, STAINED_WOOD.getDefaultState(), 3);
        game.useItemOn(p, MAIN_HAND, log, UP);
        // The first use strips STAINED_WOOD, so a second use has nothing left to strip and does
        // not consume the action.
        assertFalse(game.useItemOn(p, MAIN_HAND, log, UP).consumesAction());
        assertTrue(game.level.getBlockState(log).is(STRIPPED_STAINED_WOOD.get()));

        // Clears the space above so the sign can go on top of the stripped wood.
        game.level.setBlock(log.above(), Blocks.AIR.defaultBlockState(), 3);
        p.setItemInHand(MAIN_HAND, ItemRegistry.STAINED_SIGN.asStack());
        game.useItemOn(p, MAIN_HAND, log, UP);
        assertTrue(game.level.getBlockState(log.above()).is(STAINED_SIGN.get()));
        assertInstanceOf(SignBlockEntity.class, game.level.getBlockEntity(log.above()));
        // Vanilla's hanging sign block entity type must accept the wall hanging sign.
        assertTrue(BlockEntityType.HANGING_SIGN.isValid(STAINED_WALL_HANGING_SIGN.getDefaultState()));

        game.level.setBlock(door, STAINED_DOOR.getDefaultState(), 3);
        p.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        // An empty hand opens the door.
        game.useItemOn(p, MAIN_HAND, door, NORTH);
        assertTrue(game.level.getBlockState(door).getValue(DoorBlock.OPEN));
        game.level.setBlock(door.above(), STAINED_DOOR.getDefaultState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
        // Breaking the upper half must leave a single door item near the door, not one item per
        // half.
        game.breakBlock(p, door.above());
        var drops = game.level.getEntitiesOfClass(ItemEntity.class, new AABB(door).inflate(1));
        assertEquals(List.of(STAINED_DOOR.asItem()), drops.stream().map(e -> e.getItem().getItem()).toList());
        // Removes the drops so the shared level holds no stray items.
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void woodBurns() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        // Odds as FireBlock reports them: ignite odds of 5 for logs, and burn odds of 5 for
        // stripped wood and 20 for planks.
        assertEquals(5, fire.getIgniteOdds(STAINED_LOG.getDefaultState()));
        assertEquals(5, fire.getBurnOdds(STRIPPED_STAINED_WOOD.getDefaultState()));
        assertEquals(20, fire.getBurnOdds(STAINED_PLANKS.getDefaultState()));
    }
}
