/*
 * Checks the joist blocks: crafting and tags, wrenching and the client's outline, the discovery of
 * wood kinds from block tags, and the resource pack with its bracket model. OAK is looked up once
 * from JoistWoods.all() by id and throws while the class is set up if no oak joist exists. The
 * tests use OAK for the block, the item and the bracket model key. Each test builds near x 4110 in
 * the shared launcher world.
 */
package com.ixnenix.createrancher.content.joist;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.joist.client.JoistModel;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.simibubi.create.AllItems;
import java.util.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import org.junit.jupiter.api.Test;
import standin.Launcher;

import static com.simibubi.create.content.decoration.girder.GirderBlock.*;

class JoistTest {
    static final Launcher game = Launcher.start();
    static final JoistWood OAK = JoistWoods.all().stream().filter(w -> w.id().equals(CreateRancher.asResource("oak_joist"))).findFirst().orElseThrow();

    @Test
    void oakJoistIsCraftedAndWrenched() {
        ItemStack log = new ItemStack(Blocks.STRIPPED_OAK_LOG), planks = new ItemStack(Blocks.OAK_PLANKS);
        // A 3-wide, 2-high grid with three stripped oak logs on top and three oak planks below
        // must give 12 oak joists tagged createrancher:joists. The same layout in the mod's
        // stained wood gives the stained joist.
        var grid = CraftingInput.of(3, 2, List.of(log, log, log, planks, planks, planks));
        ItemStack made = game.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, game.level).orElseThrow().value().assemble(grid, game.registryAccess);
        assertTrue(made.is(OAK.item()) && made.getCount() == 12);
        assertTrue(made.is(TagKey.create(Registries.ITEM, CreateRancher.asResource("joists"))));
        ItemStack stainedLog = BlockRegistry.STRIPPED_STAINED_LOG.asStack(), stainedPlanks = BlockRegistry.STAINED_PLANKS.asStack();
        var stained = CraftingInput.of(3, 2, List.of(stainedLog, stainedLog, stainedLog, stainedPlanks, stainedPlanks, stainedPlanks));
        assertEquals(CreateRancher.asResource("stained_joist"), BuiltInRegistries.ITEM.getKey(game.server.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, stained, game.level).orElseThrow().value().assemble(stained, game.registryAccess).getItem()));
        BlockPos pos = new BlockPos(4110, 66, 0);
        game.level.setBlock(pos, OAK.block().defaultBlockState(), 3);
        ServerPlayer p = game.player;
        p.setPos(4110.5, 66, 2.5);
        p.setItemInHand(MAIN_HAND, AllItems.WRENCH.asStack());
        BlockState before = game.level.getBlockState(pos);
        // A wrench use on the top face cycles TOP, and one on the south face cycles Z. Only the
        // first use is checked for consuming the action, and the end state must equal both cycles
        // applied to the start state.
        assertTrue(game.useItemOn(p, MAIN_HAND, pos, UP).consumesAction());
        game.useItemOn(p, MAIN_HAND, pos, SOUTH);
        assertEquals(before.cycle(TOP).cycle(Z), game.level.getBlockState(pos));

        // The client player, handed the wrench by the server, looks at the joist's south face: the frame draws that face's outline.
        var eye = game.clientPlayer;
        eye.setShiftKeyDown(false);
        // With the standard standing eye height of 1.62, the eye is at 66.5, mid-height of the
        // joist. Yaw 180 with pitch 0 looks straight north from z 2.5, so the crosshair meets the
        // south face.
        eye.setPos(4110.5, 64.88, 2.5);
        eye.setYRot(180);
        eye.setXRot(0);
        // Only draws recorded after this count are inspected, so earlier frames cannot satisfy the
        // check. Two ticks let the wrench reach the client and let a frame render.
        int draws = RenderSystem.DRAWS.size();
        game.tick(2);
        assertTrue(AllItems.WRENCH.isIn(eye.getMainHandItem()));
        Vec3 cam = game.minecraft.gameRenderer.getMainCamera().getPosition();
        // Line vertices are camera-relative, so adding cam.z gives world z. The outline must reach
        // z = 0 + 15/16 = 0.9375, the south face of the joist's shape, within 1e-4.
        assertTrue(RenderSystem.DRAWS.subList(draws, RenderSystem.DRAWS.size()).stream().filter(d -> d.name().equals("lines"))
                .flatMap(d -> d.mesh().vertices().stream()).anyMatch(v -> Math.abs(v.z + cam.z - (pos.getZ() + 15 / 16d)) < 1e-4), "south face outlined");
    }

    @Test
    void discoveryPairsPlanksWithStrippedLogs() {
        // find reads each tag's ids through the first function, where a tag missing from the map
        // is empty, and the second function returns true for every id. Unprefixed ids get the
        // minecraft namespace. Dark oak planks pair with the stripped dark oak log, bamboo planks
        // with the stripped bamboo block, and mod:fir_planks with mod:stripped_fir_stem, named
        // mod_fir_joist. Ash has only an unstripped log and gets nothing, and the createrancher
        // dark oak pair adds no entry.
        Map<ResourceLocation, List<String>> tags = Map.of(JoistWoods.PLANKS, List.of("mod:fir_planks", "dark_oak_planks", "createrancher:dark_oak_planks", "bamboo_planks", "ash_planks"),
                JoistWoods.LOGS, List.of("stripped_dark_oak_log", "ash_log", "createrancher:stripped_dark_oak_log"),
                JoistWoods.BAMBOO_BLOCKS, List.of("stripped_bamboo_block"), JoistWoods.STRIPPED_LOGS, List.of("mod:stripped_fir_stem"));
        var found = JoistWoods.find(t -> new LinkedHashSet<>(tags.getOrDefault(t, List.of()).stream().map(ResourceLocation::parse).toList()), id -> true);
        assertEquals(List.of("dark_oak_joist", "bamboo_joist", "mod_fir_joist"), found.stream().map(f -> f.joist().getPath()).toList());
    }

    @Test
    void resourcePackAndBracketModel() throws Exception {
        var event = new AddPackFindersEvent(PackType.CLIENT_RESOURCES);
        // Posting the event on the mod bus collects the pack sources the mod adds; each pack is
        // opened so its resources can be searched for the oak north bracket model.
        game.modBus.post(event);
        List<PackResources> packs = new ArrayList<>();
        event.getSources().forEach(s -> s.loadPacks(pack -> packs.add(pack.open())));
        assertTrue(packs.stream().anyMatch(p -> p.getResource(PackType.CLIENT_RESOURCES, CreateRancher.asResource("models/block/oak_joist/bracket_north.json")) != null));

        var missing = game.minecraft.getModelManager().getMissingModel();
        BakedQuad quad = missing.getQuads(null, UP, RandomSource.create()).get(0);
        // The oak north bracket's baked model is swapped for a wrapper that gives one known quad
        // for unculled requests and nothing per side, so the joist model's output can be matched
        // against that quad.
        game.minecraft.getModelManager().bakedRegistry.put(JoistModel.bracket(OAK, NORTH), new BakedModelWrapper<>(missing) {
            public List<BakedQuad> getQuads(BlockState s, Direction side, RandomSource r, ModelData d, net.minecraft.client.renderer.RenderType t) {
                return side == null ? List.of(quad) : List.of();
            }
        });
        var model = assertInstanceOf(JoistModel.class, game.minecraft.getModelManager().getBlockModelShaper().getBlockModel(OAK.block().defaultBlockState()));
        BlockPos pos = new BlockPos(4112, 66, 0);
        BlockState beam = OAK.block().defaultBlockState().setValue(Z, true).setValue(X, false);
        game.level.setBlock(pos, beam, 3);
        game.level.setBlock(pos.north(), Blocks.STONE.defaultBlockState(), 3);
        // With stone to the north and the beam along Z, the model data from the level makes the
        // unculled quads exactly that bracket quad; the same spot with Z false gives none.
        for (BlockState s : List.of(beam, beam.setValue(Z, false)))
            assertEquals(s == beam ? List.of(quad) : List.of(), model.getQuads(s, null, RandomSource.create(), model.getModelData(game.level, pos, s, ModelData.EMPTY), null));
    }
}
