// Stand-in for Minecraft's StructureProcessor: rewrites a template's block infos as the template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public abstract class StructureProcessor {
    @Nullable
    @Deprecated
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo,
            StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings) {
        return relativeBlockInfo;
    }

    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo,
            StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings, @Nullable StructureTemplate template) {
        return processBlock(level, offset, pos, blockInfo, relativeBlockInfo, settings);
    }

    protected abstract StructureProcessorType<?> getType();
}
