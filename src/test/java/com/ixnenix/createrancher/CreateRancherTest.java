/*
 * Checks that starting the game registers the mod's content and hooks. The first test walks a
 * compact "registry:id,id" string, looks each registry up by name and each id in the mod's
 * namespace, and then checks that the common config spec is attached to the mod container. The
 * second test checks network payloads, block capabilities on blocks placed on stone at spaced
 * positions, the fuel reload listener, the client event subscriber, the ponder plugin and the
 * fishing net renderer.
 */
package com.ixnenix.createrancher;

import static com.ixnenix.createrancher.index.BlockRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.burner.*;
import com.ixnenix.createrancher.content.herder.ConfigureMechanicalHerderPacket;
import com.ixnenix.createrancher.content.target.SelectMachineTargetPacket;
import com.ixnenix.createrancher.index.*;
import com.ixnenix.createrancher.ponder.CreateRancherPonderPlugin;
import java.util.List;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class CreateRancherTest {
    @Test
    void startFillsEveryRegistry() {
        Launcher game = Launcher.start();
        // Entries are separated by spaces; ids within an entry are separated by commas.
        String expected = "block:mechanical_herder,crate,stained_log item:satchel,can_of_milk fluid:biofuel,suspicious_stew "
                + "neoforge:fluid_type:tannin block_entity_type:smart_depot,campfire_grill entity_type:fishing_net menu:crate,satchel "
                + "particle_type:grill_lava,grill_spit potion:haste recipe_serializer:can_of_suspicious_stew "
                + "neoforge:attachment_types:digestion,picked_target data_component_type:drop_off,feeder_pickup,fishing_spot "
                + "create:arm_interaction_point_type:animal_feeding,animal_shearing,campfire_grill,smart_depot "
                + "worldgen/placement_modifier_type:near_biome worldgen/structure_processor:alfalfa_farm creative_mode_tab:base";
        for (String entry : expected.split(" ")) {
            // The last colon splits the entry, because some registry names hold a colon
            // themselves: "neoforge:fluid_type:tannin" gives "neoforge:fluid_type" and "tannin".
            int colon = entry.lastIndexOf(':');
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(ResourceLocation.parse(entry.substring(0, colon)));
            for (String id : entry.substring(colon + 1).split(","))
                assertTrue(registry.containsKey(CreateRancher.asResource(id)), entry + " lacks " + id);
        }
        assertTrue(game.containers.get(CreateRancher.MOD_ID).getConfigs().stream().anyMatch(c -> c.getSpec() == CommonConfig.SPEC));
    }

    @Test
    void payloadsCapabilitiesAndListenersAreRegistered() {
        Launcher game = Launcher.start();
        for (var type : List.of(SelectMachineTargetPacket.TYPE, ConfigureMechanicalHerderPacket.TYPE, LiquidBlazeBurnerFuelsPacket.TYPE))
            assertNotNull(PayloadRegistrar.getRegistration(type.id()), type.id().toString());

        var level = game.level;
        int x = 10;
        // x starts at 10 and grows by 3 before each use, giving 13, 16, 19, 22, 25, 28 and 31 in
        // list order.
        for (var entry : List.of(AUGER, SMART_DEPOT, MECHANICAL_FISHER, MECHANICAL_SHEARER, CAMPFIRE_GRILL, LIVESTOCK_DRAIN, LIQUID_BLAZE_BURNER)) {
            Block block = entry.get();
            BlockPos pos = new BlockPos(x += 3, 65, 10);
            level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
            level.setBlock(pos, block.defaultBlockState(), 3);
            // Only the last two blocks, at x 28 and 31 (livestock drain and liquid blaze burner),
            // are checked for a fluid handler; the rest are checked for an item handler.
            var capability = x > 25 ? Capabilities.FluidHandler.BLOCK : Capabilities.ItemHandler.BLOCK;
            assertNotNull(level.getCapability(capability, pos, Direction.UP), block.toString());
            // A null side must also give a handler, not only the top face.
            assertNotNull(level.getCapability(capability, pos, null), block.toString());
        }
        // The campfire grill sits at x 25, the fifth position in the loop.
        BlockPos grill = new BlockPos(25, 65, 10);
        // The grill gives different handler objects for its top face and for no side.
        assertNotSame(level.getCapability(Capabilities.ItemHandler.BLOCK, grill, Direction.UP), level.getCapability(Capabilities.ItemHandler.BLOCK, grill, null));

        assertTrue(game.reloadListeners.stream().anyMatch(l -> l instanceof LiquidBlazeBurnerFuels));
        assertTrue(game.subscribers.contains(CreateRancherClientSetup.class));
        assertTrue(PonderIndex.getPlugins().stream().anyMatch(p -> p instanceof CreateRancherPonderPlugin));
        assertNotNull(EntityRenderers.get(EntityRegistry.FISHING_NET.get()));
    }
}
