/*
 * Checks client drawing of the mod's machines, belt grates, thrown net and grill particles, both
 * through block entity renderers and through Flywheel visuals. Before each test bakeModels gives
 * every unbaked PartialModel a one-quad model, and unbake clears only those models afterward, so
 * the renderers find geometry. draw switches VisualizationManagerImpl.enabled and reports vertices
 * per render type from the shared buffer source. visual, instances and changes read the
 * visualization manager's maps for the client level. Tests place blocks at separate x so nothing
 * overlaps, and they tick so the client level catches up with server changes.
 */
package com.ixnenix.createrancher.content.render;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.net.FishingNetEntity;
import com.ixnenix.createrancher.index.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.*;
import dev.engine_room.flywheel.impl.VisualizationManagerImpl;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.*;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.*;
import standin.Launcher;

class DrawingTest {
    static final Launcher game = Launcher.start();
    /**
     * Holds only the models this test filled, so unbake resets those and leaves alone any that
     * already had a model.
     */
    final List<PartialModel> baked = new ArrayList<>();
    /**
     * The game's main buffer source; draw reads its startedBuilders, so draw ends the pending
     * batch before each render.
     */
    final MultiBufferSource.BufferSource src = game.minecraft.renderBuffers().bufferSource();

    @BeforeEach
    void bakeModels() {
        // as the game's model bake: each partial model gets quads
        BakedQuad quad = new BakedQuad(new int[32], -1, Direction.UP, null, true);
        for (PartialModel p : PartialModel.ALL.values())
            if (p.get() == null) { p.set(new SimpleBakedModel(List.of(quad), Map.of(), false, null)); baked.add(p); }
        // Drops buffers cached from earlier models so the renderers build them from the new quads.
        CachedBuffers.invalidate();
    }

    @AfterEach
    void unbake() {
        baked.forEach(p -> p.set(null));
        CachedBuffers.invalidate();
        // Turns Flywheel drawing back on, because draw and some tests switch it off.
        VisualizationManagerImpl.enabled = true;
        src.endBatch();
    }

    /**
     * Sets the block on a stone base at y 65 on the server, ticks once so the client receives it,
     * and returns the client's block entity.
     */
    static BlockEntity place(int x, BlockState state) {
        BlockPos pos = new BlockPos(x, 65, 0);
        game.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        game.level.setBlockAndUpdate(pos, state);
        game.tick(1);
        return game.clientLevel.getBlockEntity(pos);
    }

    /**
     * The map holds only what this one render call added under the chosen Flywheel setting; keys
     * are render type names such as solid or cutout, and the TreeMap keeps them sorted so equality
     * checks are stable.
     */
    Map<String, Integer> draw(BlockEntity be, boolean flywheel) {
        VisualizationManagerImpl.enabled = flywheel;
        src.endBatch();
        game.minecraft.getBlockEntityRenderDispatcher().render(be, 0, new PoseStack(), src);
        Map<String, Integer> out = new TreeMap<>();
        src.startedBuilders.forEach((t, b) -> out.put(t.toString(), b.vertices().size()));
        return out;
    }

    /**
     * Turns visualization on and ticks once so the manager can build the visual, then returns it,
     * or null when the block entity has none.
     */
    static Object visual(BlockEntity be) {
        VisualizationManagerImpl.enabled = true;
        game.tick(1);
        return VisualizationManagerImpl.get(game.clientLevel).visuals.get(be);
    }

    /**
     * Sums instance counts over every instancer whose model name contains the path. Earlier tests
     * leave instances behind, so callers compare before and after.
     */
    static long instances(String modelPath) {
        return VisualizationManagerImpl.get(game.clientLevel).instancers.values().stream().flatMap(m -> m.values().stream())
            .filter(i -> i.model.toString().contains(modelPath)).mapToLong(i -> i.instances.size()).sum();
    }

    /**
     * Sums the change counters of all instance handles; a rise between two reads shows that
     * visuals wrote updates.
     */
    static long changes() {
        return VisualizationManagerImpl.get(game.clientLevel).instancers.values().stream().flatMap(m -> m.values().stream())
            .mapToLong(i -> i.instances.stream().mapToLong(x -> ((VisualizationManagerImpl.Handle) x.handle()).changes).sum()).sum();
    }

    @Test
    void herderIsDrawnByItsRendererOrItsVisual() {
        long before = instances("mechanical_herder/");
        BlockEntity be = place(5000, BlockRegistry.MECHANICAL_HERDER.getDefaultState());
        // With Flywheel off the renderer draws at least 8 solid vertices, which is at least two of
        // the one-quad models.
        assertTrue(draw(be, false).getOrDefault("solid", 0) >= 8);
        // With Flywheel on the renderer draws nothing, and MechanicalHerderVisual takes over.
        assertEquals(Map.of(), draw(be, true));
        assertEquals("MechanicalHerderVisual", visual(be).getClass().getSimpleName());
        assertTrue(instances("mechanical_herder/") > before);
    }

