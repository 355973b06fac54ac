// Stand-in for NeoForge's AttachmentType: a kind of data attached to holders (entities...), with a default and an optional codec for saving.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    @Nullable
    private final Codec<T> codec;

    private AttachmentType(Builder<T> b) {
        this.defaultValue = b.defaultValue;
        this.codec = b.codec;
    }

    public T createDefault(IAttachmentHolder holder) { return defaultValue.apply(holder); }
    @Nullable
    public Codec<T> codec() { return codec; }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(h -> defaultValue.get()); }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private Codec<T> codec;

        private Builder(Function<IAttachmentHolder, T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) { this.codec = codec; return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
