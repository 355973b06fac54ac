// Stand-in for Minecraft's StructureProcessorList: an ordered stack of processors (its list is replaced through the mod's accessor mixin).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;

public class StructureProcessorList {
    private final List<StructureProcessor> list;

    public StructureProcessorList(List<StructureProcessor> list) { this.list = list; }

    public List<StructureProcessor> list() { return list; }

    @Override public String toString() { return "ProcessorList{" + list + "}"; }
}
