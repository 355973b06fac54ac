/*
 * Drives the fishing net end to end on the game started by Launcher. caster builds a stone floor
 * with a water pool and adds a player holding a net, cast uses the net and ticks until the thrown
 * FishingNetEntity settles, and drops collects nearby item entities. The tests cover reeling a
 * bite into cod or salmon, reeling with no bite or from land and the wear each costs, and how many
 * items catchFish rolls with and without the treasure hunter enchantment. Each caster call
 * rebuilds its area, so tests can reuse the same x.
 */
package com.ixnenix.createrancher.content.net;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class FishingNetTest {
    static final Launcher game = Launcher.start();
    /**
     * Only the column at X gets water from caster, so X + 20 and X + 40 give dry stone ground.
     */
    static final int X = 2250;

    /**
     * Blocks above y 65 become air, and y 64 to 65 becomes water only at X, for z 3 to 12 and
     * under 6 blocks from x; the rest, including the y 63 floor, is stone. The player stands on
     * stone at z 0.5 facing yaw 0, which is +z, toward the pool, and a positive pitch tilts the
     * view down.
     */
    static ServerPlayer caster(int x, float pitch) {
        for (BlockPos pos : BlockPos.betweenClosed(x - 6, 63, -3, x + 6, 70, 14))
            game.level.setBlock(pos, pos.getY() > 65 ? Blocks.AIR.defaultBlockState() : pos.getY() > 63 && x == X && pos.getZ() >= 3
                    && pos.getZ() <= 12 && Math.abs(pos.getX() - x) < 6 ? Blocks.WATER.defaultBlockState() : Blocks.STONE.defaultBlockState(), 3);
        // Each call adds a new player with a random profile id, so no two casts share an owner.
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.moveTo(x + 0.5, 66, 0.5, 0, pitch);
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemRegistry.FISHING_NET.asStack());
        return p;
    }

    /**
     * Using the net must set the player's fishing field to a FishingNetEntity; up to 100 ticks
     * then let it fly until it floats or lands.
     */
    static FishingNetEntity cast(ServerPlayer p) {
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertInstanceOf(FishingNetEntity.class, p.fishing);
        FishingNetEntity net = (FishingNetEntity) p.fishing;
        for (int i = 0; i < 100 && !(net.isOnWater() || net.onGround()); i++) game.tick();
        return net;
    }

    /**
     * The box reaches two blocks past caster's area on x and z, so drops anywhere near the pool
     * are found.
     */
    static List<ItemEntity> drops(int x) {
        return game.level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 8, 60, -5, x + 8, 75, 16), e -> true);
    }

    @Test
    void playerCastsNetIntoWaterAndReelsInFish() {
        ServerPlayer p = caster(X, 20);
        FishingNetEntity net = cast(p);
        assertTrue(net.isOnWater());
        // Waits up to 1500 ticks for a bite before reeling in.
        for (int i = 0; i < 1500 && !net.isBiting(); i++) game.tick();
        assertTrue(net.isBiting());
        // Reeling during a bite must remove the net, clear the player's fishing field, spawn only
        // cod or salmon, and cost exactly one durability.
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertTrue(net.isRemoved());
        assertNull(p.fishing);
        List<ItemEntity> caught = drops(X);
        assertFalse(caught.isEmpty());
        assertTrue(caught.stream().allMatch(e -> e.getItem().is(Items.COD) || e.getItem().is(Items.SALMON)));
        assertEquals(1, p.getMainHandItem().getDamageValue());
        // The catch is discarded so later tests at X start with no drops.
        caught.forEach(ItemEntity::discard);
    }

    @Test
    void reelingWithoutBiteCatchesNothingAndNetOnGroundWearsTwice() {
        ServerPlayer p = caster(X, 20);
        cast(p);
        // Reeling before any bite drops nothing and leaves the net undamaged.
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertNull(p.fishing);
        assertTrue(drops(X).isEmpty());
        assertEquals(0, p.getMainHandItem().getDamageValue());

        // At X + 20 there is no water, so the net lands on stone; reeling it from land costs two
        // durability.
        ServerPlayer q = caster(X + 20, 20);
        FishingNetEntity net = cast(q);
        assertTrue(net.isOnLand());
        game.useItem(q, InteractionHand.MAIN_HAND);
        assertEquals(2, q.getMainHandItem().getDamageValue());

        ServerPlayer r = caster(X + 40, 20);
        net = cast(r);
        // With a bowl in hand instead of the net, retrieve on a fresh net stack must return 0;
        // this net was never reeled, so it is discarded by hand.
        r.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOWL));
        assertEquals(0, net.retrieve(ItemRegistry.FISHING_NET.asStack()));
        net.discard();
    }

    @Test
    void oneHaulRollsOneToFourTimesAndOnlyTreasureHuntersFindTreasure() {
        ServerPlayer p = caster(X, 20);
        FishingNetEntity net = cast(p);
        for (int i = 0; i < 1500 && !net.isBiting(); i++) game.tick();
        // The enchanted copy gets treasure hunter level 1, and the player's own net stays
        // unenchanted for the plain hauls.
        ItemStack hunter = p.getMainHandItem().copy();
        var enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.upgrade(game.registryAccess.registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(FishingNetItem.TREASURE_HUNTER), 1);
        EnchantmentHelper.setEnchantments(hunter, enchantments.toImmutable());
        // catchFish is called directly without reeling, so the net stays; within 100 hauls the
        // enchanted copy must turn up a name tag.
        assertTrue(IntStream.range(0, 100).anyMatch(i -> net.catchFish(hunter, p).stream().anyMatch(s -> s.is(Items.NAME_TAG))));
        int most = 0;
        // Across 200 plain hauls each size stays within MIN_CATCHES and MAX_CATCHES, none holds a
        // name tag, and the largest must reach MAX_CATCHES at least once.
        for (int i = 0; i < 200; i++) {
            List<ItemStack> caught = net.catchFish(p.getMainHandItem(), p);
            int n = caught.size();
            assertTrue(n >= FishingNetEntity.MIN_CATCHES && n <= FishingNetEntity.MAX_CATCHES, "rolls " + n);
            assertTrue(caught.stream().noneMatch(s -> s.is(Items.NAME_TAG)));
            most = Math.max(most, n);
        }
        assertEquals(FishingNetEntity.MAX_CATCHES, most);
        net.discard();
    }
}
