/*
 * Sets up herders in the shared game world and checks their behaviour end to end. ground flattens
 * a patch, and hold puts an item in slot 0 with the player unsneaked and facing south. placeLinked
 * combines them: the client player sneak-uses a block to pick the drop-off, then the server player
 * places the herder, which starts with that drop-off. The other tests here and
 * MechanicalHerderScreenTest build on placeLinked and on the launcher started here, each at its
 * own x coordinate so their patches do not overlap.
 */
package com.ixnenix.createrancher.content.herder;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.DataComponentRegistry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.properties.AttachFace;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MechanicalHerderTest {
    static final Launcher game = Launcher.start();

    /**
     * Covers every column from (x0, z0) to (x1, z1), both ends inclusive, with stone at y 64 and
     * air from 65 to 72, so mobs stand at y 65 whatever was there before; flag 3 updates
     * neighbours and clients.
     */
    static void ground(int x0, int z0, int x1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++) {
                game.level.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
                for (int y = 65; y <= 72; y++)
                    game.level.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 3);
            }
    }

    static void hold(Player p, ItemStack stack) {
        // Selecting slot 0 gives every call the same held slot; yaw 0 makes a placed herder face
        // south, which herderCarriesSheepToDropOff asserts.
        p.getInventory().selected = 0;
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.setShiftKeyDown(false);
        p.setYRot(0); // facing south
    }

    /**
     * y 65 is the top of the stone layer laid by ground, so the sheep stands on it.
     */
    static Sheep sheep(double x, double z) {
        Sheep s = EntityType.SHEEP.create(game.level);
        s.setPos(x, 65, z);
        game.level.addFreshEntity(s);
        return s;
    }

    /** Placed (linked by the player's sneak pick) and spun, the herder carries a sheep to the drop-off. */
    static MechanicalHerderBlockEntity placeLinked(int x, int z) {
        // For x 1000 the patch runs from x 994 to 1004 and from z -2 to 7, covering the drop-off 4
        // blocks west and the area south of the herder.
        ground(x - 6, z - 2, x + 4, z + 7);
        BlockPos dropOff = new BlockPos(x - 4, 64, z);
        hold(game.clientPlayer, BlockRegistry.MECHANICAL_HERDER.asStack());
        hold(game.player, BlockRegistry.MECHANICAL_HERDER.asStack());
        game.player.setPos(x + .5, 65, z - 1.5);
        // The sneaking use is the drop-off pick. Shift is released before the herder is placed on
        // the top face of (x, 64, z), which puts it at y 65, where getBlockEntity looks.
        game.clientPlayer.setShiftKeyDown(true);
        game.useItemOn(game.clientPlayer, InteractionHand.MAIN_HAND, dropOff, Direction.UP);
        game.clientPlayer.setShiftKeyDown(false);
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, new BlockPos(x, 64, z), Direction.UP);
        MechanicalHerderBlockEntity be = (MechanicalHerderBlockEntity) game.level.getBlockEntity(new BlockPos(x, 65, z));
        assertNotNull(be, "herder placed by the player");
        return be;
    }

    @Test
    void herderCarriesSheepToDropOff() {
        MechanicalHerderBlockEntity be = placeLinked(1000, 0);
        assertEquals(new BlockPos(996, 64, 0), be.getDropOff());
        assertEquals(Direction.SOUTH, be.getFacing());
        // Speed 128 gives the herder rotation, and without it nothing moves, as the next test
        // shows. The sheep at (1000.5, 3.5) is 3.5 blocks south, in front of the herder; after 200
        // ticks it must stand centred on the drop-off block at (996, 64, 0), and the herder must
        // no longer be carrying.
        be.setSpeed(128);
        Sheep s = sheep(1000.5, 3.5);
        game.tick(200);
        assertEquals(996.5, s.getX(), 0.01);
        assertEquals(0.5, s.getZ(), 0.01);
        assertEquals(65, s.getY(), 0.01);
        assertFalse(be.isCarrying());
        s.discard();
    }

    @Test
    void redstoneAndStillnessPauseItAndFiltersDecide() {
        MechanicalHerderBlockEntity be = placeLinked(1020, 0);
        Sheep s = sheep(1020.5, 3.5);
        game.tick(40);
        assertFalse(be.isChasing() || be.isCarrying(), "no rotation, no work");
        be.setSpeed(128);
        BlockPos lever = new BlockPos(1021, 65, 0);
        // The lever one block east of the herder starts off. The first use turns it on and powers
        // the herder; the second use turns it off before the filter checks.
        game.level.setBlock(lever, Blocks.LEVER.defaultBlockState().setValue(LeverBlock.FACE, AttachFace.FLOOR), 3);
        hold(game.player, ItemStack.EMPTY);
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, lever, Direction.UP);
        game.tick(40);
        assertFalse(be.isChasing() || be.isCarrying(), "powered herder waits");
        assertEquals(3.5, s.getZ(), 0.01);
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, lever, Direction.UP);
        // Each setting gets 40 ticks. A cow filter rules the sheep out by type, and BABIES rules
        // this adult out by age. Only SHEEP with ADULTS lets it be carried to x 1016.5, the centre
        // of the drop-off at x 1016.
        be.applySettings(EntityType.getKey(EntityType.COW), MechanicalHerderBlockEntity.AgeFilter.ANY, 5);
        game.tick(40);
        assertFalse(be.isChasing(), "sheep filtered out by type");
        be.applySettings(null, MechanicalHerderBlockEntity.AgeFilter.BABIES, 5);
        game.tick(40);
        assertFalse(be.isChasing(), "adult filtered out by age");
        be.applySettings(EntityType.getKey(EntityType.SHEEP), MechanicalHerderBlockEntity.AgeFilter.ADULTS, 5);
        game.tick(200);
        assertEquals(1016.5, s.getX(), 0.01);
        s.discard();
    }

    @Test
    void dropOffRulesHintsAndTooltip() {
        BlockPos h = new BlockPos(1040, 65, 0);
        Direction f = Direction.SOUTH;
        // checkDropOff takes the herder position, its facing, the area size and a candidate
        // drop-off. With the herder at (1040, 65, 0) facing south, a point 7 east and 2 south is
        // in reach, while 3 south is too far. A point 2 east, one down and 3 south is outside a
        // size-3 area but inside a size-5 one, so the area widens with size.
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.NONE, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 5, null));
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.VALID, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 5, h.offset(7, 0, 2)));
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.TOO_FAR, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 5, h.offset(7, 0, 3)));
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.IN_AREA, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 5, h.offset(0, -1, 3)));
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.VALID, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 3, h.offset(2, -1, 3)));
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.IN_AREA, MechanicalHerderBlockEntity.checkDropOff(game.level, h, f, 5, h.offset(2, -1, 3)));

        // A herder placed without a pick has no drop-off: the goggles say so.
        ground(1038, -2, 1044, 6);
        hold(game.player, BlockRegistry.MECHANICAL_HERDER.asStack());
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, h.below(), Direction.UP);
        MechanicalHerderBlockEntity be = (MechanicalHerderBlockEntity) game.level.getBlockEntity(h);
        List<Component> tip = new ArrayList<>();
        assertTrue(be.addToTooltip(tip, false));
        String text = String.join("\n", tip.stream().map(Component::getString).toList());
        assertTrue(text.contains(Component.translatable("createrancher.hint.drop_off.title").getString()), text);
        assertFalse(be.addToTooltip(new ArrayList<>(), true), "no hint while sneaking");
        // A rejected drop-off is not stored, so getDropOff stays null. The valid one 3 west is
        // kept, after which no hint is added.
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.IN_AREA, be.setDropOff(h.offset(0, -1, 3)));
        assertNull(be.getDropOff());
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.VALID, be.setDropOff(h.offset(-3, -1, 0)));
        assertFalse(be.addToTooltip(new ArrayList<>(), false), "valid drop-off needs no hint");
        // Once spinning, the goggle tooltip has stress impact to show. A size of 4 is not offered,
        // so the herder keeps 5.
        be.setSpeed(32);
        List<Component> goggles = new ArrayList<>();
        assertTrue(be.addToGoggleTooltip(goggles, false), "stress impact shown");
        be.applySettings(null, MechanicalHerderBlockEntity.AgeFilter.ANY, 4);
        assertEquals(5, be.getAreaSize(), "size not offered is ignored");

        ItemStack stack = BlockRegistry.MECHANICAL_HERDER.asStack();
        // The line count without DROP_OFF is taken first, so the check does not depend on how many
        // lines the stack otherwise shows. Setting the component adds exactly one line, last,
        // carrying the coordinates.
        int bare = stack.getTooltipLines(Item.TooltipContext.EMPTY, game.clientPlayer, TooltipFlag.NORMAL).size();
        stack.set(DataComponentRegistry.DROP_OFF.get(), new BlockPos(1, 2, 3));
        List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, game.clientPlayer, TooltipFlag.NORMAL);
        assertEquals(bare + 1, lines.size());
        assertEquals(Component.translatable("createrancher.tooltip.drop_off", 1, 2, 3).getString(), lines.getLast().getString());
    }
}
