/*
 * Runs the mechanical feeder inside a live game world from the shared Launcher. feeder() builds a
 * cleared plot at a given x, places a depot, and places a feeder linked to that depot.
 * putOnDepot() loads the depot through a player use, and each test then spawns animals and ticks
 * until the expected effect shows up. putOnDepot() only works after feeder(), because it targets
 * the depot position that feeder() created. Each test uses its own x range and calls cleanUp() at
 * the end to drop everything except players.
 */
package com.ixnenix.createrancher.content.feeder;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.content.alfalfa.PelletFeeding;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.AllBlocks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MechanicalFeederTest {
    /**
     * Started once when the class loads and shared by every test, so the level and both players
     * carry over from one test to the next.
     */
    static final Launcher game = Launcher.start();

    static void hold(Player p, ItemStack stack) {
        // Selecting slot 0 first makes the main hand and hotbar slot 0 the same slot, and clearing
        // the shift flag keeps a later use from counting as a sneaking use.
        p.getInventory().selected = 0;
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.setShiftKeyDown(false);
    }

    /** Ground, a depot pickup two blocks east, and a feeder placed by the player after picking the depot. */
    static MechanicalFeederBlockEntity feeder(int x) {
        // Clears an 11 by 11 plot around (x, 0): a stone floor at y 64 with four layers of air
        // from y 65 to 68, so blocks left at these coordinates cannot interfere.
        for (int dx = -5; dx <= 5; dx++)
            for (int dz = -5; dz <= 5; dz++) {
                game.level.setBlock(new BlockPos(x + dx, 64, dz), Blocks.STONE.defaultBlockState(), 3);
                for (int y = 65; y <= 68; y++)
                    game.level.setBlock(new BlockPos(x + dx, y, dz), Blocks.AIR.defaultBlockState(), 3);
            }
        // The depot sits two blocks east and two north of the feeder's spot (x, 65, 0), and
        // putOnDepot() relies on this exact offset.
        BlockPos depot = new BlockPos(x + 2, 65, -2);
        game.level.setBlock(depot, AllBlocks.DEPOT.getDefaultState(), 3);
        // Both players hold a feeder item. The first use, on the depot, picks it as the pickup;
        // the second use, on top of the floor at (x, 64, 0), places the feeder that the assertion
        // below expects to be linked.
        hold(game.clientPlayer, BlockRegistry.MECHANICAL_FEEDER.asStack());
        hold(game.player, BlockRegistry.MECHANICAL_FEEDER.asStack());
        game.player.setPos(x + .5, 65, -4.5);
        game.useItemOn(game.clientPlayer, InteractionHand.MAIN_HAND, depot, Direction.UP);
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, new BlockPos(x, 64, 0), Direction.UP);
        // The block entity is at y 65 because the placing use hit the top face of the floor block
        // at y 64.
        MechanicalFeederBlockEntity be = (MechanicalFeederBlockEntity) game.level.getBlockEntity(new BlockPos(x, 65, 0));
        assertTrue(be.hasPickupPoint(), "linked to the picked depot");
        // Gives the feeder speed directly, so no shaft or motor is needed in the plot.
        be.setSpeed(128);
        return be;
    }

    /**
     * Uses the held stack on the depot's top face at (x+2, 65, -2); the game's use logic decides
     * how much of the stack leaves the hand.
     */
    static void putOnDepot(int x, ItemStack stack) {
        hold(game.player, stack);
        game.useItemOn(game.player, InteractionHand.MAIN_HAND, new BlockPos(x + 2, 65, -2), Direction.UP);
    }

    /**
     * Places the new animal at y 65, on the stone floor of the plot, before adding it to the
     * level.
     */
    static <T extends Animal> T spawn(EntityType<T> type, double x, double z) {
        T a = type.create(game.level);
        a.setPos(x, 65, z);
        game.level.addFreshEntity(a);
        return a;
    }

    static <T extends Entity> List<T> near(Class<T> type, int x) {
        // The box spans x-6 to x+6, y 60 to 70 and z -6 to 6, which covers the whole plot that
        // feeder() builds.
        return game.level.getEntitiesOfClass(type, new AABB(x - 6, 60, -6, x + 6, 70, 6));
    }

    static void cleanUp(int x) {
        // Players are kept because they are shared by every test; animals and dropped items alike
        // are discarded.
        near(Entity.class, x).stream().filter(e -> !(e instanceof Player)).forEach(Entity::discard);
    }

    @Test
    void feederFeedsWheatFromDepotAndCowsBreed() {
        MechanicalFeederBlockEntity be = feeder(1200);
        putOnDepot(1200, new ItemStack(Items.WHEAT, 4));
        // Only checks that the hand no longer holds the same four wheat, so moving any amount onto
        // the depot passes.
        assertFalse(game.player.getMainHandItem().is(Items.WHEAT) && game.player.getMainHandItem().getCount() == 4, "wheat put on the depot");
        // Two adult cows stand one block either side of the feeder's column, giving it a pair to
        // feed.
        spawn(EntityType.COW, 1199.5, 2.5);
        spawn(EntityType.COW, 1201.5, 2.5);
        // 400 ticks leaves time for both feedings and a birth; any calf near the plot is enough to
        // pass.
        game.tick(400);
        assertTrue(near(Cow.class, 1200).stream().anyMatch(Cow::isBaby), "fed cows bred a calf");
        BlockPos pos = be.getBlockPos();
        // Keeps the feeder's state so it can be put back after the bare-hand break and broken a
        // second time with a pickaxe.
        var feeder = game.level.getBlockState(pos);
        hold(game.player, ItemStack.EMPTY);
        game.breakBlock(game.player, pos);
        // Breaking by hand must drop no feeder item, while the pickaxe break below must drop one.
        assertTrue(near(ItemEntity.class, 1200).stream().noneMatch(i -> i.getItem().is(BlockRegistry.MECHANICAL_FEEDER.asItem())), "a bare hand gets nothing");
        game.level.setBlock(pos, feeder, 3);
        hold(game.player, new ItemStack(Items.IRON_PICKAXE));
        game.breakBlock(game.player, pos);
        assertTrue(near(ItemEntity.class, 1200).stream().anyMatch(i -> i.getItem().is(BlockRegistry.MECHANICAL_FEEDER.asItem())), "broken feeder dropped");
        cleanUp(1200);
    }

    @Test
    void pelletsDigestIntoDungAndFlowerGoesToBrownMooshroom() {
        // Digestion is cut to 20 ticks and the old value is restored in finally, because the
        // config value is global and every later test reads it.
        int before = CommonConfig.ALFALFA_DIGESTION_TICKS.get();
        CommonConfig.ALFALFA_DIGESTION_TICKS.set(20);
        try {
            feeder(1220);
            putOnDepot(1220, ItemRegistry.ALFALFA_PELLETS.asStack());
            Cow cow = spawn(EntityType.COW, 1220.5, 2.5);
            // Ticks at most 300 times and stops as soon as the cow starts digesting, so the wait
            // depends on when the arm reaches the cow.
            for (int i = 0; i < 300 && !PelletFeeding.isDigesting(cow); i++)
                game.tick();
            assertTrue(PelletFeeding.isDigesting(cow), "pellet fed by the arm");
            // While digesting, the cow cannot be fed again, which limits it to one pellet per
            // digestion.
            assertFalse(PelletFeeding.canFeed(cow), "one pellet per digestion");
            // 25 ticks is more than the 20-tick digestion, so digestion has ended and dung should
            // lie in the plot.
            game.tick(25);
            assertFalse(PelletFeeding.isDigesting(cow));
            assertTrue(near(ItemEntity.class, 1220).stream().anyMatch(i -> i.getItem().is(BlockRegistry.DUNG.asItem())), "dung dropped");
        } finally {
            CommonConfig.ALFALFA_DIGESTION_TICKS.set(before);
            cleanUp(1220);
        }

        // This second plot is built after the finally block, so the mooshroom part runs with the
        // normal digestion setting.
        feeder(1240);
        MushroomCow red = spawn(EntityType.MOOSHROOM, 1239.5, 2.5);
        MushroomCow brown = spawn(EntityType.MOOSHROOM, 1241.5, 2.5);
        // Only one mooshroom is brown. Milking each one with a bowl shows which of them received
        // the flower.
        brown.setVariant(MushroomCow.MushroomType.BROWN);
        putOnDepot(1240, new ItemStack(Items.OXEYE_DAISY, 2));
        game.tick(300);
        hold(game.player, new ItemStack(Items.BOWL));
        game.interact(game.player, brown, InteractionHand.MAIN_HAND);
        // A bowl on the brown mooshroom gives suspicious stew only after it took the flower; the
        // red one still gives plain mushroom stew.
        assertTrue(game.player.getMainHandItem().is(Items.SUSPICIOUS_STEW), "brown mooshroom got the flower's effect");
        hold(game.player, new ItemStack(Items.BOWL));
        game.interact(game.player, red, InteractionHand.MAIN_HAND);
        assertTrue(game.player.getMainHandItem().is(Items.MUSHROOM_STEW));
        cleanUp(1240);
    }

    @Test
    void linkingAndFeedingRules() {
        MechanicalFeederBlockEntity be = feeder(1260);
        // (1262, 64, 0) is stone floor, so linking to it is refused as NOT_A_PICKUP.
        assertEquals(MechanicalFeederBlockEntity.LinkStatus.NOT_A_PICKUP, be.linkPickup(new BlockPos(1262, 64, 0)));
        // The depot is getRange()+1 blocks east of the feeder along x; for example, with a range
        // of R it sits at x 1260+R+1, just out of reach.
        BlockPos far = new BlockPos(1260 + MechanicalFeederBlockEntity.getRange() + 1, 65, 0);
        game.level.setBlock(far, AllBlocks.DEPOT.getDefaultState(), 3);
        assertEquals(MechanicalFeederBlockEntity.LinkStatus.TOO_FAR, be.linkPickup(far));

        Cow lone = spawn(EntityType.COW, 1259.5, 2.5);
        ItemStack wheat = new ItemStack(Items.WHEAT, 3);
        // Passing true simulates the feed. With a single cow there is no partner, so the very same
        // stack object comes back unspent.
        assertSame(wheat, be.feed(wheat, true), "no partner, no wheat spent");
        assertEquals(3, wheat.getCount());
        // A water bucket is not accepted as feed and is also returned as the same object.
        ItemStack bucket = new ItemStack(Items.WATER_BUCKET);
        assertSame(bucket, be.feed(bucket, true));
        Cow mate = spawn(EntityType.COW, 1261.5, 2.5);
        // With a partner present, the simulation returns a stack one smaller (3 to 2) while the
        // original still holds 3.
        assertEquals(2, be.feed(wheat, true).getCount());
        assertEquals(3, wheat.getCount(), "simulation leaves the stack");
        // A simulated feed still records which animal it aimed at.
        assertNotNull(be.getFeedTarget());
        // The real feed also returns 2, and either cow may end up in love, so both are checked.
        assertEquals(2, be.feed(wheat, false).getCount());
        assertTrue(lone.isInLove() || mate.isInLove());
        // Starting digestion on the lone cow directly makes it ineligible, so the pellet
        // simulation has to choose the mate.
        PelletFeeding.feed(lone);
        ItemStack pellets = ItemRegistry.ALFALFA_PELLETS.asStack();
        be.feed(pellets, true);
        assertEquals(mate.getUUID(), be.getFeedTarget(), "digesting cow is passed over");
        cleanUp(1260);

        // A feeder set with setBlock, not placed by a player, has no pickup link.
        game.level.setBlock(new BlockPos(1280, 65, 0), BlockRegistry.MECHANICAL_FEEDER.getDefaultState(), 3);
        MechanicalFeederBlockEntity bare = (MechanicalFeederBlockEntity) game.level.getBlockEntity(new BlockPos(1280, 65, 0));
        List<Component> tip = new ArrayList<>();
        // addToTooltip returns true when it added lines, and for this feeder one of them must
        // contain the no-pickup hint title.
        assertTrue(bare.addToTooltip(tip, false));
        assertTrue(tip.stream().anyMatch(c -> c.getString().contains(Component.translatable("createrancher.hint.feeder.no_pickup.title").getString())));
    }
}
