package com.ixnenix.createrancher.content.render;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;
import dev.engine_room.flywheel.impl.VisualizationManagerImpl;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.*;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import com.ixnenix.createrancher.content.net.FishingNetEntity;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;

class DrawingTest {
    static final Launcher game = Launcher.start();
    final List<PartialModel> baked = new ArrayList<>();
    final MultiBufferSource.BufferSource src = game.minecraft.renderBuffers().bufferSource();

    @BeforeEach
    void bakeModels() {
        // What the game's model bake does: every partial model gets its quads (one quad each here).
        BakedQuad quad = new BakedQuad(new int[32], -1, Direction.UP, null, true);
        for (PartialModel p : PartialModel.ALL.values())
            if (p.get() == null) { p.set(new SimpleBakedModel(List.of(quad), Map.of(), false, null)); baked.add(p); }
        CachedBuffers.invalidate();
    }

    @AfterEach
    void unbake() {
        baked.forEach(p -> p.set(null));
        CachedBuffers.invalidate();
        VisualizationManagerImpl.enabled = true;
        src.endBatch();
    }

    static BlockEntity place(int x, BlockState state) {
        BlockPos pos = new BlockPos(x, 65, 0);
        game.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        game.level.setBlockAndUpdate(pos, state);
        game.tick(1);
        return game.clientLevel.getBlockEntity(pos);
    }

    Map<String, Integer> draw(BlockEntity be, boolean flywheel) {
        VisualizationManagerImpl.enabled = flywheel;
        src.endBatch();
        game.minecraft.getBlockEntityRenderDispatcher().render(be, 0, new PoseStack(), src);
        Map<String, Integer> out = new TreeMap<>();
        src.startedBuilders.forEach((t, b) -> out.put(t.toString(), b.vertices().size()));
        return out;
    }

    static Object visual(BlockEntity be) {
        VisualizationManagerImpl.enabled = true;
        VisualizationManagerImpl m = VisualizationManagerImpl.get(game.clientLevel);
        m.blockEntities().queueAdd(be);
        m.beginFrame(0, Vec3.ZERO, null);
        return m.visuals.get(be);
    }

    static long instances(String modelPath) {
        return VisualizationManagerImpl.get(game.clientLevel).instancers.values().stream().flatMap(m -> m.values().stream())
            .filter(i -> i.model.toString().contains(modelPath)).mapToLong(i -> i.instances.size()).sum();
    }

    @Test
    void herderIsDrawnByItsRendererOrItsVisual() {
        BlockEntity be = place(5000, BlockRegistry.MECHANICAL_HERDER.getDefaultState());
        assertTrue(draw(be, false).getOrDefault("solid", 0) >= 8);
        assertEquals(Map.of(), draw(be, true));
        long before = instances("mechanical_herder/");
        assertEquals("MechanicalHerderVisual", visual(be).getClass().getSimpleName());
        assertTrue(instances("mechanical_herder/") > before);
    }

