/*
 * Rewrites Create's spout filling Ponder scene so that it shows buckets can be used on a spout.
 * Three hooks act only inside the filling method. An input hint that showed an icon becomes a
 * right-click hint. Two known English lines gain shared text keys under this mod's namespace. The
 * first colored call turns red into green. The text matching relies on Create's exact English
 * wording, so if that wording changes, those lines are left as they were.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.CreateRancher;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.infrastructure.ponder.scenes.fluid.SpoutScenes;

import javax.annotation.ParametersAreNonnullByDefault;

import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = SpoutScenes.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class SpoutScenesMixin {
    @Unique
    private static final String SPOUT_BUCKETS = "spout_buckets";
    @Unique
    private static final String SPOUT_PIPES = "spout_pipes";
    /**
     * These must equal Create's scene text character for character, because they are compared with
     * the string passed to text() to pick which lines to rebind.
     */
    @Unique
    private static final String CANT_ACCESS = "The content of a Spout cannot be accessed manually";
    @Unique
    private static final String INSTEAD_PIPES = "Instead, Pipes can be used to supply it with fluids";

    @WrapOperation(
        method = "filling",
        at = @At(value = "INVOKE", target = "Lnet/createmod/ponder/api/element/InputElementBuilder;showing(Lnet/createmod/catnip/gui/element/ScreenElement;)Lnet/createmod/ponder/api/element/InputElementBuilder;")
    )
    private static InputElementBuilder createrancher$rightClickTheBucket(InputElementBuilder input, ScreenElement icon, Operation<InputElementBuilder> original) {
        return input.rightClick();
    }

    @WrapOperation(
        method = "filling",
        at = @At(value = "INVOKE", target = "Lnet/createmod/ponder/api/element/TextElementBuilder;text(Ljava/lang/String;)Lnet/createmod/ponder/api/element/TextElementBuilder;")
    )
    private static TextElementBuilder createrancher$bucketsWork(TextElementBuilder text, String english, Operation<TextElementBuilder> original) {
        // The original text() still runs with Create's string, and sharedText is then chained on
        // the builder it returns.
        TextElementBuilder built = original.call(text, english);
        if (CANT_ACCESS.equals(english)) {
            return built.sharedText(CreateRancher.asResource(SPOUT_BUCKETS));
        }
        if (INSTEAD_PIPES.equals(english)) {
            return built.sharedText(CreateRancher.asResource(SPOUT_PIPES));
        }
        // Any other scene line passes through unchanged.
        return built;
    }

    /**
     * ordinal = 0 limits this to the first colored(...) call in filling, so later colour calls
     * keep their palette.
     */
    @ModifyArg(
        method = "filling",
        at = @At(value = "INVOKE", target = "Lnet/createmod/ponder/api/element/TextElementBuilder;colored(Lnet/createmod/ponder/api/PonderPalette;)Lnet/createmod/ponder/api/element/TextElementBuilder;", ordinal = 0)
    )
    private static PonderPalette createrancher$greenNotRed(PonderPalette colour) {
        // Only RED is swapped; any other palette on that call, such as WHITE, is returned as
        // given.
        return colour == PonderPalette.RED ? PonderPalette.GREEN : colour;
    }
}
