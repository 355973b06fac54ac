// Stand-in for Create's AnimatedKinetics: a JEI drawable of animated machines, and the default block element view.
package com.simibubi.create.compat.jei.category.animations;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import mezz.jei.api.gui.drawable.IDrawable;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AnimatedKinetics implements IDrawable {
	@Override
	public int getWidth() { return 50; }

	@Override
	public int getHeight() { return 50; }

	public static GuiGameElement.GuiRenderBuilder defaultBlockElement(BlockState state) {
		return GuiGameElement.of(state);
	}

	public static GuiGameElement.GuiRenderBuilder defaultBlockElement(PartialModel partial) {
		return GuiGameElement.of(partial);
	}
}
