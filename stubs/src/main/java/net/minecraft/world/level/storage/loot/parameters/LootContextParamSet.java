// Stand-in for Minecraft's LootContextParamSet: which inputs a kind of loot roll requires and allows.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.*;

public record LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
}
