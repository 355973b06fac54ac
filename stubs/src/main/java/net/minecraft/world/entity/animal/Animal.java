// Stand-in for Minecraft's Animal: food, love mode and breeding with a nearby partner in love.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    public static final int PARENT_AGE_AFTER_BREEDING = 6000;
    protected int inLove;
    @Nullable protected UUID loveCause;
    private int matingTime;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);
    public boolean canFallInLove() { return inLove <= 0; }
    public void setInLove(@Nullable Player player) {
        // Minecraft also broadcasts entity event 18 here so that clients show hearts; this stub
        // only sets the counter.
        inLove = 600;
        if (player != null) loveCause = player.getUUID();
    }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) { stack.consume(1, player); }

    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            int age = getAge();
            if (!level().isClientSide && age == 0 && canFallInLove()) {
                usePlayerItem(player, hand, stack);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                usePlayerItem(player, hand, stack);
                ageUp(getSpeedUpSecondsWhenFeeding(-age), true);
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
            if (level().isClientSide) return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    /** Counts love down and, in love with a partner in love within 8 blocks for 60 ticks, breeds. */
    @Override public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
        // Minecraft's Animal leaves the partner search, the 60-tick wait and the birth to its
        // BreedGoal; this stub does them in aiStep itself.
        if (!(level() instanceof ServerLevel sl) || !isInLove()) { matingTime = 0; return; }
        Animal partner = null;
        double best = 64;
        for (Animal a : sl.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8), a -> canMate(a))) {
            double d = distanceToSqr(a);
            if (d < best) { best = d; partner = a; }
        }
        if (partner == null) { matingTime = 0; return; }
        getNavigation().moveTo(partner.getX(), partner.getY(), partner.getZ(), 1);
        if (++matingTime >= 60 && best < 9) spawnChildFromBreeding(sl, partner);
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        setAge(PARENT_AGE_AFTER_BREEDING); partner.setAge(PARENT_AGE_AFTER_BREEDING);
        resetLove(); partner.resetLove(); matingTime = 0; partner.matingTime = 0;
        if (child == null) return;
        child.setBaby(true);
        child.moveTo(getX(), getY(), getZ(), 0, 0);
        level.addFreshEntity(child);
        // Minecraft drops this orb only when the doMobLoot game rule is on; here it always drops.
        level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), getRandom().nextInt(7) + 1));
    }

    @Override public void handleEntityEvent(byte id) { if (id == 18) inLove = Math.max(inLove, 1); else super.handleEntityEvent(id); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("InLove", inLove); if (loveCause != null) tag.putUUID("LoveCause", loveCause); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); inLove = tag.getInt("InLove"); loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null; }
}
