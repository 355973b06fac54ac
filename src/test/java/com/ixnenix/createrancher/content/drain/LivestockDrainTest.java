/*
 * Tests livestock drains. These are blocks that join into groups sharing one tank. They collect
 * milk from a cow and stew from a mooshroom standing on them, and they trade fluid with buckets,
 * bottles, potions and pipes. They report how full they are as comparator output. Each test first
 * builds a fresh patch of drains with drains(), because the level is shared. The tests cover group
 * size limits, splitting, even spreading of contents, capacity and keeping suspicious stew
 * effects.
 */
package com.ixnenix.createrancher.content.drain;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.ixnenix.createrancher.mixin.MushroomCowAccessor;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LivestockDrainTest {
    static final Launcher game = Launcher.start();

    // Drains at y 65 on stone, w along x and d along z from (x, 65, 0).
    static LivestockDrainBlockEntity drains(int x, int w, int d) {
        // Clears a box around the patch with margin: stone at y 64 and air up to y 70. This
        // removes anything left at the same coordinates.
        for (BlockPos pos : BlockPos.betweenClosed(x - 2, 64, -2, x + w + 1, 70, d + 1))
            game.level.setBlock(pos, pos.getY() == 64 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
        for (int i = 0; i < w; i++)
            for (int j = 0; j < d; j++)
                game.level.setBlock(new BlockPos(x + i, 65, j), BlockRegistry.LIVESTOCK_DRAIN.getDefaultState(), 3);
        // One tick lets the new drains find their neighbours and form groups.
        game.tick();
        return drain(x, 0);
    }

    static LivestockDrainBlockEntity drain(int x, int z) {
        return (LivestockDrainBlockEntity) game.level.getBlockEntity(new BlockPos(x, 65, z));
    }

    static <T extends Mob> T onDrain(EntityType<T> type, int x) {
        T mob = type.create(game.level);
        // The mob stands centred on top of the drain at (x, 65, 0).
        mob.setPos(x + 0.5, 66, 0.5);
        game.level.addFreshEntity(mob);
        return mob;
    }

    static ServerPlayer player(ItemStack held, BlockPos at) {
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        // The player stands one and a half blocks towards -z from the target and uses the held
        // item on its top at once. The player is returned so the test can check the inventory.
        p.setPos(at.getX() + 0.5, 66, at.getZ() - 1.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        game.useItemOn(p, InteractionHand.MAIN_HAND, at, Direction.UP);
        return p;
    }

    @Test
    void cowStandingOnDrainsIsMilkedIntoTheirSharedTank() {
        LivestockDrainBlockEntity drain = drains(2300, 2, 2);
        BlockPos pos = drain.getBlockPos();
        // An empty group gives a comparator signal of 0.
        assertEquals(0, game.level.getBlockState(pos).getAnalogOutputSignal(game.level, pos));
        var cow = onDrain(EntityType.COW, 2300);
        game.tick(60);
        FluidStack milk = drain.getGroup().getContents().getFirst();
        assertTrue(milk.is(NeoForgeMod.MILK.get()));
        assertTrue(milk.getAmount() >= 100, "milk " + milk.getAmount());
        // Another drain in the group reports a share of the milk, so the contents are spread
        // across members.
        assertTrue(drain(2301, 1).getShareAmount() > 0);
        assertTrue(game.level.getBlockState(pos).getAnalogOutputSignal(game.level, pos) > 0);
        cow.discard();
    }

    @Test
    void drainsJoinIntoGroupsOfAtMostSixteenBySixteenAndSplitWhenBroken() {
        LivestockDrainBlockEntity square = drains(2310, 2, 2);
        assertEquals(4, square.getGroup().size());
        // The north-west corner has drains to its south and east, so its SOUTH_EAST connection is
        // set.
        assertEquals(4 * LivestockDrainGroup.CAPACITY, square.getGroup().getCapacity());
        assertTrue(game.level.getBlockState(square.getBlockPos()).getValue(LivestockDrainBlock.SOUTH_EAST));

        // Seventeen drains in a row exceed the 16 limit. Drains 2320 to 2335 form one group, and
        // drain 2336 stands alone, so the EAST side of drain 2335 is not joined.
        LivestockDrainBlockEntity row = drains(2320, 17, 1);
        assertEquals(16, row.getGroup().size());
        assertEquals(1, drain(2336, 0).getGroup().size());
        assertFalse(game.level.getBlockState(new BlockPos(2335, 65, 0)).getValue(LivestockDrainBlock.EAST));

        // Removing drain 2325 splits the group. Drains 2320 to 2324 make a group of 5, and drains
        // 2326 to 2335 make a group of 10.
        game.level.removeBlock(new BlockPos(2325, 65, 0), false);
        game.tick();
        assertEquals(5, row.getGroup().size());
        assertEquals(10, drain(2326, 0).getGroup().size());
    }

    @Test
    void bucketsBottlesAndPipesFillAndEmptyTheGroup() {
        LivestockDrainBlockEntity drain = drains(2350, 2, 2);
        BlockPos pos = drain.getBlockPos();
        player(new ItemStack(Items.WATER_BUCKET), pos);
        assertEquals(1000, drain.getGroup().getTotalAmount());
        game.tick(12);
        // After 12 ticks the 1000 of water has evened out: 1000 / 4 = 250 per drain.
        assertEquals(250, drain(2351, 1).getShareAmount());

        var pipe = game.level.getCapability(Capabilities.FluidHandler.BLOCK, new BlockPos(2351, 65, 1), Direction.UP);
        assertEquals(500, pipe.fill(new FluidStack(NeoForgeMod.MILK.get(), 500), FluidAction.EXECUTE));
        // Water and milk are held side by side, so the handler reports two tanks.
        assertEquals(2, pipe.getTanks());
        List<Component> goggles = new ArrayList<>();
        assertTrue(drain.addToGoggleTooltip(goggles, false));
        String shown = String.join("|", goggles.stream().map(Component::getString).toList());
        // The total is 1000 water plus 500 milk, or 1,500. The capacity is 4 × CAPACITY, or 6,000.
        assertTrue(shown.contains("1,500") && shown.contains("6,000"), shown);
        // Asking for 800 milk returns only the 500 the group holds.
        assertEquals(500, pipe.drain(new FluidStack(NeoForgeMod.MILK.get(), 800), FluidAction.EXECUTE).getAmount());
        // Of the 9000 offered, only 5000 fits: 6000 capacity minus the 1000 water already there.
        assertEquals(5000, pipe.fill(new FluidStack(Fluids.WATER, 9000), FluidAction.EXECUTE));
        // A full group gives the highest comparator signal, 15.
        assertEquals(15, game.level.getBlockState(pos).getAnalogOutputSignal(game.level, pos));
        assertEquals(0, pipe.fill(new FluidStack(Fluids.WATER, 1), FluidAction.EXECUTE));

        ServerPlayer p = player(new ItemStack(Items.BUCKET), pos);
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(Items.WATER_BUCKET)));
        // The empty bucket takes 1000, so the total goes from 6000 to 5000.
        assertEquals(5000, drain.getGroup().getTotalAmount());
        p = player(new ItemStack(Items.GLASS_BOTTLE), pos);
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(Items.POTION)));
        // The glass bottle takes 250, leaving 4750, and becomes a potion.
        assertEquals(4750, drain.getGroup().getTotalAmount());
        player(PotionContents.createItemStack(Items.POTION, Potions.WATER), pos);
        // The water potion pours its 250 back, bringing the total to 5000.
        assertEquals(5000, drain.getGroup().getTotalAmount());
    }

    @Test
    void mooshroomsGiveStewAndSuspiciousStewKeepsItsEffects() {
        LivestockDrainBlockEntity red = drains(2380, 1, 1);
        MushroomCow moo = onDrain(EntityType.MOOSHROOM, 2380);
        game.tick(20);
        // A mooshroom of the default variant gives plain mushroom stew.
        assertTrue(red.getGroup().getContents().getFirst().is(FluidRegistry.MUSHROOM_STEW.get().getSource()));
        moo.discard();

        LivestockDrainBlockEntity brown = drains(2390, 1, 1);
        moo = onDrain(EntityType.MOOSHROOM, 2390);
        // A brown mooshroom given stew effects through the accessor gives suspicious stew. The
        // fluid carries the same effects component, and the mooshroom still has its effects
        // afterwards.
        moo.setVariant(MushroomCow.MushroomType.BROWN);
        var effects = new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.BLINDNESS, 100)));
        ((MushroomCowAccessor) moo).createrancher$setStewEffects(effects);
        game.tick(20);
        FluidStack stew = brown.getGroup().getContents().getFirst();
        assertTrue(stew.is(FluidRegistry.SUSPICIOUS_STEW.get().getSource()));
        assertEquals(effects, stew.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
        assertEquals(effects, ((MushroomCowAccessor) moo).createrancher$getStewEffects());
        moo.discard();
    }
}