    @Test
    void everyMachineHasItsRendererAndVisual() {
        Map<BlockState, String> visuals = Map.of(BlockRegistry.MECHANICAL_FEEDER.getDefaultState(), "ArmVisual",
            BlockRegistry.MECHANICAL_SHEARER.getDefaultState(), "MechanicalShearerVisual", BlockRegistry.MECHANICAL_FISHER.getDefaultState(), "MechanicalFisherVisual",
            BlockRegistry.AUGER.getDefaultState(), "AugerVisual", BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState(), "LiquidBlazeBurnerVisual");
        // x steps by 3 before each place, keeping these blocks apart from each other and from the
        // herder at 5000.
        int x = 5003;
        // The baselines show that the feeder's ArmVisual adds feeder base instances and leaves the
        // mechanical arm base count unchanged.
        long armBase = instances("create:block/mechanical_arm/base"), feederBase = instances("mechanical_feeder/base");
        for (var e : visuals.entrySet()) {
            BlockEntity be = place(x += 3, e.getKey());
            assertFalse(draw(be, false).isEmpty(), e.getValue());
            assertEquals(e.getValue(), visual(be).getClass().getSimpleName());
        }
        // Reading the counters around one tick shows that visuals update every frame, not only
        // when they are built.
        long changed = changes();
        game.tick(1);
        assertTrue(changes() > changed, "visuals animated by the tick's frame");
        assertEquals(armBase, instances("create:block/mechanical_arm/base"));
        assertTrue(instances("mechanical_feeder/base") > feederBase);
        // These blocks must get no visual at all.
        for (BlockState st : List.of(BlockRegistry.SMART_DEPOT.getDefaultState(), BlockRegistry.LIVESTOCK_DRAIN.getDefaultState(), BlockRegistry.CAMPFIRE_GRILL.getDefaultState()))
            assertNull(visual(place(x += 3, st)), st.toString());

        // A new depot gets three emeralds inserted from above on the server. After a tick its
        // client copy is drawn with Flywheel on, and the item renderer's log must show an emerald
        // among the entries that draw added.
        BlockEntity depot = place(x += 3, BlockRegistry.SMART_DEPOT.getDefaultState());
        game.level.getCapability(Capabilities.ItemHandler.BLOCK, depot.getBlockPos(), Direction.UP).insertItem(0, new ItemStack(Items.EMERALD, 3), false);
        game.tick(1);
        var rendered = game.minecraft.getItemRenderer().rendered;
        int n = rendered.size();
        draw(game.clientLevel.getBlockEntity(depot.getBlockPos()), true);
        assertTrue(rendered.subList(n, rendered.size()).stream().anyMatch(r -> r.stack().is(Items.EMERALD)));
    }

    @Test
    void heldSolidLayersAreDrawnInOneBatchBeforeSeeThrough() {
        BlockEntity be = place(5050, BlockRegistry.MECHANICAL_HERDER.getDefaultState());
        place(5053, BlockRegistry.MECHANICAL_HERDER.getDefaultState());
        // The solid vertex count of one herder drawn alone; the batch check below expects at least
        // twice this for two herders.
        int vertices = draw(be, false).get("solid");
        // another mod's block entity whose renderer draws a see-through batch from the main buffer source
        BlockPos glass = new BlockPos(5056, 65, 0);
        // Only at the glass position, this dispenser renderer adds a translucent vertex and ends
        // that batch on the main source, forcing a draw in the middle of the frame.
        BlockEntityRenderers.register(BlockEntityType.DISPENSER, c -> (d, pt, ms, buf, light, overlay) -> {
            if (!d.getBlockPos().equals(glass)) return;
            buf.getBuffer(RenderType.translucent()).addVertex(0, 0, 0);
            ((MultiBufferSource.BufferSource) buf).endBatch(RenderType.translucent());
        });
        place(5056, Blocks.DISPENSER.defaultBlockState());
        // With Flywheel off, both herders draw through their renderers during the tick's frame,
        // and the draw log from here holds only that frame.
        VisualizationManagerImpl.enabled = false;
        src.endBatch();
        int from = RenderSystem.DRAWS.size();
        game.tick(1);
        List<String> names = RenderSystem.DRAWS.subList(from, RenderSystem.DRAWS.size()).stream().map(RenderSystem.Draw::name).toList();
        int solid = names.indexOf("solid");
        // A solid draw must come before the first translucent one, so the dispenser's early
        // translucent flush does not cut the held solid layers apart.
        assertTrue(solid >= 0 && solid < names.indexOf("translucent"), names.toString());
        // That single solid draw must hold both herders' vertices, showing they were merged into
        // one batch.
        assertTrue(RenderSystem.DRAWS.get(from + solid).mesh().vertices().size() >= 2 * vertices);
    }

