// Stand-in for Minecraft's Screen: keeps its widgets, passes input to them, draws them, and closes through Minecraft.setScreen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    @Nullable
    protected Minecraft minecraft;
    private boolean initialized;
    public int width, height;
    public final List<Renderable> renderables = new ArrayList<>();
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Renderable renderable : List.copyOf(renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only a flat translucent fill is drawn, unlike Minecraft, which draws a blurred or
        // textured background.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        // Unlike Minecraft, Tab and the arrow keys do not move focus between widgets here; other
        // keys go only to the focused child.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }


    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }


    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) init();
        else rebuildWidgets();
        initialized = true;
    }

    protected void rebuildWidgets() {
        clearWidgets();
        setFocused((GuiEventListener) null);
        init();
    }


    protected void init() {
    }

    public void tick() {
    }

    public void added() {
    }

    public void removed() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public static boolean hasShiftDown() {
        return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean hasControlDown() {
        // Only the control keys count here, whereas Minecraft checks the Command keys on macOS.
        return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

}
