/*
 * Tests grills made by using a grate on a campfire or a cauldron; a beef smoking recipe is added
 * once when the class loads. Each test builds its block at its own x and uses a fresh player from
 * player(). full() counts occupied grill slots, and dropped() totals nearby item entities of one
 * kind, optionally discarding them. The tests cover cooking with food popping off, loading by
 * dropped items, extraction only while lit, cauldron fluids, and wrenching the grate off.
 */
package com.ixnenix.createrancher.content.grill;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllItems;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class GrillTest {
    static final Launcher game = Launcher.start();
    static final ServerLevel level = game.level;

    static {
        // Raw beef to cooked beef, with no experience and a cooking time of 20, gives the smoking
        // grill something to cook.
        level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.parse("t4:beef_smoking"),
                new SmokingRecipe("", CookingBookCategory.FOOD, Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0, 20)));
    }

    static ServerPlayer player(BlockPos at) {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        // Stands the player two blocks south of the block's centre, at the block's height.
        p.setPos(at.getX() + .5, at.getY(), at.getZ() + 2.5);
        return p;
    }

    static void use(ServerPlayer p, BlockPos pos, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    static long full(GrillBlockEntity g) {
        return g.getContents().stream().filter(s -> !s.isEmpty()).count();
    }

    static int dropped(BlockPos pos, Item item, boolean discard) {
        // Searches four blocks around the block.
        var found = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(4), e -> e.getItem().is(item));
        if (discard) found.forEach(ItemEntity::discard);
        return found.stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void campfireGrillSmokesFoodThatPopsOffAndWrenchesBack() {
        BlockPos pos = new BlockPos(3500, 65, 0);
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                level.setBlockAndUpdate(pos.offset(x, -1, z), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(pos, Blocks.CAMPFIRE.defaultBlockState());
        ServerPlayer p = player(pos);
        // A grate on a lit campfire turns it into a campfire grill that keeps LIT.
        use(p, pos, ItemRegistry.ITEM_GRATE.asStack());
        assertTrue(level.getBlockState(pos).is(BlockRegistry.CAMPFIRE_GRILL.get()));
        assertTrue(level.getBlockState(pos).getValue(CampfireBlock.LIT));
        ItemStack beef = new ItemStack(Items.BEEF, 2);
        // One use puts one of the two beef on the grill.
        use(p, pos, beef);
        assertEquals(1, beef.getCount());
        GrillBlockEntity grill = (GrillBlockEntity) level.getBlockEntity(pos);
        assertEquals(1, full(grill));
        // After the beef's smoking time plus 40 ticks the grill is empty and one cooked beef lies
        // nearby, popped off.
        game.tick(GrillProcess.SMOKING.getTime(new ItemStack(Items.BEEF), level) + 40);
        assertEquals(0, full(grill));
        assertEquals(1, dropped(pos, Items.COOKED_BEEF, true));
        p.setShiftKeyDown(true);
        // A sneaking wrench use restores the campfire and gives the grate back.
        use(p, pos, AllItems.WRENCH.asStack());
        assertTrue(level.getBlockState(pos).is(Blocks.CAMPFIRE));
        assertTrue(p.getInventory().contains(ItemRegistry.ITEM_GRATE.asStack()));
        p.discard();
    }

    @Test
    void foodByDropAndExtractionOnlyWhileLit() {
        BlockPos pos = new BlockPos(3510, 65, 0);
        // A soul campfire grill is set only to check that it reports HAUNTING. It is then replaced
        // by an unlit campfire grill for the rest of the test.
        level.setBlockAndUpdate(pos, BlockRegistry.SOUL_CAMPFIRE_GRILL.getDefaultState().setValue(CampfireBlock.LIT, false));
        assertEquals(GrillProcess.HAUNTING, ((GrillBlock) level.getBlockState(pos).getBlock()).getProcess(level.getBlockState(pos)));
        level.setBlockAndUpdate(pos, BlockRegistry.CAMPFIRE_GRILL.getDefaultState().setValue(CampfireBlock.LIT, false));
        GrillBlockEntity grill = (GrillBlockEntity) level.getBlockEntity(pos);
        ServerPlayer p = player(pos);
        ItemStack wheat = new ItemStack(Items.WHEAT);
        // Wheat is not taken, so the stack stays at 1.
        use(p, pos, wheat);
        assertEquals(1, wheat.getCount());
        // Twelve beef dropped on the grill fill all 9 slots with one each, leaving 12 - 9 = 3 in
        // the entity.
        ItemEntity item = new ItemEntity(level, pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5, new ItemStack(Items.BEEF, 12));
        item.setDeltaMovement(Vec3.ZERO);
        level.addFreshEntity(item);
        // Calling updateEntityAfterFallOn directly runs the landing logic without waiting for the
        // item to fall.
        level.getBlockState(pos).getBlock().updateEntityAfterFallOn(level, item);
        assertEquals(9, full(grill));
        assertEquals(3, item.getItem().getCount());
        item.discard();
        // Unlit, the grill keeps all 9 items through 100 ticks, and extraction gives nothing.
        game.tick(100);
        assertEquals(9, full(grill));
        assertTrue(grill.getItemHandler().extractItem(0, 64, false).isEmpty());
        // Lit now, extraction must take exactly SLOTS items, one per slot, and no cooked beef may
        // end up dropped.
        level.setBlockAndUpdate(pos, level.getBlockState(pos).setValue(CampfireBlock.LIT, true));
        int taken = 0;
        // Every slot is tried before each tick, which the for update runs after each round.
        for (int t = 0; t < 100; t++, game.tick())
            for (int s = 0; s < GrillBlockEntity.SLOTS; s++)
                taken += grill.getItemHandler().extractItem(s, 64, false).getCount();
        assertEquals(GrillBlockEntity.SLOTS, taken);
        assertEquals(0, dropped(pos, Items.COOKED_BEEF, true));
        p.discard();
    }

    @Test
    void cauldronGrillTakesFluidsByBucketAndBottle() {
        BlockPos pos = new BlockPos(3520, 65, 0);
        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        ServerPlayer p = player(pos);
        // A grate on an empty cauldron makes a cauldron grill with EMPTY contents.
        use(p, pos, ItemRegistry.ITEM_GRATE.asStack());
        assertEquals(CauldronGrillBlock.Contents.EMPTY, level.getBlockState(pos).getValue(CauldronGrillBlock.CONTENTS));
        // A water bucket fills it to level 3, sets WASHING and leaves an empty bucket; with
        // nothing on the grill, isProcessing is false.
        use(p, pos, new ItemStack(Items.WATER_BUCKET));
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(GrillProcess.WASHING, ((GrillBlock) level.getBlockState(pos).getBlock()).getProcess(level.getBlockState(pos)));
        assertEquals(3, level.getBlockState(pos).getValue(CauldronGrillBlock.LEVEL));
        assertFalse(((GrillBlock) level.getBlockState(pos).getBlock()).isProcessing(level, pos, level.getBlockState(pos)));
        // A bottle takes one level (3 to 2) and becomes a potion; using the potion pours it back.
        use(p, pos, new ItemStack(Items.GLASS_BOTTLE));
        assertTrue(p.getMainHandItem().is(Items.POTION));
        assertEquals(2, level.getBlockState(pos).getValue(CauldronGrillBlock.LEVEL));
        use(p, pos, p.getMainHandItem());
        assertTrue(p.getMainHandItem().is(Items.GLASS_BOTTLE));
        // An empty bucket then takes the water and leaves the grill EMPTY.
        use(p, pos, new ItemStack(Items.BUCKET));
        assertTrue(p.getMainHandItem().is(Items.WATER_BUCKET));
        assertEquals(CauldronGrillBlock.Contents.EMPTY, level.getBlockState(pos).getValue(CauldronGrillBlock.CONTENTS));
        // Lava gives BLASTING, and pouring water on it afterwards is refused, so the contents stay
        // LAVA.
        use(p, pos, new ItemStack(Items.LAVA_BUCKET));
        assertEquals(GrillProcess.BLASTING, ((GrillBlock) level.getBlockState(pos).getBlock()).getProcess(level.getBlockState(pos)));
        use(p, pos, new ItemStack(Items.WATER_BUCKET));
        assertEquals(CauldronGrillBlock.Contents.LAVA, level.getBlockState(pos).getValue(CauldronGrillBlock.CONTENTS));
        p.setShiftKeyDown(true);
        // Wrenching the lava grill leaves a vanilla lava cauldron.
        use(p, pos, AllItems.WRENCH.asStack());
        assertTrue(level.getBlockState(pos).is(Blocks.LAVA_CAULDRON));
        level.removeBlock(pos, false);
        level.removeBlock(pos.above(), false);
        p.discard();
    }
}
