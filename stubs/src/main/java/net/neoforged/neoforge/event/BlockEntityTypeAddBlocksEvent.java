// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent: posted on the mod bus; adds valid blocks to block entity types.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BlockEntityTypeAddBlocksEvent extends Event implements IModBusEvent {
    private final Map<BlockEntityType<?>, Set<Block>> added = new LinkedHashMap<>();

    public BlockEntityTypeAddBlocksEvent() {}

    /** Records the blocks for the type and adds them to its valid blocks. */
    public void modify(BlockEntityType<?> type, Block... blocks) {
        added.computeIfAbsent(type, t -> new LinkedHashSet<>()).addAll(Arrays.asList(blocks));
        type.getValidBlocks().addAll(Arrays.asList(blocks));
    }

}
