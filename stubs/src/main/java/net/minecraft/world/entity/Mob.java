// Stand-in for Minecraft's Mob: a living entity with simple physics, navigation and a player-interaction hook.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected PathNavigation navigation;
    private boolean persistenceRequired, noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this);
    }

    public PathNavigation getNavigation() { return navigation; }
    public void setBaby(boolean baby) {}
    @Override protected double getDefaultGravity() { return 0.08; }

    @Override public final InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) return InteractionResult.PASS;
        InteractionResult r = mobInteract(player, hand);
        return r.consumesAction() ? r : super.interact(player, hand);
    }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Mob "AI": ageing/love handled by subclasses in aiStep, then navigation and falling with friction. */
    public void aiStep() {}
    /**
     * Friction on the ground is fixed at 0.6 × 0.91 in this stub, while Minecraft takes the
     * slipperiness of the block below, so ice slides further.
     */
    @Override public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (!noAi) { aiStep(); navigation.tick(); }
        if (noPhysics || isPassenger()) return;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        double f = onGround() ? 0.6 * 0.91 : 0.91;
        setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        if (noAi) tag.putBoolean("NoAI", true);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        noAi = tag.getBoolean("NoAI");
    }
}
