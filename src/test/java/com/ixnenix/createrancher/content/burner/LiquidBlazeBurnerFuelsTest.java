/*
 * Tests the liquid blaze burner fuel list, which is built from data files. It checks lookup by
 * fluid, sending a new list to the client by packet, and how malformed or conflicting files are
 * handled. Both tests save the list from all() first and put it back with receive in a finally
 * block, because the list is static state that the other burner tests depend on.
 */
package com.ixnenix.createrancher.content.burner;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerFuels.Fuel;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LiquidBlazeBurnerFuelsTest {
    @Test
    void fuelsLoadFromDataAndReachTheClient() {
        Launcher game = Launcher.start();
        List<Fuel> loaded = LiquidBlazeBurnerFuels.all();
        // Lava loads as a fuel that burns for 20000 with the flag false. Biofuel burns for 12800
        // with the flag true.
        assertEquals(Fuel.ofFluid(ResourceLocation.parse("lava"), 20000, false), LiquidBlazeBurnerFuels.get(Fluids.LAVA));
        Fluid biofuel = BuiltInRegistries.FLUID.get(CreateRancher.asResource("biofuel"));
        assertEquals(Fuel.ofFluid(CreateRancher.asResource("biofuel"), 12800, true), LiquidBlazeBurnerFuels.get(biofuel));
        // Water has no entry, so the lookup returns null.
        assertNull(LiquidBlazeBurnerFuels.get(Fluids.WATER));
        var sent = List.of(Fuel.ofTag(FluidTags.WATER, 40, true), Fuel.ofFluid(ResourceLocation.parse("lava"), 7, false));
        try {
            PacketDistributor.sendToPlayer(game.player, new LiquidBlazeBurnerFuelsPacket(sent));
            // Once the packet arrives, the client's list is exactly the list that was sent, so the
            // loaded entries are gone.
            assertEquals(sent, LiquidBlazeBurnerFuels.all());
            // Flowing water matches the water tag entry. That entry lists only the source fluid,
            // Fluids.WATER.
            assertEquals(List.of(Fluids.WATER), LiquidBlazeBurnerFuels.get(Fluids.FLOWING_WATER).fluids());
        } finally {
            LiquidBlazeBurnerFuels.receive(loaded);
        }
    }

    @Test
    void invalidFilesAreDroppedAndFluidEntriesWin() {
        Launcher.start();
        List<Fuel> loaded = LiquidBlazeBurnerFuels.all();
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        // The lenient parser accepts single quotes. The entries are: a water tag; a water fluid;
        // one with both a fluid and a tag; one with neither; a burn_time of 0; one with no
        // burn_time; an array; and an unknown fluid id.
        String jsons = "{'tag':'water','burn_time':100}|{'fluid':'water','burn_time':200}|{'fluid':'lava','tag':'lava','burn_time':5}|"
                + "{'burn_time':5}|{'fluid':'lava','burn_time':0}|{'fluid':'lava'}|[1]|{'fluid':'createrancher:nothing','burn_time':9}";
        for (String json : jsons.split("\\|"))
            files.put(CreateRancher.asResource("f" + files.size()), JsonParser.parseString(json));
        try {
            new LiquidBlazeBurnerFuels().apply(files, null, null);
            // Three entries survive: the water tag, the water fluid and the unknown id. Every lava
            // entry is dropped, and the fluid entry's 200 beats the tag's 100 for water.
            // available() leaves out the unknown id, which gives 2.
            assertEquals(3, LiquidBlazeBurnerFuels.all().size());
            assertEquals(200, LiquidBlazeBurnerFuels.get(Fluids.WATER).burnTime());
            assertNull(LiquidBlazeBurnerFuels.get(Fluids.LAVA));
            assertEquals(2, LiquidBlazeBurnerFuels.available().size());
        } finally {
            LiquidBlazeBurnerFuels.receive(loaded);
        }
    }
}
