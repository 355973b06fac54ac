// Stand-in for Minecraft's AgeableMob: a mob with an age (negative while a baby, positive while on breeding cooldown).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);
    public int getAge() { return age; }
    public void setAge(int a) {
        boolean wasBaby = isBaby();
        age = a;
        if (wasBaby != isBaby()) refreshDimensions();
    }
    /**
     * forced is ignored and a positive age is left as it is here; Minecraft clamps any result
     * above zero to zero and tracks forced ageing.
     */
    public void ageUp(int seconds, boolean forced) { setAge(age < 0 ? Math.min(0, age + seconds * 20) : age); }
    public void ageUp(int seconds) { ageUp(seconds, false); }
    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) { return (int) (ticksUntilAdult / 20 * 0.1f); }
    @Override public boolean isBaby() { return age < 0; }
    @Override public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }

    @Override public void aiStep() {
        super.aiStep();
        if (level().isClientSide || !isAlive()) return;
        if (age < 0) setAge(age + 1);
        else if (age > 0) setAge(age - 1);
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setAge(tag.getInt("Age")); }
}
