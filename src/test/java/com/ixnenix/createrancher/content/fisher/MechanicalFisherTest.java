/*
 * Runs the mechanical fisher in a live world. fisher() builds a walled pond and creates a fresh
 * server player. It then places a fisher from an item whose fishing spot is already set, and
 * drives it with a cogwheel when rpm is non-zero. Tests act through use(), wait with tripUntil(),
 * and check phase, net, speed and output slots. Every fisher() call replaces the static player p,
 * so use() always acts as the player of the latest fisher.
 */
package com.ixnenix.createrancher.content.fisher;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.DataComponentRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MechanicalFisherTest {
    static final Launcher game = Launcher.start();
    /**
     * Reassigned by every fisher() call; use() and the inventory checks read whichever player was
     * made last.
     */
    static ServerPlayer p;

    // A walled pond at y 65, z 3..8 in front of a fisher at (x, 66, 0), turned by a cog at x-1 when rpm != 0.
    static MechanicalFisherBlockEntity fisher(int x, float rpm) {
        // Within x±6, y 64 to 70 and z -3 to 22, everything above y 65 becomes air. Water fills y
        // 65 at z 3 to 8 where |dx| < 5, and the rest of y 64 and y 65 is stone, so the pond is
        // walled on all sides.
        for (BlockPos pos : BlockPos.betweenClosed(x - 6, 64, -3, x + 6, 70, 22))
            game.level.setBlock(pos, pos.getY() > 65 ? Blocks.AIR.defaultBlockState() : pos.getY() == 65 && pos.getZ() >= 3
                    && pos.getZ() <= 8 && Math.abs(pos.getX() - x) < 5 ? Blocks.WATER.defaultBlockState() : Blocks.STONE.defaultBlockState(), 3);
        // A new player is registered with the server each time, so its inventory starts empty and
        // any fish found in it came from this test.
        p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(x + 0.5, 66, -2.5);
        ItemStack item = BlockRegistry.MECHANICAL_FISHER.asStack();
        // Setting the fishing spot component on the item links the placed fisher to (x, 65, 5), a
        // pond block, without a separate linking step.
        item.set(DataComponentRegistry.FISHING_SPOT.get(), new BlockPos(x, 65, 5));
        p.setItemInHand(InteractionHand.MAIN_HAND, item);
        // The use hits the top of the stone at (x, 65, 0), so the fisher lands at (x, 66, 0).
        game.useItemOn(p, InteractionHand.MAIN_HAND, new BlockPos(x, 65, 0), Direction.UP);
        MechanicalFisherBlockEntity be = (MechanicalFisherBlockEntity) game.level.getBlockEntity(new BlockPos(x, 66, 0));
        if (rpm != 0) {
            // The cog sits west of the fisher and gets its speed set directly; a later test
            // removes this block to stop the rotation.
            game.level.setBlock(new BlockPos(x - 1, 66, 0), AllBlocks.COGWHEEL.get().defaultBlockState(), 3);
            ((KineticBlockEntity) game.level.getBlockEntity(new BlockPos(x - 1, 66, 0))).setSpeed(rpm);
        }
        // Two ticks pass before the caller reads the fisher's speed.
        game.tick(2);
        return be;
    }

    static void use(ItemStack held, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /**
     * Returns 0 if done already holds, without ticking. Otherwise it ticks until done holds,
     * capped at 3000 ticks; when the cap is hit the post-increment leaves t at 3001.
     */
    static int tripUntil(MechanicalFisherBlockEntity be, java.util.function.BooleanSupplier done) {
        int t = 0;
        while (!done.getAsBoolean() && t++ < 3000) game.tick();
        return t;
    }

    @Test
    void linkedFisherWithNetAndRotationBringsCatchesForThePlayer() {
        MechanicalFisherBlockEntity be = fisher(2100, 32);
        BlockPos pos = be.getBlockPos();
        assertEquals(new BlockPos(2100, 65, 5), be.getSpot());
        assertEquals(Direction.SOUTH, be.getBlockState().getValue(MechanicalFisherBlock.HORIZONTAL_FACING));
        // Only the size of the speed is compared, not its sign.
        assertEquals(32, Math.abs(be.getSpeed()));
        use(ItemRegistry.FISHING_NET.asStack(), pos);
        assertTrue(be.hasNet());
        assertTrue(p.getMainHandItem().isEmpty());
        // Waits for a catch in output slot 0 with the fisher back at IDLE, which marks one
        // finished trip; the net has then taken one point of damage.
        tripUntil(be, () -> !be.getOutput().getStackInSlot(0).isEmpty() && be.getPhase() == MechanicalFisherBlockEntity.Phase.IDLE);
        assertEquals(1, be.getNet().getDamageValue());

        // An empty-handed use moves the catch into the player's inventory; a sneaking empty-handed
        // use after it takes the net back.
        use(ItemStack.EMPTY, pos);
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(Items.COD) || s.is(Items.SALMON)));
        assertTrue(be.getOutput().getStackInSlot(0).isEmpty());
        p.setShiftKeyDown(true);
        use(ItemStack.EMPTY, pos);
        assertFalse(be.hasNet());
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(ItemRegistry.FISHING_NET.get())));
    }

    @Test
    void linkingNeedsFishableWaterInRange() {
        MechanicalFisherBlockEntity be = fisher(2130, 0);
        // (2130, 65, 0) is stone in front of the pond, so the link is refused as NOT_FISHABLE.
        assertEquals(MechanicalFisherBlockEntity.LinkStatus.NOT_FISHABLE, be.setSpot(new BlockPos(2130, 65, 0)));
        // Water at z 20 is well past the pond and out of range. The refused link leaves the spot
        // at (2130, 65, 5).
        game.level.setBlock(new BlockPos(2130, 65, 20), Blocks.WATER.defaultBlockState(), 3);
        assertEquals(MechanicalFisherBlockEntity.LinkStatus.TOO_FAR, be.setSpot(new BlockPos(2130, 65, 20)));
        assertEquals(new BlockPos(2130, 65, 5), be.getSpot());
        // Given the stone under a pond block, surfaceOf returns the water block above it; under
        // dry stone it returns null.
        assertEquals(new BlockPos(2130, 65, 5), FishingSpots.surfaceOf(game.level, new BlockPos(2130, 64, 5)));
        assertNull(FishingSpots.surfaceOf(game.level, new BlockPos(2130, 64, 0)));
    }

    @Test
    void automationTakesCatchesButNotTheNetAndOnlyInsertsOneNet() {
        MechanicalFisherBlockEntity be = fisher(2160, 0);
        // The handler is taken from the fisher's bottom face.
        IItemHandler handler = game.level.getCapability(Capabilities.ItemHandler.BLOCK, be.getBlockPos(), Direction.DOWN);
        // Slot 1 refuses the bowl, returning it whole.
        assertEquals(Items.BOWL, handler.insertItem(1, new ItemStack(Items.BOWL), false).getItem());
        // Two nets into slot 0 return one, because the fisher holds a single net.
        assertEquals(1, handler.insertItem(0, ItemRegistry.FISHING_NET.asStack(2), false).getCount());
        assertTrue(be.hasNet());
        // With a net already installed, both offered nets come back.
        assertEquals(2, handler.insertItem(0, ItemRegistry.FISHING_NET.asStack(2), false).getCount());
        // The net cannot be extracted through automation.
        assertTrue(handler.extractItem(0, 1, false).isEmpty());
        // Handler slots after slot 0 are one ahead of the output: output slot 2 is read as handler
        // slot 3, which yields all 3 cod and is then empty.
        be.getOutput().setStackInSlot(2, new ItemStack(Items.COD, 3));
        assertEquals(3, handler.extractItem(3, 64, false).getCount());
        assertTrue(handler.getStackInSlot(3).isEmpty());
    }

    @Test
    void tripsNeedRotationAndNoRedstoneAndLosingRotationRecallsTheNet() {
        MechanicalFisherBlockEntity be = fisher(2190, 32);
        BlockPos lever = be.getBlockPos().east();
        game.level.setBlock(lever, Blocks.LEVER.defaultBlockState().setValue(LeverBlock.FACE, AttachFace.FLOOR), 3);
        // An empty-handed use on the floor lever powers it before the net goes in.
        use(ItemStack.EMPTY, lever);
        use(ItemRegistry.FISHING_NET.asStack(), be.getBlockPos());
        // Powered, the fisher stays IDLE despite rotation and a net.
        game.tick(20);
        assertEquals(MechanicalFisherBlockEntity.Phase.IDLE, be.getPhase());
        // Turning the lever off lets a trip start within 20 ticks.
        use(ItemStack.EMPTY, lever);
        game.tick(20);
        assertEquals(MechanicalFisherBlockEntity.Phase.LAUNCHING, be.getPhase());

        // Removing the cog west of the fisher takes its rotation away. Within two ticks the speed
        // is 0 and the fisher is IDLE, with an undamaged net and no catch.
        game.level.removeBlock(be.getBlockPos().west(), false);
        game.tick(2);
        assertEquals(0, be.getSpeed());
        assertEquals(MechanicalFisherBlockEntity.Phase.IDLE, be.getPhase());
        assertEquals(0, be.getNet().getDamageValue());
        assertTrue(be.getOutput().getStackInSlot(0).isEmpty());
    }

    @Test
    void stressIsFlatAcrossSpeedsAndAWornNetBreaksAfterItsLastHaul() {
        MechanicalFisherBlockEntity be = fisher(2220, 16);
        double stress = com.ixnenix.createrancher.CommonConfig.MECHANICAL_FISHER_STRESS.get();
        // Stress applied times speed equals the configured stress at both 16 and 128 rpm, so the
        // total stays flat; for example, a configured S gives S/16 per rpm at 16.
        assertEquals(stress, be.calculateStressApplied() * 16, 1e-3);
        be.setSpeed(128);
        assertEquals(stress, be.calculateStressApplied() * 128, 1e-3);
        be.setSpeed(0);
        // At speed 0 the raw value itself equals the configured stress.
        assertEquals(stress, be.calculateStressApplied(), 1e-3);
        be.setSpeed(16);

        // A net one point below its maximum damage is used up on its next trip, yet that trip's
        // catch still reaches slot 0.
        ItemStack net = ItemRegistry.FISHING_NET.asStack();
        net.setDamageValue(net.getMaxDamage() - 1);
        use(net, be.getBlockPos());
        tripUntil(be, () -> !be.hasNet());
        assertFalse(be.hasNet());
        assertFalse(be.getOutput().getStackInSlot(0).isEmpty());
    }
}
