/*
 * Tests grates on a three-segment Create belt. belt() builds the belt and returns its middle
 * segment, player() makes a fresh server player, use() returns the interaction result, and count()
 * totals an item over the whole inventory. The first test follows a grate from placement through
 * metal plating to removal by hand. The second checks that a grated segment refuses a shaft, lets
 * a cow be, takes in a loose item, and drops its grate when the belt breaks.
 */
package com.ixnenix.createrancher.content.grate;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class BeltGrateTest {
    static final Launcher game = Launcher.start();
    static final ServerLevel level = game.level;

    static BlockPos belt(int x) {
        BlockPos start = new BlockPos(x, 65, 0);
        BeltPart[] parts = {BeltPart.START, BeltPart.MIDDLE, BeltPart.END};
        // Places START, MIDDLE and END eastward with matching facing; initBelt then joins them
        // into one belt.
        for (int i = 0; i < 3; i++)
            level.setBlockAndUpdate(start.east(i), AllBlocks.BELT.getDefaultState()
                    .setValue(BeltBlock.HORIZONTAL_FACING, Direction.EAST).setValue(BeltBlock.PART, parts[i]));
        BeltBlock.initBelt(level, start);
        return start.east();
    }

    static ServerPlayer player(InteractionHand hand, ItemStack stack) {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(3200, 66, 3);
        p.setItemInHand(hand, stack);
        return p;
    }

    static int count(ServerPlayer p, net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < p.getInventory().getContainerSize(); i++)
            if (p.getInventory().getItem(i).is(item)) n += p.getInventory().getItem(i).getCount();
        return n;
    }

    static InteractionResult use(ServerPlayer p, BlockPos pos, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    @Test
    void grateIsPlacedPlatedAndRemovedByHand() {
        BlockPos mid = belt(3200);
        ServerPlayer p = player(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ItemStack grate = ItemRegistry.ITEM_GRATE.asStack(2);
        // Using a grate on the west segment, the belt's START, fails, and the message shown
        // mentions a shaft.
        assertEquals(InteractionResult.FAIL, use(p, mid.west(), grate));
        assertTrue(p.shownMessages.getLast().message().getString().contains("shaft"));
        use(p, mid, grate);
        assertTrue(BeltGrates.isGrated(level, mid));
        assertEquals(1, grate.getCount());
        // A second grate on an already grated segment passes, and the stack keeps its one item.
        assertEquals(InteractionResult.PASS, use(p, mid, grate));
        assertEquals(1, grate.getCount());
        ItemStack iron = new ItemStack(Items.IRON_NUGGET, 2);
        use(p, mid, iron);
        use(p, mid, iron);
        // Two uses with two iron nuggets spend only one, so plating with the same metal again is
        // refused.
        assertEquals(1, iron.getCount());
        assertEquals(GrateMetal.IRON, BeltGrates.getMetal((BeltBlockEntity) level.getBlockEntity(mid)));
        // A copper nugget replaces the iron plating. The leftover iron stack leaves the hand when
        // the copper is set, so the one iron nugget counted is the returned one.
        use(p, mid, new ItemStack(AllItems.COPPER_NUGGET.get()));
        assertEquals(GrateMetal.COPPER, BeltGrates.getMetal((BeltBlockEntity) level.getBlockEntity(mid)));
        assertEquals(1, count(p, Items.IRON_NUGGET));
        // The grated state also shows on the client level's belt entity through the GratedBelt
        // interface.
        assertTrue(((BeltBlockEntity) game.clientLevel.getBlockEntity(mid)) instanceof GratedBelt g && g.createrancher$isGrated());
        p.setShiftKeyDown(true);
        // A sneaking empty-handed use removes the grate and returns both the grate and its copper
        // plating.
        use(p, mid, ItemStack.EMPTY);
        assertFalse(BeltGrates.isGrated(level, mid));
        assertEquals(1, count(p, ItemRegistry.ITEM_GRATE.get()));
        assertEquals(1, count(p, AllItems.COPPER_NUGGET.get()));
        p.discard();
    }

    @Test
    void gratedBeltRefusesShaftCarriesOnlyItemsAndDropsGrate() {
        BlockPos mid = belt(3210);
        ServerPlayer p = player(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        use(p, mid, ItemRegistry.ITEM_GRATE.asStack());
        // A shaft on the grated middle segment leaves it MIDDLE, and the message mentions the
        // grate.
        use(p, mid, AllBlocks.SHAFT.asStack());
        assertEquals(BeltPart.MIDDLE, level.getBlockState(mid).getValue(BeltBlock.PART));
        assertTrue(p.shownMessages.getLast().message().getString().contains("grate"));
        level.removeBlock(mid.above(), false);
        ((BeltBlockEntity) level.getBlockEntity(mid.west())).setSpeed(64);
        Cow cow = new Cow(EntityType.COW, level);
        cow.setPos(mid.getX() + .5, mid.getY() + .8, mid.getZ() + .5);
        level.getBlockState(mid).entityInside(level, mid, cow);
        // A cow touching the running grated segment gets no x motion.
        assertEquals(0, cow.getDeltaMovement().x);
        ItemEntity item = new ItemEntity(level, mid.getX() + .5, mid.getY() + .8, mid.getZ() + .5, new ItemStack(Items.WHEAT));
        item.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        level.getBlockState(mid).entityInside(level, mid, item);
        // A loose wheat entity with no motion is removed on contact.
        assertTrue(item.isRemoved());
        // Breaking the start segment removes the grated segment as well, and exactly one grate
        // drops nearby.
        level.destroyBlock(mid.west(), false);
        assertTrue(level.getBlockState(mid).isAir());
        var drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(mid).inflate(2), e -> e.getItem().is(ItemRegistry.ITEM_GRATE.get()));
        assertEquals(1, drops.size());
        // Clears every nearby item entity so later tests start clean.
        level.getEntitiesOfClass(ItemEntity.class, new AABB(mid).inflate(3), e -> true).forEach(e -> e.discard());
        p.discard();
    }
}
