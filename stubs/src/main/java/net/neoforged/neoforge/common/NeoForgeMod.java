// Stand-in for NeoForge's NeoForgeMod: NeoForge's own content (vanilla fluid types, milk fluid), registered through the mod bus.
package net.neoforged.neoforge.common;

import java.util.function.Consumer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "minecraft");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "minecraft");

    public static final DeferredHolder<FluidType, FluidType> EMPTY_TYPE = FLUID_TYPES.register("empty", () -> type(FluidType.Properties.create()
            .descriptionId("block.minecraft.air").density(0).viscosity(0), null, null, 0xFFFFFFFF));
    /**
     * Water and lava get only a few of NeoForge's properties here; for example, NeoForge gives
     * lava a temperature and tints water by biome, while this stub uses a fixed tint.
     */
    public static final DeferredHolder<FluidType, FluidType> WATER_TYPE = FLUID_TYPES.register("water", () -> type(FluidType.Properties.create()
            .descriptionId("block.minecraft.water").canConvertToSource(true),
            "block/water_still", "block/water_flow", 0xFF3F76E4));
    public static final DeferredHolder<FluidType, FluidType> LAVA_TYPE = FLUID_TYPES.register("lava", () -> type(FluidType.Properties.create()
            .descriptionId("block.minecraft.lava").lightLevel(15).density(3000).viscosity(6000),
            "block/lava_still", "block/lava_flow", 0xFFFFFFFF));
    public static final DeferredHolder<FluidType, FluidType> MILK_TYPE = FLUID_TYPES.register("milk", () -> type(FluidType.Properties.create()
            .descriptionId("fluid.minecraft.milk").density(1024).viscosity(1024), "block/milk_still", "block/milk_flowing", 0xFFFFFFFF));

    /**
     * This stub always registers the milk fluids; NeoForge registers them only after a mod calls
     * NeoForgeMod.enableMilkFluid().
     */
    public static final DeferredHolder<Fluid, Fluid> MILK = FLUIDS.register("milk", () -> new BaseFlowingFluid.Source(milkProperties()));
    public static final DeferredHolder<Fluid, Fluid> FLOWING_MILK = FLUIDS.register("flowing_milk", () -> new BaseFlowingFluid.Flowing(milkProperties()));

    private static BaseFlowingFluid.Properties milkProperties() {
        return new BaseFlowingFluid.Properties(MILK_TYPE, MILK, FLOWING_MILK).bucket(() -> Items.MILK_BUCKET);
    }

    private static FluidType type(FluidType.Properties properties, String still, String flowing, int tint) {
        return new FluidType(properties) {
            @Override
            public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
                if (still == null) return;
                String ns = still.contains("milk") ? "neoforge" : "minecraft";
                consumer.accept(new IClientFluidTypeExtensions() {
                    @Override public ResourceLocation getStillTexture() { return ResourceLocation.fromNamespaceAndPath(ns, still); }
                    @Override public ResourceLocation getFlowingTexture() { return ResourceLocation.fromNamespaceAndPath(ns, flowing); }
                    @Override public int getTintColor() { return tint; }
                });
            }
        };
    }

    /** The fluid type of a vanilla fluid (empty, water or lava, still or flowing). */
    public static FluidType getVanillaFluidType(Fluid fluid) {
        if (fluid == Fluids.EMPTY) return EMPTY_TYPE.value();
        if (fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER) return WATER_TYPE.value();
        if (fluid == Fluids.LAVA || fluid == Fluids.FLOWING_LAVA) return LAVA_TYPE.value();
        throw new IllegalStateException("Fluid " + fluid + " has no fluid type");
    }

    /** Registers NeoForge's fluid types and fluids when the RegisterEvents post on this bus. */
    public static void register(IEventBus modBus) {
        FLUID_TYPES.register(modBus);
        FLUIDS.register(modBus);
    }
}
