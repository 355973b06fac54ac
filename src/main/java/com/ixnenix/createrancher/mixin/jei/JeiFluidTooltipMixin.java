/*
 * Adds extra lines to JEI fluid tooltips right after the first line JEI writes, whether JEI builds
 * the tooltip through an ITooltipBuilder or through a plain List. Both hooks feed one helper
 * through a Consumer. For fluids whose bucket item is registered under the createrancher
 * namespace, the helper appends that bucket's item description. Then, when the stack carries
 * suspicious stew effects, it lists those effects using the current tick rate. @Pseudo and require
 * = 0 allow the mixin to apply with nothing injected if the JEI class or either method is absent.
 */
package com.ixnenix.createrancher.mixin.jei;

import com.ixnenix.createrancher.content.stew.SuspiciousStews;
import com.simibubi.create.foundation.item.ItemDescription;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.gui.builder.ITooltipBuilder;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
    "mezz.jei.neoforge.platform.FluidHelper"
}, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class JeiFluidTooltipMixin {
    // Shift.AFTER with ordinal 0 places the added lines directly under the first added line,
    // usually the fluid name, and not at the tooltip's end.
    @Inject(
        method = "getTooltip(Lmezz/jei/api/gui/builder/ITooltipBuilder;Lnet/neoforged/neoforge/fluids/FluidStack;Lnet/minecraft/world/item/TooltipFlag;)V",
        at = @At(
            value = "INVOKE",
            target = "Lmezz/jei/api/gui/builder/ITooltipBuilder;add(Lnet/minecraft/network/chat/FormattedText;)V",
            ordinal = 0,
            shift = At.Shift.AFTER
        ),
        remap = false,
        require = 0
    )
    private void createrancher$addToBuilder(ITooltipBuilder tooltip, FluidStack fluidStack, TooltipFlag flag, CallbackInfo ci) {
        createrancher$addLines(tooltip::add, fluidStack);
    }

    @Inject(
        method = "getTooltip(Ljava/util/List;Lnet/neoforged/neoforge/fluids/FluidStack;Lnet/minecraft/world/item/TooltipFlag;)V",
        at = @At(
            value = "INVOKE",
            target = "Ljava/util/List;add(Ljava/lang/Object;)Z",
            ordinal = 0,
            shift = At.Shift.AFTER
        ),
        remap = false,
        require = 0
    )
    private void createrancher$addToList(List<Component> tooltip, FluidStack fluidStack, TooltipFlag flag, CallbackInfo ci) {
        createrancher$addLines(tooltip::add, fluidStack);
    }

    @Unique
    private static void createrancher$addLines(Consumer<Component> tooltip, FluidStack fluidStack) {
        addBucketSummary(tooltip, fluidStack);
        final SuspiciousStewEffects effects = fluidStack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        // A missing component or an empty effect list adds no stew lines, but the bucket summary
        // has already been added by then.
        if (effects == null || effects.effects().isEmpty()) {
            return;
        }

        final Minecraft mc = Minecraft.getInstance();
        // With no level loaded, duration text falls back to SharedConstants.TICKS_PER_SECOND (20);
        // otherwise it uses the level's current tick rate.
        final float tickRate = mc.level == null ? SharedConstants.TICKS_PER_SECOND : mc.level.tickRateManager().tickrate();
        SuspiciousStews.addTooltip(effects, tooltip, tickRate);
    }

    @Unique
    private static void addBucketSummary(Consumer<Component> tooltip, FluidStack fluidStack) {
        final Item bucket = fluidStack.getFluid().getBucket();
        // Fluids with no bucket item, or with a bucket from another namespace, get no description.
        if (bucket == Items.AIR || !BuiltInRegistries.ITEM.getKey(bucket).getNamespace().equals("createrancher")) {
            return;
        }

        ItemDescription itemDescription = ItemDescription.create(bucket, FontHelper.Palette.STANDARD_CREATE);
        // A null description adds nothing. Otherwise each current line is passed to the consumer
        // in order.
        if (itemDescription != null) {
            itemDescription.getCurrentLines().forEach(tooltip);
        }
    }
}
