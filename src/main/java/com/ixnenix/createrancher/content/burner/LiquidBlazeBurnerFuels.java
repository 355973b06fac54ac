package com.ixnenix.createrancher.content.burner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.ixnenix.createrancher.CreateRancher;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.material.Fluid;

/**
 * Fuels for the liquid blaze burner, loaded as data from {@code data/<ns>/liquid_blaze_burner_fuels/}.
 * An entry names a fluid or a fluid tag (never both) plus a burn time in ticks per 1000mB and whether the fuel
 * superheats the fire.
 */
public class LiquidBlazeBurnerFuels extends SimpleJsonResourceReloadListener {
    public static final String FOLDER = "liquid_blaze_burner_fuels";

    private static final Gson GSON = new GsonBuilder().create();

    /**
     * @param fluid fluid id, or {@link Optional#empty()} when {@link #tag()} is present
     * @param tag optional fluid tag
     * @param burnTime ticks per bucket (1000mB), at least 1
     * @param superheated whether the fuel superheats the fire
     */
    public record Fuel(Optional<ResourceLocation> fluid, Optional<TagKey<Fluid>> tag, int burnTime, boolean superheated) {

        /**
         * Exactly one of "fluid" and "tag" must be present. Both or neither fails validation, and
         * apply() then skips that file. "superheated" defaults to false.
         */
        public static final Codec<Fuel> CODEC = RecordCodecBuilder.<Fuel>create(instance -> instance.group(
                        ResourceLocation.CODEC.optionalFieldOf("fluid").forGetter(Fuel::fluid),
                        TagKey.codec(Registries.FLUID).optionalFieldOf("tag").forGetter(Fuel::tag),
                        Codec.intRange(1, Integer.MAX_VALUE).fieldOf("burn_time").forGetter(Fuel::burnTime),
                        Codec.BOOL.optionalFieldOf("superheated", false).forGetter(Fuel::superheated))
                .apply(instance, Fuel::new))
                .validate(fuel -> fuel.fluid().isPresent() != fuel.tag().isPresent()
                        ? DataResult.success(fuel)
                        : DataResult.error(() -> "A fuel needs a fluid or a tag, not both"));

        public static Fuel ofFluid(ResourceLocation fluid, int burnTime, boolean superheated) {
            return new Fuel(Optional.of(fluid), Optional.empty(), burnTime, superheated);
        }

        public static Fuel ofTag(TagKey<Fluid> tag, int burnTime, boolean superheated) {
            return new Fuel(Optional.empty(), Optional.of(tag), burnTime, superheated);
        }

        /**
         * Whether a contained fluid burns as this fuel: it is in the entry's tag, or is the entry's fluid.
         */
        public boolean matches(Fluid contained) {
            if (tag.isPresent())
                return contained.is(tag.get());
            return contained.isSame(BuiltInRegistries.FLUID.get(fluid.get()));
        }

        /** Every registered fluid this entry names; for a tag, only its source fluids. */
        public List<Fluid> fluids() {
            // Flowing variants are dropped, so a tag yields only source fluids. An unbound tag
            // gives an empty list.
            if (tag.isPresent())
                return BuiltInRegistries.FLUID.getTag(tag.get())
                        .map(set -> set.stream().map(Holder::value).filter(fluid -> fluid.defaultFluidState().isSource()).toList())
                        .orElse(List.of());
            return BuiltInRegistries.FLUID.getOptional(fluid.get()).map(List::<Fluid>of).orElse(List.of());
        }

        /** Whether any of its fluids is registered. */
        public boolean available() {
            return !fluids().isEmpty();
        }
    }

    /**
     * Never changed in place; it is replaced as a whole by an immutable list. Volatile, because
     * reloads and network handling write it while the game thread reads it.
     */
    private static volatile List<Fuel> fuels = List.of();

    public LiquidBlazeBurnerFuels() {
        super(GSON, FOLDER);
    }

    /**
     * The fuel a fluid burns as, or null. Fluid-name entries take precedence over tag entries.
     */
    @Nullable
    public static Fuel get(Fluid fluid) {
        // Two passes, so any fluid entry beats any tag entry. Among entries of the same kind, the
        // first in list order wins.
        for (Fuel fuel : fuels)
            if (fuel.fluid().isPresent() && fuel.matches(fluid))
                return fuel;
        for (Fuel fuel : fuels)
            if (fuel.tag().isPresent() && fuel.matches(fluid))
                return fuel;
        return null;
    }

    /**
     * The live immutable list. Read it again after a reload.
     */
    public static List<Fuel> all() {
        return fuels;
    }

    /** The fuels whose fluids are registered. */
    public static List<Fuel> available() {
        return fuels.stream().filter(Fuel::available).toList();
    }

    /** Client side: install the fuels the server sent. */
    public static void receive(List<Fuel> fromServer) {
        // Copied, so later changes to the caller's list don't leak in.
        fuels = List.copyOf(fromServer);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        List<Fuel> loaded = new ArrayList<>();
        // A file that fails to parse or validate is logged and left out; the others still load.
        files.forEach((id, json) -> Fuel.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> CreateRancher.LOGGER.error("Couldn't read liquid blaze burner fuel {}: {}", id, error))
                .ifPresent(loaded::add));
        // Built fully first, then swapped in with a single write, so readers never see a
        // half-loaded list.
        fuels = List.copyOf(loaded);
        CreateRancher.LOGGER.info("Loaded {} liquid blaze burner fuels", loaded.size());
    }
}
