// Stand-in for Minecraft's StructureTemplate: a block palette placed into a level through the settings' processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {}

    public void addBlock(BlockPos relativePos, BlockState state, @Nullable CompoundTag nbt) { blocks.add(new StructureBlockInfo(relativePos.immutable(), state, nbt)); }
    public List<StructureBlockInfo> blocks() { return blocks; }

    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        BlockPos p = pos;
        // Applies only rotation about the origin; Minecraft also applies the settings' mirror and
        // rotation pivot.
        for (int i = 0; i < settings.getRotation().ordinal(); i++) p = new BlockPos(-p.getZ(), p.getY(), p.getX());
        return p;
    }

    public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
            List<StructureBlockInfo> infos, @Nullable StructureTemplate template) {
        List<StructureBlockInfo> out = new ArrayList<>();
        for (StructureBlockInfo info : infos) {
            BlockPos world = calculateRelativePosition(settings, info.pos()).offset(offset);
            StructureBlockInfo relative = new StructureBlockInfo(world, info.state(), info.nbt() != null ? info.nbt().copy() : null);
            for (StructureProcessor processor : settings.getProcessors()) {
                if (relative == null) break;
                relative = processor.process(level, offset, pos, info, relative, settings, template);
            }
            // Minecraft then runs each processor's finalizeProcessing over the whole list before
            // returning it; this stub does not.
            if (relative != null) out.add(relative);
        }
        return out;
    }

}
