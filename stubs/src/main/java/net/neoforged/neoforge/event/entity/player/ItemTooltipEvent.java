// Stand-in for NeoForge's ItemTooltipEvent: posted when an item's tooltip is built; the lines can be changed.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.Event;
import org.jetbrains.annotations.Nullable;

public class ItemTooltipEvent extends Event {
    /**
     * Kept without a getter in this stub, unlike NeoForge, which returns it through getFlags.
     */
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Item.TooltipContext context;
    @Nullable
    private final Player player;

    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        this.itemStack = itemStack;
        this.player = player;
        this.toolTip = list;
        this.flags = flags;
        this.context = context;
    }

    public ItemStack getItemStack() { return itemStack; }
    public List<Component> getToolTip() { return toolTip; }
    public Item.TooltipContext getContext() { return context; }
    @Nullable public Player getEntity() { return player; }
}
