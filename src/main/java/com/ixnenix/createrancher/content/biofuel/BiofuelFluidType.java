/*
 * Defines the biofuel fluid type: a tinted, water-like fluid whose colour, fog and the final
 * numeric setting are fixed by constants handed to the tinted-water base type.
 */
package com.ixnenix.createrancher.content.biofuel;

import com.ixnenix.createrancher.content.fluid.TintedWaterFluidType;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

import org.joml.Vector3f;

/**
 * FluidType for biofuel: a tinted, water-like fluid with its own fog colour.
 */
public class BiofuelFluidType extends TintedWaterFluidType {
    private static final int TINT = 0xFFB53216;
    /**
     * Public, unlike the other tint, so code outside this class can read the bucket colour.
     */
    public static final int BUCKET_TINT = 0xFFD22406;
    private static final Vector3f FOG = new Vector3f(0.23f, 0.16f, 0.09f);

    public BiofuelFluidType(FluidType.Properties properties, ResourceLocation still, ResourceLocation flowing) {
        super(properties, still, flowing, TINT, FOG, 6f);
    }
}