    @Test
    void gratedBeltAndThrownNetAreDrawn() {
        BlockPos start = new BlockPos(5080, 65, 0);
        // Three east-facing belt blocks as start, middle and end; initBelt then links them into
        // one belt.
        BeltPart[] parts = {BeltPart.START, BeltPart.MIDDLE, BeltPart.END};
        for (int i = 0; i < 3; i++)
            game.level.setBlockAndUpdate(start.east(i), AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, Direction.EAST).setValue(BeltBlock.PART, parts[i]));
        BeltBlock.initBelt(game.level, start);
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(5081, 66, 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemRegistry.ITEM_GRATE.asStack());
        long grates = instances("belt_grate/grate"), lowered = instances("belt_grate/belt_slope_both");
        // Uses the grate on top of the middle segment; after a tick that segment's BeltVisual must
        // have exactly one more grate instance and one more lowered slope instance.
        game.useItemOn(p, InteractionHand.MAIN_HAND, start.east(), Direction.UP);
        game.tick(1);
        BlockEntity belt = game.clientLevel.getBlockEntity(start.east());
        assertEquals("BeltVisual", visual(belt).getClass().getSimpleName());
        assertEquals(grates + 1, instances("belt_grate/grate"));
        // The renderer draws the grate in cutout only with Flywheel off; with it on, the grate is
        // left to the visual.
        assertTrue(draw(belt, false).getOrDefault("cutout", 0) > 0);
        assertFalse(draw(belt, true).containsKey("cutout"));
        assertEquals(lowered + 1, instances("belt_grate/belt_slope_both"));

        // A client-side net with no owner draws nothing; once the client player owns it, it draws
        // its mesh and a line.
        FishingNetEntity net = new FishingNetEntity(EntityRegistry.FISHING_NET.get(), game.clientLevel);
        net.setPos(5085, 66, 0);
        src.endBatch();
        game.minecraft.getEntityRenderDispatcher().render(net, 0, 0, 0, 0, 0, new PoseStack(), src, 0xF000F0);
        assertTrue(src.startedBuilders.isEmpty());
        net.setOwner(game.clientPlayer);
        int draws = RenderSystem.DRAWS.size();
        game.minecraft.getEntityRenderDispatcher().render(net, 0, 0, 0, 0, 0, new PoseStack(), src, 0xF000F0);
        src.endBatch();
        Map<String, Integer> drawn = new HashMap<>();
        RenderSystem.DRAWS.subList(draws, RenderSystem.DRAWS.size()).forEach(d -> drawn.merge(d.name(), d.mesh().vertices().size(), Integer::sum));
        // Vertices from every draw under the net texture are summed, since the mesh may be split
        // across draws; the total must be 6 * 6 * 4 = 144, and a lines draw must also appear.
        assertEquals(6 * 6 * 4, drawn.get("entity_cutout_no_cull[" + com.ixnenix.createrancher.content.net.client.NetRendering.NET_TEXTURE + "]"), drawn.toString());
        assertTrue(drawn.containsKey("lines"));
    }

    @Test
    void grillParticlesLiveAndDraw() {
        var engine = game.minecraft.particleEngine;
        // The lava particle has no velocity and the spit particle a small upward one, at the same
        // point; one engine tick moves both into the live lists.
        game.clientLevel.addParticle(ParticleRegistry.GRILL_LAVA.get(), 5090.5, 66, .5, 0, 0, 0);
        game.clientLevel.addParticle(ParticleRegistry.GRILL_SPIT.get(), 5090.5, 66, .5, 0, .06, 0);
        engine.tick();
        var live = engine.particles.values().stream().flatMap(Collection::stream).map(q -> q.getClass().getSimpleName()).toList();
        assertTrue(live.containsAll(List.of("GrillLavaParticle", "GrillSpitParticle")), live.toString());
        int draws = RenderSystem.DRAWS.size();
        // Rendering with the main camera must issue at least one draw.
        engine.render(null, game.minecraft.gameRenderer.getMainCamera(), 0);
        assertTrue(RenderSystem.DRAWS.size() > draws);
        // After 200 ticks every grill particle must have expired.
        for (int i = 0; i < 200; i++) engine.tick();
        assertTrue(engine.particles.values().stream().flatMap(Collection::stream).noneMatch(q -> q.getClass().getSimpleName().startsWith("Grill")));
    }
}