    @Test
    void everyMachineHasItsRendererAndVisual() {
        Map<BlockState, String> visuals = new LinkedHashMap<>();
        visuals.put(BlockRegistry.MECHANICAL_FEEDER.getDefaultState(), "ArmVisual");
        visuals.put(BlockRegistry.MECHANICAL_SHEARER.getDefaultState(), "MechanicalShearerVisual");
        visuals.put(BlockRegistry.MECHANICAL_FISHER.getDefaultState(), "MechanicalFisherVisual");
        visuals.put(BlockRegistry.AUGER.getDefaultState(), "AugerVisual");
        visuals.put(BlockRegistry.LIQUID_BLAZE_BURNER.getDefaultState(), "LiquidBlazeBurnerVisual");
        int x = 5003;
        long armBase = instances("create:block/mechanical_arm/base"), feederBase = instances("mechanical_feeder/base");
        for (var e : visuals.entrySet()) {
            BlockEntity be = place(x += 3, e.getKey());
            assertFalse(draw(be, false).isEmpty(), e.getValue());
            assertEquals(e.getValue(), visual(be).getClass().getSimpleName());
        }
        assertEquals(armBase, instances("create:block/mechanical_arm/base"));
        assertTrue(instances("mechanical_feeder/base") > feederBase);
        for (BlockState st : List.of(BlockRegistry.SMART_DEPOT.getDefaultState(), BlockRegistry.LIVESTOCK_DRAIN.getDefaultState(), BlockRegistry.CAMPFIRE_GRILL.getDefaultState()))
            assertNull(visual(place(x += 3, st)), st.toString());

        BlockEntity depot = place(x += 3, BlockRegistry.SMART_DEPOT.getDefaultState());
        game.level.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, depot.getBlockPos(), Direction.UP)
            .insertItem(0, new ItemStack(Items.EMERALD, 3), false);
        game.tick(1);
        var rendered = game.minecraft.getItemRenderer().rendered;
        int n = rendered.size();
        draw(game.clientLevel.getBlockEntity(depot.getBlockPos()), true);
        assertTrue(rendered.subList(n, rendered.size()).stream().anyMatch(r -> r.stack().is(Items.EMERALD)));
    }

    @Test
    void heldOpaqueLayersAreDrawnTogetherAfterBlockEntities() {
        BlockEntity be = place(5050, BlockRegistry.MECHANICAL_HERDER.getDefaultState());
        int vertices = draw(be, false).get("solid");
        src.endBatch();
        int draws = RenderSystem.DRAWS.size();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), null));
        assertFalse(draw(be, false).containsKey("solid"));
        draw(be, false);
        assertEquals(draws, RenderSystem.DRAWS.size());
        game.minecraft.renderBuffers().outlineBufferSource().endOutlineBatch();
        List<RenderSystem.Draw> made = RenderSystem.DRAWS.subList(draws, RenderSystem.DRAWS.size());
        assertEquals(1, made.size());
        assertEquals("solid", made.get(0).name());
        assertEquals(2 * vertices, made.get(0).mesh().vertices().size());
        assertTrue(draw(be, false).containsKey("solid"));
    }

    @Test
    void gratedBeltAndThrownNetAreDrawn() {
        BlockPos start = new BlockPos(5080, 65, 0);
        BeltPart[] parts = {BeltPart.START, BeltPart.MIDDLE, BeltPart.END};
        for (int i = 0; i < 3; i++)
            game.level.setBlockAndUpdate(start.east(i), AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, Direction.EAST).setValue(BeltBlock.PART, parts[i]));
        BeltBlock.initBelt(game.level, start);
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(5081, 66, 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemRegistry.ITEM_GRATE.asStack());
        game.useItemOn(p, InteractionHand.MAIN_HAND, start.east(), Direction.UP);
        game.tick(1);
        BlockEntity belt = game.clientLevel.getBlockEntity(start.east());
        long grates = instances("belt_grate/grate"), lowered = instances("belt_grate/belt_slope_both");
        // Create's own client registers BeltVisual for belts; the stand-in does not, so it is made as Create's visualizer would.
        VisualizationManagerImpl.enabled = true;
        new BeltVisual(VisualizationManagerImpl.get(game.clientLevel), (BeltBlockEntity) belt, 0);
        assertEquals(grates + 1, instances("belt_grate/grate"));
        assertEquals(lowered + 1, instances("belt_grate/belt_slope_both"));

        FishingNetEntity net = new FishingNetEntity(EntityRegistry.FISHING_NET.get(), game.clientLevel);
        net.setPos(5085, 66, 0);
        game.minecraft.getEntityRenderDispatcher().render(net, 0, 0, 0, 0, 0, new PoseStack(), src, 0xF000F0);
        assertTrue(src.startedBuilders.isEmpty());
        net.setOwner(game.clientPlayer);
        game.minecraft.getEntityRenderDispatcher().render(net, 0, 0, 0, 0, 0, new PoseStack(), src, 0xF000F0);
        assertTrue(src.startedBuilders.keySet().stream().anyMatch(t -> t.toString().contains("fishing_net")), src.startedBuilders.keySet().toString());
    }
}
