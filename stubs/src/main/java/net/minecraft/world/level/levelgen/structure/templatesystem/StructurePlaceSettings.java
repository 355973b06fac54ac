// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed (processors, rotation, mirror, random).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;

public class StructurePlaceSettings {
    private final List<StructureProcessor> processors = new ArrayList<>();
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;
    @Nullable private RandomSource random;

    public StructurePlaceSettings addProcessor(StructureProcessor processor) { processors.add(processor); return this; }
    public List<StructureProcessor> getProcessors() { return processors; }
    public StructurePlaceSettings setRotation(Rotation rotation) { this.rotation = rotation; return this; }
    public Rotation getRotation() { return rotation; }
    public Mirror getMirror() { return mirror; }
    public RandomSource getRandom(@Nullable BlockPos pos) {
        if (random != null) return random;
        // Minecraft seeds this from Mth.getSeed(pos), or the clock when pos is null; the stub uses
        // pos.asLong() instead.
        return pos == null ? RandomSource.create() : RandomSource.create(pos.asLong());
    }
}
