// Stand-in for Ponder's InputWindowElement: an input hint (mouse button, keys, held item or icon) at a point of a scene.
package net.createmod.ponder.foundation.element;

import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class InputWindowElement extends PonderElementBase {
	public final Vec3 sceneSpace;
	public final Pointing direction;
	public ItemStack item = ItemStack.EMPTY;
	public ScreenElement icon;
	public boolean leftClick, rightClick, sneaking;

	public InputWindowElement(Vec3 sceneSpace, Pointing direction) { this.sceneSpace = sceneSpace; this.direction = direction; }

	public class Builder implements InputElementBuilder {
		@Override public Builder withItem(ItemStack stack) { item = stack; return this; }
		@Override public Builder leftClick() { leftClick = true; return this; }
		@Override public Builder rightClick() { rightClick = true; return this; }
		@Override public Builder showing(ScreenElement i) { icon = i; return this; }
		@Override public Builder whileSneaking() { sneaking = true; return this; }
	}
}
