// Stand-in for Create's CreateLang: lang builders in the "create" namespace, numbers and fluid names.
package com.simibubi.create.foundation.utility;

import java.text.NumberFormat;
import java.util.Locale;

import net.createmod.catnip.lang.Lang;
import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.fluids.FluidStack;

public class CreateLang extends Lang {
	public static LangBuilder builder() { return new LangBuilder("create"); }

	public static LangBuilder translate(String langKey, Object... args) { return builder().translate(langKey, args); }

	public static MutableComponent translateDirect(String key, Object... args) {
		return Component.translatable("create." + key, resolveBuilders(args));
	}

	/**
	 * Formats with the root locale, unlike Create, which uses the game's selected language.
	 */
	public static LangBuilder number(double d) {
		NumberFormat format = NumberFormat.getNumberInstance(Locale.ROOT);
		format.setMaximumFractionDigits(2);
		return builder().text(format.format(d));
	}

	public static LangBuilder fluidName(FluidStack stack) { return builder().add(stack.getHoverName().copy()); }
}
