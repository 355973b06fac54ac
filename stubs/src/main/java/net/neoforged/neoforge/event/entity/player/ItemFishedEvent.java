// Stand-in for NeoForge's ItemFishedEvent: posted when a hook reels in a catch; rod damage can change, cancelling discards the catch.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final NonNullList<ItemStack> stacks = NonNullList.create();
    private final FishingHook hook;
    private final int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super(hook.getPlayerOwner());
        this.stacks.addAll(stacks);
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    /**
     * Rod damage stays as given in this stub, which has no damageRodBy; NeoForge offers
     * damageRodBy to change it.
     */
    public int getRodDamage() { return rodDamage; }
    public NonNullList<ItemStack> getDrops() { return stacks; }
}
