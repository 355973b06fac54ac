/*
 * Holds one lava reaction per mod fluid, filled once in the static block, and offers it two ways:
 * of() looks one up for a given fluid, and register() installs every entry with NeoForge's fluid
 * interaction registry. Suppliers are only resolved inside those two methods, never while the
 * table is built.
 */
package com.ixnenix.createrancher.content.fluid;

import com.ixnenix.createrancher.index.FluidRegistry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

/**
 * The blocks the mod's fluids form when they meet lava: obsidian against a lava source, and a
 * fluid-specific block against flowing lava.
 */
public final class LavaInteractions {
    public record Interaction(Supplier<? extends FlowingFluid> fluid, Block withSource, Block withFlowing, Block fromAbove) {
    }

    /**
     * LinkedHashMap keeps insertion order, so lookups and registration follow the order of the add
     * calls.
     */
    private static final Map<Supplier<? extends FlowingFluid>, Interaction> ALL = new LinkedHashMap<>();

    static {
        // For tannin, a lava source gives obsidian and flowing lava gives cobbled deepslate.
        add(FluidRegistry.TANNIN, Blocks.COBBLED_DEEPSLATE, Blocks.DEEPSLATE);
        add(FluidRegistry.BIOFUEL, Blocks.BLACKSTONE, Blocks.BLACKSTONE);
        // every stew and soup forms dripstone blocks
        for (Supplier<? extends FlowingFluid> stew : List.of(FluidRegistry.MUSHROOM_STEW, FluidRegistry.RABBIT_STEW,
                FluidRegistry.BEETROOT_SOUP, FluidRegistry.BEEF_STEW, FluidRegistry.CHICKEN_STEW,
                FluidRegistry.PORK_STEW, FluidRegistry.MUTTON_STEW)) {
            add(stew, Blocks.DRIPSTONE_BLOCK, Blocks.DRIPSTONE_BLOCK);
        }
    }

    private LavaInteractions() {
    }

    private static void add(Supplier<? extends FlowingFluid> fluid, Block cobble, Block stone) {
        // Every entry gets obsidian for a lava source; cobble becomes withFlowing and stone fills
        // fromAbove.
        ALL.put(fluid, new Interaction(fluid, Blocks.OBSIDIAN, cobble, stone));
    }

    /** The registered reaction for a fluid, or null if it has none. */
    @Nullable
    public static Interaction of(Fluid fluid) {
        for (Interaction interaction : ALL.values()) {
            // The fluid is compared with isSame, not looked up by map key, and the first match in
            // insertion order wins.
            if (interaction.fluid().get().isSame(fluid))
                return interaction;
        }
        // Null for any fluid without a registered reaction, such as vanilla water.
        return null;
    }

    public static void register() {
        for (Interaction interaction : ALL.values()) {
            // The interaction is keyed on lava's type, and the function gets lava's own fluid
            // state: a source gives withSource, anything else gives withFlowing.
            FluidInteractionRegistry.addInteraction(NeoForgeMod.LAVA_TYPE.value(),
                    new FluidInteractionRegistry.InteractionInformation(interaction.fluid().get().getFluidType(),
                            lava -> (lava.isSource() ? interaction.withSource() : interaction.withFlowing())
                                    .defaultBlockState()));
        }
    }
}
