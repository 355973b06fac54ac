// Stand-in for Minecraft's ContainerEventHandler: passes input on to children (clicks focus the clicked child).
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    @Nullable
    GuiEventListener getFocused();

    void setFocused(@Nullable GuiEventListener focused);

    default Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener child : children()) if (child.isMouseOver(mouseX, mouseY)) return Optional.of(child);
        return Optional.empty();
    }

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, a left click on a child does not start a drag here, so later releases
        // and drags do not reach the focused child.
        for (GuiEventListener child : children()) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return getChildAt(mouseX, mouseY).filter(c -> c.mouseScrolled(mouseX, mouseY, scrollX, scrollY)).isPresent();
    }

    @Override
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return getFocused() != null && getFocused().keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char codePoint, int modifiers) {
        return getFocused() != null && getFocused().charTyped(codePoint, modifiers);
    }

    @Override
    default void setFocused(boolean focused) {
    }

    @Override
    default boolean isFocused() {
        return getFocused() != null;
    }
}
