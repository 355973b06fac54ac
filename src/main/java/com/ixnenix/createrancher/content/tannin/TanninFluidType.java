/*
 * Defines tannin as a tinted water-like fluid type by passing a fixed tint, a fog vector and a
 * fixed number to the tinted-water superclass, together with the caller's properties and textures.
 */
package com.ixnenix.createrancher.content.tannin;

import com.ixnenix.createrancher.content.fluid.TintedWaterFluidType;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

import org.joml.Vector3f;

/**
 * Tinted water-like fluid type for tannin.
 */
public class TanninFluidType extends TintedWaterFluidType {
	private static final int TINT = 0xD8703420;
	private static final Vector3f FOG = new Vector3f(0.36F, 0.16F, 0.09F);

	public TanninFluidType(FluidType.Properties properties, ResourceLocation still, ResourceLocation flowing) {
		super(properties, still, flowing, TINT, FOG, 12.0F);
	}
}
