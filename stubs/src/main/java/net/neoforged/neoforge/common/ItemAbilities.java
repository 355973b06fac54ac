// Stand-in for NeoForge's ItemAbilities: the abilities of vanilla tools that the mod asks about.
package net.neoforged.neoforge.common;

import java.util.Set;

public class ItemAbilities {
    public static final ItemAbility FISHING_ROD_CAST = ItemAbility.get("fishing_rod_cast");
    public static final ItemAbility SHEARS_HARVEST = ItemAbility.get("shears_harvest");
    public static final ItemAbility HOE_TILL = ItemAbility.get("till");
    public static final ItemAbility AXE_STRIP = ItemAbility.get("strip");
    public static final Set<ItemAbility> DEFAULT_FISHING_ROD_ACTIONS = Set.of(FISHING_ROD_CAST);
}
