// Stand-in for Catnip's NBTHelper: enums stored by name in tags.
package net.createmod.catnip.nbt;

import net.minecraft.nbt.CompoundTag;

public class NBTHelper {
	public static <T extends Enum<?>> void writeEnum(CompoundTag nbt, String key, T value) { nbt.putString(key, value.name()); }

	public static <T extends Enum<?>> T readEnum(CompoundTag nbt, String key, Class<T> enumClass) {
		// A non-enum class gets a NullPointerException here; Catnip throws
		// IllegalArgumentException.
		T[] values = enumClass.getEnumConstants();
		String name = nbt.getString(key);
		for (T t : values) if (t.name().equals(name)) return t;
		return values[0];
	}
}
