/*
 * Tests the mechanical shearer with real sheep. shearer clears a stone pad and places a shearer
 * with speed set, sheep adds one, and wool and cleanUp find or remove entities around a given x.
 * Shorn wool is held in the block while something on its side asks for items, dropped after a
 * short wait when it is only looked at, and dropped at once when nothing asks. Breaking the block
 * drops any held wool, at the ship's world position when the shearer sits on a sable sub-level.
 * Each test uses its own x, so the areas never overlap.
 */
package com.ixnenix.createrancher.content.shearer;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import dev.ryanhcode.sable.companion.Pose;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MechanicalShearerTest {
    static final Launcher game = Launcher.start();

    /**
     * Lays stone at y 64 and air from 65 to 68 over an 11 by 11 square, then places the shearer in
     * the middle on the stone.
     */
    static BlockPos shearer(int x) {
        for (int dx = -5; dx <= 5; dx++)
            for (int dz = -5; dz <= 5; dz++) {
                game.level.setBlock(new BlockPos(x + dx, 64, dz), Blocks.STONE.defaultBlockState(), 3);
                for (int y = 65; y <= 68; y++)
                    game.level.setBlock(new BlockPos(x + dx, y, dz), Blocks.AIR.defaultBlockState(), 3);
            }
        BlockPos pos = new BlockPos(x, 65, 0);
        game.level.setBlock(pos, BlockRegistry.MECHANICAL_SHEARER.getDefaultState(), 3);
        ((MechanicalShearerBlockEntity) game.level.getBlockEntity(pos)).setSpeed(128);
        return pos;
    }

    static Sheep sheep(double x, double z) {
        Sheep s = EntityType.SHEEP.create(game.level);
        s.setPos(x, 65, z);
        game.level.addFreshEntity(s);
        return s;
    }

    /**
     * Counts only white wool item entities within 6 blocks sideways of the shearer.
     */
    static List<ItemEntity> wool(int x) {
        return game.level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 6, 60, -6, x + 6, 72, 6), i -> i.getItem().is(Items.WHITE_WOOL));
    }

    /**
     * Discards every non-player entity in the area, including sheep and drops, so later tests
     * start clear.
     */
    static void cleanUp(int x) {
        game.level.getEntitiesOfClass(Entity.class, new AABB(x - 6, 60, -6, x + 6, 72, 6), e -> !(e instanceof Player)).forEach(Entity::discard);
    }

    /**
     * Adds up item counts across every slot of the handler.
     */
    static int count(IItemHandler h) {
        int n = 0;
        for (int i = 0; i < h.getSlots(); i++)
            n += h.getStackInSlot(i).getCount();
        return n;
    }

    @Test
    void placedShearerShearsSheepAndWoolDrops() {
        int x = 1300;
        shearer(x);
        // Removes the ready-made shearer so the player can place one from the north side onto the
        // stone's top face.
        game.level.removeBlock(new BlockPos(x, 65, 0), false);
        Player p = game.player;
        p.getInventory().selected = 0;
        p.setShiftKeyDown(false);
        p.setItemInHand(InteractionHand.MAIN_HAND, BlockRegistry.MECHANICAL_SHEARER.asStack());
        p.setPos(x + .5, 65, -3.5);
        game.useItemOn(p, InteractionHand.MAIN_HAND, new BlockPos(x, 64, 0), Direction.UP);
        MechanicalShearerBlockEntity be = (MechanicalShearerBlockEntity) game.level.getBlockEntity(new BlockPos(x, 65, 0));
        // Nothing powers the placed shearer here, so its speed is set directly.
        be.setSpeed(128);
        Sheep s = sheep(x + 2.5, 1.5);
        // The sheep at x + 2.5, z 1.5 is within reach; after 200 ticks it must be shorn, and with
        // nothing pulling, its wool lies on the ground.
        game.tick(200);
        assertTrue(s.isSheared());
        assertFalse(wool(x).isEmpty(), "wool dropped with nothing to take it");
        cleanUp(x);
    }

    @Test
    void woolWaitsForAPullerAndLooksExpire() {
        int x = 1320;
        BlockPos pos = shearer(x);
        IItemHandler beside = game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.EAST);
        // The null-side handler is used below to show that insertion is refused and that the held
        // wool can still be drained.
        IItemHandler afar = game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        Sheep s = sheep(x + 2.5, 1.5);
        for (int i = 0; i < 200 && !s.isSheared(); i++) {
            // A simulated extract each tick takes nothing but marks a puller, so the wool is kept
            // instead of dropped.
            beside.extractItem(0, 64, true);
            game.tick();
        }
        assertTrue(s.isSheared());
        assertTrue(wool(x).isEmpty(), "wool kept for the puller");
        int held = count(beside);
        assertTrue(held >= 1);
        ItemStack stack = new ItemStack(Items.WHITE_WOOL);
        // The null side hands back the very stack it was offered, yet lets all of the held wool be
        // extracted.
        assertSame(stack, afar.insertItem(0, stack, false), "insertion refused");
        assertEquals(held, afar.extractItem(0, 64, false).getCount());
        // Sixty more ticks drop nothing, because the wool was already taken.
        game.tick(60);
        assertTrue(wool(x).isEmpty());
        cleanUp(x);

        // Only looked at (no pull): the wool waits a short while, then drops.
        x = 1340;
        pos = shearer(x);
        IItemHandler look = game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.EAST);
        s = sheep(x + 2.5, 1.5);
        for (int i = 0; i < 200 && !s.isSheared(); i++) {
            // Only reading the slot counts as looking; after 45 more ticks the shearer is empty
            // and the wool lies on the ground.
            look.getStackInSlot(0);
            game.tick();
        }
        assertTrue(s.isSheared());
        assertTrue(wool(x).isEmpty());
        assertTrue(count(look) >= 1);
        game.tick(45);
        assertEquals(0, count(game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null)));
        assertFalse(wool(x).isEmpty(), "untaken wool dropped");
        cleanUp(x);
    }

    @Test
    void onlyShearableMobsAreShearedAndBreakingDropsWaitingWool() {
        int x = 1360;
        BlockPos pos = shearer(x);
        Sheep shorn = sheep(x + 2.5, 1.5);
        shorn.setSheared(true);
        Sheep lamb = sheep(x - 1.5, 1.5);
        lamb.setBaby(true);
        var cow = EntityType.COW.create(game.level);
        cow.setPos(x + .5, 65, 2.5);
        game.level.addFreshEntity(cow);
        Sheep outside = sheep(x + 5.5, 0.5);
        // Inflating the block's box by 3 sideways and 1 vertically reaches from x - 3 to x + 4.
        // The shorn sheep, the lamb and the cow are inside yet not shearable, and the sheep at x +
        // 5.5 is outside, so the list is empty.
        assertEquals(List.of(), Shearing.shearableIn(game.level, new AABB(pos).inflate(3, 1, 3)));
        game.tick(100);
        assertTrue(wool(x).isEmpty());
        assertFalse(outside.isSheared(), "out of reach");
        assertTrue(cow.isAlive());

        IItemHandler beside = game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.EAST);
        // A fresh sheep; a one-item simulated extract each tick keeps its wool waiting in the
        // block.
        Sheep s = sheep(x + 1.5, -1.5);
        for (int i = 0; i < 200 && !s.isSheared(); i++) {
            beside.extractItem(0, 1, true);
            game.tick();
        }
        assertTrue(wool(x).isEmpty());
        int held = count(beside);
        // Breaking the block without its own drop must spill exactly the held count as wool.
        game.level.destroyBlock(pos, false);
        assertEquals(held, wool(x).stream().mapToInt(i -> i.getItem().getCount()).sum(), "waiting wool dropped when broken");
        cleanUp(x);
    }

    /**
     * A minimal SubLevelAccess whose accessors come from the record's components, enough to
     * register a sub-level around the shearer.
     */
    record Ship(UUID getUniqueId, BoundingBox bounds, Pose logicalPose) implements SubLevelAccess {}

    @Test
    void brokenOnASubLevelDropsWaitingWoolWhereTheShipIs() {
        int x = 1380;
        BlockPos pos = shearer(x);
        // The ship's blocks stand three blocks further south in the world.
        Ship ship = new Ship(UUID.randomUUID(), new BoundingBox(x - 1, 64, -1, x + 1, 66, 1),
                new Pose(new Vec3(0, 0, 3), new Quaterniond(), Vec3.ZERO));
        // The ship's bounds cover the shearer's block; the sheep stands just outside them in the
        // plain world.
        SableCompanion.INSTANCE.add(game.level, ship);
        try {
            IItemHandler beside = game.level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.EAST);
            Sheep s = sheep(x + 1.5, 1.5);
            for (int i = 0; i < 200 && !s.isSheared(); i++) {
                beside.extractItem(0, 1, true);
                game.tick();
            }
            assertTrue(s.isSheared());
            assertTrue(wool(x).isEmpty());
            game.level.destroyBlock(pos, false);
            assertFalse(wool(x).isEmpty());
            // Drops must lie beyond z 3, shifted by the ship's pose, rather than near the block's
            // own z of 0.
            assertTrue(wool(x).stream().allMatch(i -> i.getZ() > 3), "dropped at the ship's place in the world");
        } finally {
            // Unregisters the ship and clears entities even when an assertion fails, so no
            // sub-level is left over this area.
            SableCompanion.INSTANCE.getAll(game.level).remove(ship);
            cleanUp(x);
        }
    }
}
