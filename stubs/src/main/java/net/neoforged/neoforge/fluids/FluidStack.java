// Stand-in for NeoForge's FluidStack: a fluid, an amount and data components, with codecs and NBT.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import org.jetbrains.annotations.Nullable;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    /**
     * Flattens a component patch into a plain map and keeps only set values, so removals in
     * decoded data are lost; NeoForge keeps components as a full patch.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = DataComponentPatch.CODEC.xmap(p -> {
        Map<DataComponentType<?>, Object> m = new HashMap<>();
        p.entrySet().forEach(e -> e.getValue().ifPresent(v -> m.put(e.getKey(), v)));
        return m;
    }, m -> {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        m.forEach((t, v) -> b.set((DataComponentType) t, v));
        return b.build();
    });

    /**
     * Accepts any fluid id and any int amount in this stub; NeoForge's codec rejects the empty
     * fluid and amounts below 1.
     */
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").forGetter(FluidStack::getFluid),
            Codec.INT.fieldOf("amount").forGetter(FluidStack::getAmount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, (f, a, c) -> { FluidStack s = new FluidStack(f, a); s.components.putAll(c); return s; }));

    /** Empty stacks travel as an amount of 0; others as the amount and their NBT. */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                // Sends the stack as NBT after the amount, unlike NeoForge, which writes the fluid
                // holder and the component patch with stream codecs.
                buf.writeVarInt(s.getAmount());
                if (!s.isEmpty()) buf.writeNbt(s.save(buf.registryAccess()));
            },
            buf -> buf.readVarInt() <= 0 ? EMPTY : parseOptional(buf.registryAccess(), (CompoundTag) buf.readNbt()));
    /**
     * The same codec as the optional one in this stub, so empty stacks pass; NeoForge's
     * STREAM_CODEC refuses them with an exception.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;

    @Nullable
    private final Fluid fluid;
    private int amount;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Holder<Fluid> fluid, int amount) { this(fluid.value(), amount); }

    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    /**
     * Does nothing on EMPTY in this stub; NeoForge throws IllegalStateException when the empty
     * stack is modified.
     */
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { grow(-n); }
    public void limitSize(int max) { if (!isEmpty() && amount > max) amount = max; }

    public FluidStack copy() { return copyWithAmount(getAmount()); }

    public FluidStack copyWithAmount(int amount) {
        if (isEmpty()) return EMPTY;
        FluidStack s = new FluidStack(fluid, amount);
        s.components.putAll(components);
        return s;
    }

    public FluidStack split(int n) {
        int k = Math.min(n, getAmount());
        FluidStack s = copyWithAmount(k);
        shrink(k);
        return s;
    }

    public boolean is(Fluid f) { return getFluid() == f; }
    public boolean is(Holder<Fluid> h) { return getFluid() == h.value(); }
    public boolean is(TagKey<Fluid> tag) {
        for (Holder<Fluid> h : BuiltInRegistries.FLUID.getTagOrEmpty(tag)) if (h.value() == getFluid()) return true;
        return false;
    }

    // Components
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) { return isEmpty() ? null : (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        @SuppressWarnings("unchecked") T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) { return this == EMPTY ? null : (T) components.remove(type); }

    @Nullable
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, fallback))); }

    /** The components set on this stack (fluids have no default components, so this is the whole patch). */
    public Map<DataComponentType<?>, Object> getComponentsPatch() { return Collections.unmodifiableMap(components); }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        if (!a.is(b.getFluid())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    public static boolean matches(FluidStack a, FluidStack b) {
        return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b);
    }

    public Component getHoverName() { return getFluidType().getDescription(this); }
    public String getDescriptionId() { return getFluidType().getDescriptionId(this); }

    // NBT
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow();
    }

    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() { return getAmount() + " " + BuiltInRegistries.FLUID.getKey(getFluid()); }
}
