/*
 * Checks how a player sneaking with a Mechanical Herder, Feeder or Fisher in hand picks a target
 * block, and how that pick is kept and dropped. hold puts the server player and the client player
 * into one known state. Picks are made from the client side by right-click, left-click or a
 * SelectMachineTargetPacket, and are always read back from the server player through
 * MachineTargets.get. hold turns sneaking on for both players, so the AfterEach hook turns it off
 * again.
 */
package com.ixnenix.createrancher.content.target;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.*;
import com.simibubi.create.AllBlocks;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import standin.Launcher;

class MachineTargetsTest {
    static final BlockPos GROUND = new BlockPos(100, 64, 10);
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    private static Launcher hold(ItemStack stack) {
        Launcher game = Launcher.start();
        for (Player p : new Player[] {game.player, game.clientPlayer}) {
            p.getInventory().clearContent();
            p.getInventory().selected = 0;
            // A copy goes into the hand, so the caller's stack keeps its own components for later
            // checks, as with saved's tooltip.
            p.setItemInHand(MAIN, stack.copy());
            p.setPos(100.5, 65, 12.5);
            p.setShiftKeyDown(true);
            // Drops any pick that an earlier test left on the player.
            p.removeData(AttachmentRegistry.PICKED_TARGET);
        }
        game.level.setBlock(GROUND, Blocks.STONE.defaultBlockState(), 3);
        return game;
    }

    private static String key(Component c) {
        return ((TranslatableContents) c.getContents()).getKey();
    }

    private static BlockPos target(Player p) {
        return MachineTargets.get(p, p.getMainHandItem());
    }

    /** Looks at the block's centre and left-clicks; true when the attack was cancelled. */
    private static boolean leftClick(Launcher game, BlockPos looked) {
        // Aims the client player at the block centre: yaw is atan2(-dx, dz) and pitch is minus
        // atan2(dy, horizontal distance), both in degrees. For GROUND seen from the player's spot,
        // dx is 0 and dz is -2, so yaw is ±180 (north), and the negative dy gives a positive,
        // downward pitch.
        Vec3 d = Vec3.atCenterOf(looked).subtract(game.clientPlayer.getEyePosition());
        game.clientPlayer.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        game.clientPlayer.setXRot((float) Math.toDegrees(-Math.atan2(d.y, Math.hypot(d.x, d.z))));
        // attack tells whether the attack went ahead, hence the negation.
        return !game.attack();
    }

    private static void release(Launcher game) {
        // Releasing the key and ticking makes the next click a new press; while the key stays
        // held, every attack keeps being cancelled, as the herder test checks.
        game.minecraft.options.keyAttack.setDown(false);
        game.tick();
    }

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @AfterEach
    void unshift() {
        Launcher game = Launcher.start();
        game.player.setShiftKeyDown(false);
        game.clientPlayer.setShiftKeyDown(false);
    }

    @Test
    void herderPicksADropOffThatTheServerKeepsUntilLeftClicked() {
        Launcher game = hold(BlockRegistry.MECHANICAL_HERDER.asStack());
        // A sneaking right-click picks the stone itself and, as checked below, places no herder
        // above it.
        game.useItemOn(game.clientPlayer, MAIN, GROUND, Direction.UP);
        assertEquals(GROUND, target(game.player));
        assertTrue(game.level.getBlockState(GROUND.above()).isAir());

        assertTrue(leftClick(game, GROUND));
        assertNull(target(game.player));
        assertTrue(leftClick(game, GROUND), "a held button keeps cancelling the attack");
        release(game);

        game.useItemOn(game.clientPlayer, MAIN, GROUND, Direction.UP);
        // A left-click aimed three blocks east is not cancelled and leaves the new pick in place,
        // which is why the next right-click on GROUND toggles it off.
        assertFalse(leftClick(game, GROUND.east(3)));
        release(game);
        game.useItemOn(game.clientPlayer, MAIN, GROUND, Direction.UP);
        assertNull(target(game.player), "picking the same block again drops it");
    }

    @Test
    void picksAreForgottenWhenStaleAndFarOnesRefused() {
        ItemStack saved = BlockRegistry.MECHANICAL_HERDER.asStack();
        saved.set(DataComponentRegistry.DROP_OFF.get(), GROUND.north());
        Launcher game = hold(saved);
        // A DROP_OFF stored on the stack counts as the pick until a new one is made.
        assertEquals(GROUND.north(), target(game.player));
        List<Component> lines = saved.getTooltipLines(Item.TooltipContext.EMPTY, game.clientPlayer, TooltipFlag.NORMAL);
        assertEquals("createrancher.tooltip.drop_off", key(lines.getLast()));
        // toggle moves the pick onto the player and strips DROP_OFF from the stack the server
        // player holds.
        MachineTargets.toggle(game.clientPlayer, GROUND, Component.literal("picked"));
        assertEquals(GROUND, target(game.player));
        assertFalse(game.player.getMainHandItem().has(DataComponentRegistry.DROP_OFF.get()));

        // Changing the selected slot and then ticking forgets the pick.
        game.player.getInventory().selected = 1;
        game.tick();
        assertFalse(game.player.hasData(AttachmentRegistry.PICKED_TARGET));
        game.player.getInventory().selected = 0;
        assertNull(target(game.player));

        // The server refuses a spot 30 blocks away but takes one 5 blocks away, and an empty
        // choice clears the pick.
        PacketDistributor.sendToServer(new SelectMachineTargetPacket(Optional.of(GROUND.east(30))));
        assertNull(target(game.player), "out of reach");
        PacketDistributor.sendToServer(new SelectMachineTargetPacket(Optional.of(GROUND.east(5))));
        assertEquals(GROUND.east(5), target(game.player));
        PacketDistributor.sendToServer(new SelectMachineTargetPacket(Optional.empty()));
        assertNull(target(game.player));
    }

    @Test
    void feederAndFisherPickTheirTargets() {
        Launcher game = hold(BlockRegistry.MECHANICAL_FEEDER.asStack());
        BlockPos depot = GROUND.east(2).above();
        game.level.setBlock(depot, AllBlocks.DEPOT.getDefaultState(), 3);
        game.useItemOn(game.clientPlayer, MAIN, depot, Direction.UP);
        assertEquals(depot, target(game.player));
        game.useItemOn(game.clientPlayer, MAIN, depot, Direction.UP);
        assertNull(target(game.player));

        hold(BlockRegistry.MECHANICAL_FISHER.asStack());
        BlockPos water = GROUND.west(3);
        game.level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        game.level.setBlock(water.above(), Blocks.WATER.defaultBlockState(), 3);
        // Clicking the lower of two stacked water blocks picks the one above it.
        game.useItemOn(game.clientPlayer, MAIN, water, Direction.UP);
        assertEquals(water.above(), target(game.player), "the surface is the spot");
        assertTrue(leftClick(game, water));
        assertNull(target(game.player));
        release(game);
    }
}
