// Stand-in for Minecraft's SuspiciousStewEffects: the effects (with durations) a suspicious stew gives.
package net.minecraft.world.item.component;

import java.util.List;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.effect.*;

public record SuspiciousStewEffects(List<Entry> effects) {
    public static final SuspiciousStewEffects EMPTY = new SuspiciousStewEffects(List.of());
    public static final Codec<SuspiciousStewEffects> CODEC = Entry.CODEC.listOf().xmap(SuspiciousStewEffects::new, SuspiciousStewEffects::effects);
    public static final StreamCodec<RegistryFriendlyByteBuf, SuspiciousStewEffects> STREAM_CODEC =
        Entry.STREAM_CODEC.apply(ByteBufCodecs.list()).map(SuspiciousStewEffects::new, SuspiciousStewEffects::effects);


    public record Entry(Holder<MobEffect> effect, int duration) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            MobEffect.CODEC.fieldOf("id").forGetter(Entry::effect),
            Codec.INT.optionalFieldOf("duration", 160).forGetter(Entry::duration)
        ).apply(i, Entry::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.holderRegistry(Registries.MOB_EFFECT), Entry::effect, ByteBufCodecs.VAR_INT, Entry::duration, Entry::new);
        public MobEffectInstance createEffectInstance() { return new MobEffectInstance(effect, duration); }
        /**
         * This compares the held effects by identity, not the holders themselves as a record's own
         * equals would.
         */
        @Override public boolean equals(Object o) { return o instanceof Entry e && e.duration == duration && e.effect.value() == effect.value(); }
        @Override public int hashCode() { return 31 * effect.value().hashCode() + duration; }
    }
}
