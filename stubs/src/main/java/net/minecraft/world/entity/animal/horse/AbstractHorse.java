// Stand-in for Minecraft's AbstractHorse: a horse-like animal that must be tamed.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }
    public boolean isTamed() { return tamed; }
    /**
     * Only Tame is saved; Minecraft also saves Temper, Bred and Owner.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Tame", tamed); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); tamed = tag.getBoolean("Tame"); }
}
