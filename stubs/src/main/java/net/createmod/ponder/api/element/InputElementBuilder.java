// Stand-in for Ponder's InputElementBuilder: fluent settings of an input hint (clicks, keys, held item) in a scene.
package net.createmod.ponder.api.element;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.world.item.ItemStack;

public interface InputElementBuilder {
	InputElementBuilder withItem(ItemStack stack);
	InputElementBuilder leftClick();
	InputElementBuilder rightClick();
	InputElementBuilder showing(ScreenElement icon);
	InputElementBuilder whileSneaking();
}
