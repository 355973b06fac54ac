/*
 * Checks manure items and blocks through real uses in the shared world. set places a block and
 * returns its position, so placements chain in one expression. player puts the launcher's server
 * player at a fixed spot with an item in hand. use applies that item to a block's top face and
 * reports whether the action was consumed.
 */
package com.ixnenix.createrancher.content.manure;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class ManureTest {
    static final Launcher game = Launcher.start();

    static ServerPlayer player(ItemStack held) {
        ServerPlayer p = game.player;
        p.setPos(4044.5, 66, 3.5);
        p.setItemInHand(MAIN_HAND, held);
        return p;
    }

    static BlockPos set(BlockPos pos, Block block) {
        game.level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }

    static boolean use(ServerPlayer p, BlockPos pos) {
        return game.useItemOn(p, MAIN_HAND, pos, Direction.UP).consumesAction();
    }

    @Test
    void manureGrowsCropsByHandAndFromADispenser() {
        // Farmland at y 64 with wheat above it; manure used on the wheat must age it and take one
        // item, 3 to 2.
        BlockPos crop = set(set(new BlockPos(4040, 64, 0), Blocks.FARMLAND).above(), Blocks.WHEAT);
        ServerPlayer p = player(new ItemStack(ItemRegistry.MANURE.get(), 3));
        assertTrue(use(p, crop));
        assertTrue(game.level.getBlockState(crop).getValue(CropBlock.AGE) > 0);
        assertEquals(2, p.getMainHandItem().getCount());
        BlockPos crop2 = set(set(new BlockPos(4042, 64, 0), Blocks.FARMLAND).above(), Blocks.WHEAT), disp = crop2.west();
        // The dispenser sits west of the second crop, facing east onto it; one scheduled tick and
        // three game ticks let it fire once.
        game.level.setBlock(disp, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
        var be = (DispenserBlockEntity) game.level.getBlockEntity(disp);
        be.setItem(0, new ItemStack(ItemRegistry.MANURE.get(), 2));
        game.level.scheduleTick(disp, Blocks.DISPENSER, 1);
        game.tick(3);
        assertTrue(game.level.getBlockState(crop2).getValue(CropBlock.AGE) > 0);
        set(crop2, Blocks.STONE);
        // The dispenser held 2 and the first shot used one. A count still of 1 means the shot at
        // stone neither used nor dropped the manure.
        game.level.scheduleTick(disp, Blocks.DISPENSER, 1);
        game.tick(3);
        assertEquals(1, be.getItem(0).getCount());
    }

    @Test
    void hoeTillsManureBlockUnderAirAndDungLayersStackWithoutMelting() {
        BlockPos block = set(new BlockPos(4046, 64, 0), BlockRegistry.MANURE_BLOCK.get());
        set(block.above(), Blocks.STONE);
        ServerPlayer p = player(new ItemStack(Items.IRON_HOE));
        // The hoe fails while a block sits above the manure block and tills it to manure farmland
        // once that space is air; seeds then plant on it.
        assertFalse(use(p, block));
        set(block.above(), Blocks.AIR);
        assertTrue(use(p, block));
        assertTrue(game.level.getBlockState(block).is(BlockRegistry.MANURE_FARMLAND.get()));
        p.setItemInHand(MAIN_HAND, new ItemStack(ItemRegistry.ALFALFA_SEEDS.get()));
        assertTrue(use(p, block));

        BlockPos dung = set(set(new BlockPos(4048, 64, 0), Blocks.STONE).above(), Blocks.AIR);
        p.setItemInHand(MAIN_HAND, new ItemStack(BlockRegistry.DUNG.get(), 3));
        // The first use places a dung layer on the stone's top face, and the second, aimed at that
        // layer, adds to it, giving 2 of the 3 held.
        use(p, dung.below());
        use(p, dung);
        var state = game.level.getBlockState(dung);
        assertEquals(2, state.getValue(SnowLayerBlock.LAYERS));
        set(dung.east(), Blocks.LAVA);
        // A random tick beside lava leaves the state unchanged. Breaking the block drops one dung
        // per layer, 2 here; they are counted inside the block's box, then discarded so later
        // tests do not pick them up.
        state.randomTick(game.level, dung, game.level.random);
        assertEquals(state, game.level.getBlockState(dung));
        set(dung.east(), Blocks.AIR);
        game.breakBlock(p, dung);
        var drops = game.level.getEntitiesOfClass(ItemEntity.class, new AABB(dung));
        assertEquals(2, drops.stream().filter(e -> e.getItem().is(BlockRegistry.DUNG.asItem())).mapToInt(e -> e.getItem().getCount()).sum());
        drops.forEach(ItemEntity::discard);
    }
}
