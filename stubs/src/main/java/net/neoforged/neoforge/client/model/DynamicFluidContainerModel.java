// Stand-in for NeoForge's DynamicFluidContainerModel: only its item colour, which tints a bucket's fluid layer with the fluid's colour.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

public class DynamicFluidContainerModel {
    public static class Colors implements ItemColor {
        @Override
        public int getColor(ItemStack stack, int tintIndex) {
            // Only BucketItem content is read here; NeoForge reads any stack's contained fluid
            // through its fluid handler.
            if (tintIndex != 1 || !(stack.getItem() instanceof BucketItem bucket) || bucket.content == Fluids.EMPTY) return 0xFFFFFFFF;
            FluidStack fluid = new FluidStack(bucket.content, FluidType.BUCKET_VOLUME);
            return IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
        }
    }
}
