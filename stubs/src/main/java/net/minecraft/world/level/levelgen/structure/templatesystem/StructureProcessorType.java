// Stand-in for Minecraft's StructureProcessorType: the registered codec of a structure processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.*;

public interface StructureProcessorType<P extends StructureProcessor> {
    MapCodec<P> codec();
}
