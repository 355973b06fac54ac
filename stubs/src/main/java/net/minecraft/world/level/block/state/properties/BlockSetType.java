// Stand-in for Minecraft's BlockSetType: a named set of door/button/plate behaviour, kept in a registry of types.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import java.util.stream.*;

public record BlockSetType(String name, boolean canOpenByHand, boolean canButtonBeActivatedByArrows) {
    private static final Map<String, BlockSetType> TYPES = new LinkedHashMap<>();
    public static final BlockSetType OAK = register(new BlockSetType("oak"));
    public static final BlockSetType IRON = register(new BlockSetType("iron", false, false));

    public BlockSetType(String name) { this(name, true, true); }

    public static BlockSetType register(BlockSetType type) { TYPES.put(type.name(), type); return type; }
    public static Stream<BlockSetType> values() { return TYPES.values().stream(); }
}
