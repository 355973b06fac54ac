// Stand-in for Minecraft's MobEffectInstance: an effect with a duration and amplifier on a mob.
package net.minecraft.world.effect;

import java.util.Objects;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    private java.util.Set<net.neoforged.neoforge.common.EffectCure> cures;
    /** The cures that remove this effect (NeoForge): filled from the effect kind on first use. */
    public java.util.Set<net.neoforged.neoforge.common.EffectCure> getCures() {
        if (cures == null) { cures = new java.util.HashSet<>(); effect.value().fillEffectCures(cures, this); }
        return cures;
    }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isVisible() { return visible; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }
    public boolean is(Holder<MobEffect> e) { return effect.value() == e.value(); }
    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    /** Takes the stronger or longer of the two, as a re-applied effect does. */
    public boolean update(MobEffectInstance o) {
        // Unlike Minecraft, no weaker effect is kept hidden for later, and ambient, visible and
        // showIcon never change on update.
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && (o.isInfiniteDuration() || !isInfiniteDuration() && o.duration > duration)) { duration = o.duration; changed = true; }
        return changed;
    }
    /** Counts down one tick; false once the effect has run out. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        // onUpdate is never run in this stub; Minecraft runs it when a hidden weaker effect takes
        // over, and removes the effect when applyEffectTick returns false.
        if (isInfiniteDuration()) return true;
        if (duration > 0) {
            if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) duration = 0;
            else duration--;
        }
        return duration > 0;
    }

    @Override public int compareTo(MobEffectInstance o) { return Integer.compare(duration, o.duration); }
    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.duration == duration && m.amplifier == amplifier && m.ambient == ambient && m.effect.value() == effect.value();
    }
    @Override public int hashCode() { return Objects.hash(effect.value(), duration, amplifier, ambient); }
    @Override public String toString() { return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
