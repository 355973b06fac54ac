// Stand-in for Create's ItemDescription: an item's tooltip text from lang keys, with Shift (summary) and Ctrl (controls) views.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.common.collect.ImmutableList;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public record ItemDescription(ImmutableList<Component> lines, ImmutableList<Component> linesOnShift, ImmutableList<Component> linesOnCtrl) {
	@Nullable
	public static ItemDescription create(Item item, FontHelper.Palette palette) {
		return create(getTooltipTranslationKey(item), palette);
	}

	public static String getTooltipTranslationKey(Item item) {
		return item.getDescriptionId() + ".tooltip";
	}

	/** Null when the key has no summary. Shift view: hold lines, a blank, the summary, then each condition and behaviour. */
	@Nullable
	public static ItemDescription create(String key, FontHelper.Palette palette) {
		if (!I18n.exists(key + ".summary")) return null;
		List<Component> controls = new ArrayList<>();
		for (int i = 1; I18n.exists(key + ".control" + i); i++) {
			controls.add(Component.literal(I18n.get(key + ".control" + i)).withStyle(ChatFormatting.GRAY));
			for (Component line : TooltipHelper.cutStringTextComponent(I18n.get(key + ".action" + i), palette))
				controls.add(Component.literal(" ").append(line));
		}
		List<Component> shift = new ArrayList<>();
		shift.add(TooltipHelper.holdShift(palette, true));
		if (!controls.isEmpty()) shift.add(TooltipHelper.holdCtrl(palette, false));
		shift.add(CommonComponents.EMPTY);
		shift.addAll(TooltipHelper.cutStringTextComponent(I18n.get(key + ".summary"), palette));
		for (int i = 1; I18n.exists(key + ".condition" + i); i++) {
			shift.add(CommonComponents.EMPTY);
			shift.add(Component.literal(I18n.get(key + ".condition" + i)).withStyle(ChatFormatting.GRAY));
			for (Component line : TooltipHelper.cutStringTextComponent(I18n.get(key + ".behaviour" + i), palette))
				shift.add(Component.literal(" ").append(line));
		}
		List<Component> main = new ArrayList<>();
		main.add(TooltipHelper.holdShift(palette, false));
		if (!controls.isEmpty()) main.add(TooltipHelper.holdCtrl(palette, false));
		List<Component> ctrl = new ArrayList<>();
		if (!controls.isEmpty()) {
			ctrl.add(TooltipHelper.holdShift(palette, false));
			ctrl.add(TooltipHelper.holdCtrl(palette, true));
			ctrl.add(CommonComponents.EMPTY);
			ctrl.addAll(controls);
		}
		return new ItemDescription(ImmutableList.copyOf(main), ImmutableList.copyOf(shift), ImmutableList.copyOf(ctrl));
	}

	public ImmutableList<Component> getCurrentLines() {
		if (Screen.hasShiftDown()) return linesOnShift;
		if (Screen.hasControlDown() && !linesOnCtrl.isEmpty()) return linesOnCtrl;
		return lines;
	}

	/** Adds an item's description under its name, rebuilt when the language changes. */
	public static class Modifier implements TooltipModifier {
		protected final Item item;
		protected final FontHelper.Palette palette;
		protected Language cachedLanguage;
		protected ItemDescription description;

		public Modifier(Item item, FontHelper.Palette palette) {
			this.item = item;
			this.palette = palette;
		}

		@Override
		public void modify(ItemTooltipEvent context) {
			if (checkLocale()) description = create(item, palette);
			if (description != null) context.getToolTip().addAll(1, description.getCurrentLines());
		}

		protected boolean checkLocale() {
			Language current = Language.getInstance();
			if (current == cachedLanguage) return false;
			cachedLanguage = current;
			return true;
		}
	}
}
