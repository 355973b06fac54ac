// Stand-in for NeoForge's WandererTradesEvent: posted with the wandering trader's generic and rare trades (mutable lists).
package net.neoforged.neoforge.event.village;

import java.util.List;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

public class WandererTradesEvent extends Event {
    private final List<VillagerTrades.ItemListing> generic;
    /**
     * Kept without a getter in this stub, unlike NeoForge's getRareTrades, so rare trades can't be
     * reached.
     */
    private final List<VillagerTrades.ItemListing> rare;

    public WandererTradesEvent(List<VillagerTrades.ItemListing> generic, List<VillagerTrades.ItemListing> rare) {
        this.generic = generic;
        this.rare = rare;
    }

    public List<VillagerTrades.ItemListing> getGenericTrades() { return generic; }
}
