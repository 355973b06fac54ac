package com.ixnenix.createrancher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnenix.createrancher.index.BlockRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class CreateRancherTest {
    @Test
    void startRegistersTheMod() {
        Launcher game = Launcher.start();
        assertTrue(BuiltInRegistries.BLOCK.containsKey(CreateRancher.asResource("mechanical_herder")));
        assertEquals(BlockRegistry.MECHANICAL_HERDER.get(), BuiltInRegistries.BLOCK.get(CreateRancher.asResource("mechanical_herder")));
    }
}
