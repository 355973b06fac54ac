/*
 * Checks alfalfa planting and drops, the soil rule for wild alfalfa, the village farm processor,
 * and the near-biome placement filter. Every test works at x 4020 or beyond on the shared level,
 * away from the other tests' blocks. The farm test runs a built 200-block template through the
 * vanilla plains farm processor list. The filter test tags a test biome, probes at set distances,
 * and then checks that the shipped placed-feature JSON decodes with the filter's codec.
 */
package com.ixnenix.createrancher.content.alfalfa;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.villager.AlfalfaFarmProcessor;
import com.ixnenix.createrancher.index.*;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class AlfalfaTest {
    static final Launcher game = Launcher.start();

    @Test
    void seedsPlantACropAndWildAlfalfaNeedsSoil() {
        BlockPos soil = new BlockPos(4020, 64, 0), crop = soil.above();
        game.level.setBlock(soil, Blocks.FARMLAND.defaultBlockState(), 3);
        // The crop spot is cleared so leftovers from earlier runs cannot block planting.
        game.level.setBlock(crop, Blocks.AIR.defaultBlockState(), 3);
        ServerPlayer p = game.player;
        p.setPos(4020.5, 65, 2.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(ItemRegistry.ALFALFA_SEEDS.get(), 2));
        // Using two seeds on the farmland's top face plants the crop and uses up one seed.
        assertTrue(game.useItemOn(p, MAIN_HAND, soil, Direction.UP).consumesAction());
        assertEquals(1, p.getMainHandItem().getCount());
        var state = game.level.getBlockState(crop);
        assertTrue(state.is(BlockRegistry.ALFALFA_CROP.get()));
        // Pick-block on the crop gives seeds.
        assertTrue(state.getBlock().getCloneItemStack(game.level, crop, state).is(ItemRegistry.ALFALFA_SEEDS.get()));
        // Age 7 makes the crop mature before it is broken.
        game.level.setBlock(crop, state.setValue(CropBlock.AGE, 7), 3);
        game.breakBlock(p, crop);
        var drops = game.level.getEntitiesOfClass(ItemEntity.class, new AABB(crop));
        // The drops are compared as a set, so only the kinds count, not the amounts.
        assertEquals(Set.of(ItemRegistry.ALFALFA.get(), ItemRegistry.ALFALFA_SEEDS.get()), drops.stream().map(e -> e.getItem().getItem()).collect(Collectors.toSet()));
        // The drops are discarded so they do not stay in the shared level.
        drops.forEach(ItemEntity::discard);
        game.level.setBlock(soil, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        // Grass supports wild alfalfa, and stone does not.
        assertTrue(BlockRegistry.WILD_ALFALFA.getDefaultState().canSurvive(game.level, crop));
        game.level.setBlock(soil, Blocks.STONE.defaultBlockState(), 3);
        assertFalse(BlockRegistry.WILD_ALFALFA.getDefaultState().canSurvive(game.level, crop));
    }

    @Test
    void villageFarmsSwapAFifthOfTheirWheat() {
        var lists = game.registryAccess.registryOrThrow(Registries.PROCESSOR_LIST);
        var key = ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace("farm_plains"));
        var farm = lists.getOptional(key).orElseThrow();
        // AlfalfaFarmProcessor is appended after the vanilla processors.
        assertEquals(AlfalfaFarmProcessor.INSTANCE, farm.list().getLast());
        StructureTemplate template = new StructureTemplate();
        // 200 blocks make 10 rows of 20; column 0 is stone (10 blocks) and the other 190 are
        // wheat.
        for (int i = 0; i < 200; i++)
            template.addBlock(new BlockPos(i % 20, 0, i / 20), (i % 20 == 0 ? Blocks.STONE : Blocks.WHEAT).defaultBlockState(), null);
        var settings = new StructurePlaceSettings();
        farm.list().forEach(settings::addProcessor);
        BlockPos at = new BlockPos(4030, 70, 0);
        var out = StructureTemplate.processBlockInfos(game.level, at, at, settings, template.blocks(), template);
        long alfalfa = out.stream().filter(i -> i.state().is(BlockRegistry.ALFALFA_CROP.get())).count();
        // A fifth of 190 is 38, and the wide 15–60 bounds allow for the processor's randomness.
        assertTrue(alfalfa > 15 && alfalfa < 60, "about a fifth: " + alfalfa);
        // All 10 stone blocks pass through unchanged.
        assertEquals(10, out.stream().filter(i -> i.state().is(Blocks.STONE)).count());
    }

    @Test
    void nearBiomeFilterLooksWithinTheRadius() {
        TagKey<Biome> tag = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("t5", "near"));
        var near = new Holder.Reference<>(null, ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("t5", "b")), new Biome(true, .8f));
        near.bindTags(Set.of(tag));
        // The tagged biome is at x 4096, which is 8 blocks east of the probe at 4088.
        game.level.setBiome(new BlockPos(4096, 64, 0), near);
        BlockPos pos = new BlockPos(4088, 64, 0);
        var ctx = new PlacementContext(game.level);
        // Each row is {radius, east offset, expected count}: radius 8 from 4088 reaches 4096 and
        // gives 1, radii 4 and 0 give 0, and radius 0 at offset 8 stands on the biome and gives 1.
        for (int[] c : new int[][] {{8, 0, 1}, {4, 0, 0}, {0, 0, 0}, {0, 8, 1}})
            assertEquals(c[2], new NearBiomeFilter(tag, c[0]).getPositions(ctx, RandomSource.create(), pos.east(c[1])).count());
        // The wild alfalfa placement names the filter with its biomes and radius.
        try (var in = getClass().getResourceAsStream("/data/createrancher/worldgen/placed_feature/wild_alfalfa.json")) {
            var placement = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in)).getAsJsonObject().getAsJsonArray("placement");
            var filter = java.util.stream.StreamSupport.stream(placement.spliterator(), false).map(e -> e.getAsJsonObject())
                .filter(o -> o.get("type").getAsString().equals("createrancher:near_biome")).findFirst().orElseThrow();
            // Only a successful decode of the filter entry is checked, not its values.
            assertTrue(NearBiomeFilter.CODEC.codec().parse(com.mojang.serialization.JsonOps.INSTANCE, filter).result().isPresent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
