// Stand-in for Create's HeatCondition: the heat a processing recipe needs, tested against a blaze burner's heat level.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.util.StringRepresentable;

public enum HeatCondition implements StringRepresentable {
	NONE(0xffffff), HEATED(0xe88300), SUPERHEATED(0x5c93e8);

	public static final Codec<HeatCondition> CODEC = StringRepresentable.fromEnum(HeatCondition::values);

	private final int color;

	HeatCondition(int color) { this.color = color; }

	public boolean testBlazeBurner(BlazeBurnerBlock.HeatLevel level) {
		return switch (this) {
			case SUPERHEATED -> level == BlazeBurnerBlock.HeatLevel.SEETHING;
			case HEATED -> level != BlazeBurnerBlock.HeatLevel.NONE && level != BlazeBurnerBlock.HeatLevel.SMOULDERING;
			case NONE -> true;
		};
	}

	public BlazeBurnerBlock.HeatLevel visualizeAsBlazeBurner() {
		return switch (this) {
			case SUPERHEATED -> BlazeBurnerBlock.HeatLevel.SEETHING;
			case HEATED -> BlazeBurnerBlock.HeatLevel.KINDLED;
			case NONE -> BlazeBurnerBlock.HeatLevel.NONE;
		};
	}

	public String getTranslationKey() { return "recipe.heat_requirement." + getSerializedName(); }

	public int getColor() { return color; }

	@Override
	public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
