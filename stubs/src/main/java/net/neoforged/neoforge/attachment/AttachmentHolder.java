// Stand-in for NeoForge's AttachmentHolder: stores attached data per type (Entity extends it), saved through the types' codecs.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    @Nullable
    private Map<AttachmentType<?>, Object> attachments;

    private Map<AttachmentType<?>, Object> map() {
        if (attachments == null) attachments = new IdentityHashMap<>();
        return attachments;
    }

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments != null && attachments.containsKey(type); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(AttachmentType<T> type) {
        return (T) map().computeIfAbsent(type, t -> type.createDefault(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> @Nullable T setData(AttachmentType<T> type, T data) { return (T) map().put(type, data); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> @Nullable T removeData(AttachmentType<T> type) { return attachments == null ? null : (T) attachments.remove(type); }

    /** The serializable attachments, keyed by their registry names, or null when there are none. */
    @SuppressWarnings("unchecked")
    @Nullable
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        if (attachments == null) return null;
        CompoundTag tag = new CompoundTag();
        for (var e : attachments.entrySet()) {
            Codec<Object> codec = (Codec<Object>) e.getKey().codec();
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            if (codec == null || id == null) continue;
            codec.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), e.getValue()).result().ifPresent(t -> tag.put(id.toString(), t));
        }
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            // Unknown keys and types without a codec are skipped silently here, whereas NeoForge
            // logs an error for an unknown attachment type.
            if (type == null || type.codec() == null) continue;
            Tag value = tag.get(key);
            type.codec().parse(provider.createSerializationContext(NbtOps.INSTANCE), value).result().ifPresent(v -> map().put(type, v));
        }
    }
}
