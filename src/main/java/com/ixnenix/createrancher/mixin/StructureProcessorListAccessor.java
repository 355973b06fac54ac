/*
 * Lets other code give a structure processor list a new list of processors after construction.
 */
package com.ixnenix.createrancher.mixin;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureProcessorList.class)
public interface StructureProcessorListAccessor {

    /// Replaces the processor stack of a {@link StructureProcessorList}.
    @Mutable
    @Accessor("list")
    void createrancher$setList(List<StructureProcessor> list);
}
