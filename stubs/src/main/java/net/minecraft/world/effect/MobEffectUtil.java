// Stand-in for Minecraft's MobEffectUtil: formats an effect's remaining time.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    public static Component formatDuration(MobEffectInstance e, float factor, float tickRate) {
        if (e.isInfiniteDuration()) return Component.translatable("effect.duration.infinite");
        int secs = (int) Math.floor(e.getDuration() * factor / tickRate);
        // The leading field is not padded; Minecraft pads it to two digits.
        return Component.literal(secs >= 3600 ? String.format("%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60) : String.format("%d:%02d", secs / 60, secs % 60));
    }
}
