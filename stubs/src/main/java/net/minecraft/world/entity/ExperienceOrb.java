// Stand-in for Minecraft's ExperienceOrb: a falling orb worth some experience.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value, age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        setYRot((float) (random.nextDouble() * 360));
        setDeltaMovement((random.nextDouble() * 0.2 - 0.1) * 2, random.nextDouble() * 0.2 * 2, (random.nextDouble() * 0.2 - 0.1) * 2);
        this.value = value;
    }
    public int getValue() { return value; }
    @Override protected double getDefaultGravity() { return 0.03; }
    /**
     * This stub's orb only falls, slides and expires after 6000 ticks, while Minecraft's orb also
     * moves toward nearby players and merges with other orbs.
     */
    @Override public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        double f = onGround() ? 0.98 * 0.6 : 0.98;
        setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
        if (++age >= 6000) discard();
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putShort("Age", (short) age); tag.putShort("Value", (short) value); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { age = tag.getShort("Age"); value = tag.getShort("Value"); }
}
