// Stand-in for Minecraft's TamableAnimal: an animal that a player can tame.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean isTame() { return tame; }
    /**
     * Unlike Minecraft, which saves no Tame key and counts an animal as tame once an Owner is
     * read, this stub stores a separate Tame flag.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Tame", tame); if (owner != null) tag.putUUID("Owner", owner); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); tame = tag.getBoolean("Tame"); owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null; }
}
