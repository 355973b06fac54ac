/*
 * Declares the mod's fluids through Registrate. There are two flowing fluids with their own fluid
 * types, seven placeable stews built by one shared helper, and two virtual fluids that get no
 * block or bucket. Each placeable fluid gets a source, a flowing form, a liquid block and a bucket
 * item. Its blockstate, bucket model and language data generators are set to no-ops, so Registrate
 * generates none of those entries for them.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.biofuel.BiofuelFluidType;
import com.ixnenix.createrancher.content.milk.ChocolateMilkFluid;
import com.ixnenix.createrancher.content.stew.StewFluidType;
import com.ixnenix.createrancher.content.tannin.TanninFluidType;
import com.simibubi.create.content.fluids.VirtualFluid;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.util.entry.FluidEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public class FluidRegistry {
    /**
     * Tannin uses the vanilla water still and flow textures. A drop of 2 levels per block means
     * that on flat ground a source spreads three blocks out, at levels 6, 4 and 2, before the next
     * level would reach 0. tickRate 10 makes it update every 10 ticks.
     */
    public static final FluidEntry<BaseFlowingFluid.Flowing> TANNIN = CreateRancher.REGISTRATE.fluid("tannin",
                    ResourceLocation.withDefaultNamespace("block/water_still"), ResourceLocation.withDefaultNamespace("block/water_flow"), TanninFluidType::new)
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .properties(p -> p.viscosity(1200).density(1050))
            .fluidProperties(p -> p.levelDecreasePerBlock(2).tickRate(10).slopeFindDistance(3).explosionResistance(100f))
            .source(BaseFlowingFluid.Source::new)
            .block()
            .properties(p -> p.mapColor(MapColor.TERRACOTTA_BROWN))
            .blockstate(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .bucket()
            .model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .register();

    /**
     * Biofuel repeats tannin's settings exactly. Only the fluid type class and the map colour,
     * COLOR_BROWN instead of TERRACOTTA_BROWN, differ.
     */
    public static final FluidEntry<BaseFlowingFluid.Flowing> BIOFUEL = CreateRancher.REGISTRATE.fluid("biofuel",
                    ResourceLocation.withDefaultNamespace("block/water_still"), ResourceLocation.withDefaultNamespace("block/water_flow"), BiofuelFluidType::new)
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .properties(p -> p.viscosity(1200).density(1050))
            .fluidProperties(p -> p.levelDecreasePerBlock(2).tickRate(10).slopeFindDistance(3).explosionResistance(100f))
            .source(BaseFlowingFluid.Source::new)
            .block()
            .properties(p -> p.mapColor(MapColor.COLOR_BROWN))
            .blockstate(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .bucket()
            .model(NonNullBiConsumer.noop())
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .build()
            .register();

    /**
     * Each stew passes an RGB int that StewFluidType receives as its fog colour, along with the
     * map colour for the placed fluid block. The name becomes the registry id and the texture
     * name.
     */
    public static final FluidEntry<BaseFlowingFluid.Flowing> MUSHROOM_STEW = stew("mushroom_stew", 0x8A6A48, MapColor.TERRACOTTA_BROWN);
    public static final FluidEntry<BaseFlowingFluid.Flowing> RABBIT_STEW = stew("rabbit_stew", 0x8A5A2E, MapColor.TERRACOTTA_ORANGE);
    public static final FluidEntry<BaseFlowingFluid.Flowing> BEETROOT_SOUP = stew("beetroot_soup", 0x7A1C1C, MapColor.TERRACOTTA_RED);
    public static final FluidEntry<BaseFlowingFluid.Flowing> BEEF_STEW = stew("beef_stew", 0x6E3C24, MapColor.TERRACOTTA_BROWN);
    public static final FluidEntry<BaseFlowingFluid.Flowing> CHICKEN_STEW = stew("chicken_stew", 0xA8823F, MapColor.TERRACOTTA_YELLOW);
    public static final FluidEntry<BaseFlowingFluid.Flowing> PORK_STEW = stew("pork_stew", 0x9C6450, MapColor.TERRACOTTA_PINK);
    public static final FluidEntry<BaseFlowingFluid.Flowing> MUTTON_STEW = stew("mutton_stew", 0x7D5544, MapColor.TERRACOTTA_GRAY);

    /**
     * Suspicious stew is virtual, with only a source and flowing fluid and no block or bucket. It
     * reuses mushroom stew's 0x8A6A48 colour and its viscosity 1500 and density 1400.
     */
    public static final FluidEntry<VirtualFluid> SUSPICIOUS_STEW = CreateRancher.REGISTRATE.virtualFluid("suspicious_stew",
                    (p, still, flow) -> new StewFluidType(p, still, flow, 0x8A6A48),
                    VirtualFluid::createSource,
                    VirtualFluid::createFlowing)
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .properties(p -> p.viscosity(1500).density(1400))
            .register();

    /**
     * Chocolate milk is also virtual but uses its own fluid class for the source and flowing
     * forms. It is paired with StewFluidType at colour 0xA45F4A, and both its viscosity and
     * density are 1024.
     */
    public static final FluidEntry<ChocolateMilkFluid> CHOCOLATE_MILK = CreateRancher.REGISTRATE.virtualFluid("chocolate_milk",
                    (p, still, flow) -> new StewFluidType(p, still, flow, 0xA45F4A),
                    ChocolateMilkFluid::createSource,
                    ChocolateMilkFluid::createFlowing)
            .setData(ProviderType.LANG, NonNullBiConsumer.noop())
            .properties(p -> p.viscosity(1024).density(1024))
            .register();

    /**
     * Shared builder for the placeable stews, which use Registrate's standard still and flow
     * textures named after each fluid. They are thicker than tannin (viscosity 1500, density 1400)
     * and slower, with tickRate 30 and a slope search of 2. With the same drop of 2 per block, a
     * source still spreads three blocks on flat ground.
     */
    private static FluidEntry<BaseFlowingFluid.Flowing> stew(String type, int fogColour, MapColor baseColour) {
        return CreateRancher.REGISTRATE.standardFluid(type, (p, stillTexture, flowTexture) ->
                        new StewFluidType(p, stillTexture, flowTexture, fogColour))
                .setData(ProviderType.LANG, NonNullBiConsumer.noop())
                .properties(p -> p.viscosity(1500).density(1400))
                .fluidProperties(p -> p.levelDecreasePerBlock(2).tickRate(30).slopeFindDistance(2).explosionResistance(100f))
                .source(BaseFlowingFluid.Source::new)
                .block()
                .properties(p -> p.mapColor(baseColour))
                .blockstate(NonNullBiConsumer.noop())
                .setData(ProviderType.LANG, NonNullBiConsumer.noop())
                .build()
                .bucket()
                .model(NonNullBiConsumer.noop())
                .setData(ProviderType.LANG, NonNullBiConsumer.noop())
                .build()
                .register();
    }

    /**
     * Left empty on purpose. Calling it loads the class so the static fluid entries above are
     * built.
     */
    public static void register() {}
}
