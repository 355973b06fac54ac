// Stand-in for Create's INamedIconOptions: an option with an icon and a translation key.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.gui.AllIcons;

public interface INamedIconOptions {
	AllIcons getIcon();

	String getTranslationKey();
}
