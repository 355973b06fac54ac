// Stand-in for Minecraft's AxeItem: strips the clicked block to its tool-modified state (the shared logic is in HoeItem's stand-in).
package net.minecraft.world.item;

import net.neoforged.neoforge.common.ItemAbilities;

public class AxeItem extends HoeItem {
    /**
     * Only stripping here, whereas the game's axe also scrapes and removes wax, and reports those
     * abilities too.
     */
    public AxeItem(Properties p) { super(p, ItemAbilities.AXE_STRIP); }
}
