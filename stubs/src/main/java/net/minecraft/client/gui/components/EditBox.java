// Stand-in for Minecraft's EditBox: a text field with a value, cursor, selection, typing and editing keys.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true, isEditable = true;
    private int cursorPos, highlightPos;
    private int textColor = 0xE0E0E0;
    @Nullable
    private String suggestion;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextColor(int color) { textColor = color; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setSuggestion(@Nullable String suggestion) { this.suggestion = suggestion; }
    @Nullable
    public String getSuggestion() { return suggestion; }
    public String getValue() { return value; }
    public int getInnerWidth() { return bordered ? width - 8 : width; }
    public boolean canConsumeInput() { return visible && isFocused() && isEditable; }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
    }

    public void setValue(String text) {
        // No filter predicate is checked first, unlike Minecraft's setValue, which ignores text
        // its filter rejects.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        onValueChange(text);
    }


    private static boolean allowed(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    /** Replaces the selection with the allowed characters of text, as many as fit in maxLength. */
    public void insertText(String text) {
        int from = Math.min(cursorPos, highlightPos), to = Math.max(cursorPos, highlightPos);
        StringBuilder clean = new StringBuilder();
        for (char c : text.toCharArray()) if (allowed(c)) clean.append(c);
        int room = maxLength - value.length() + (to - from);
        if (room <= 0) return;
        String add = clean.length() > room ? clean.substring(0, room) : clean.toString();
        value = new StringBuilder(value).replace(from, to, add).toString();
        moveCursorTo(from + add.length(), false);
        onValueChange(value);
    }

    private void onValueChange(String text) {
        if (responder != null) responder.accept(text);
    }

    /** Deletes the selection, or count characters after (positive) or before (negative) the cursor. */
    public void deleteChars(int count) {
        if (highlightPos != cursorPos) {
            insertText("");
            return;
        }
        int a = Mth.clamp(cursorPos + count, 0, value.length()), from = Math.min(a, cursorPos), to = Math.max(a, cursorPos);
        if (from == to) return;
        value = new StringBuilder(value).delete(from, to).toString();
        moveCursorTo(from, false);
        onValueChange(value);
    }

    public void moveCursorTo(int pos, boolean select) {
        cursorPos = Mth.clamp(pos, 0, value.length());
        if (!select) highlightPos = cursorPos;
    }

    public void moveCursorToStart(boolean select) {
        moveCursorTo(0, select);
    }

    public void moveCursorToEnd(boolean select) {
        moveCursorTo(value.length(), select);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        boolean shift = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        // Only shift is read from modifiers; unlike Minecraft, there are no control shortcuts here
        // for select all, copy, paste, cut, or word-wise moves and deletes.
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteChars(1);
            case GLFW.GLFW_KEY_RIGHT -> moveCursorTo(cursorPos + 1, shift);
            case GLFW.GLFW_KEY_LEFT -> moveCursorTo(cursorPos - 1, shift);
            case GLFW.GLFW_KEY_HOME -> moveCursorToStart(shift);
            case GLFW.GLFW_KEY_END -> moveCursorToEnd(shift);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || !allowed(codePoint)) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int offset = Mth.floor(mouseX) - getX() - (bordered ? 4 : 0);
        moveCursorTo(font.plainSubstrByWidth(value, offset).length(), Screen.hasShiftDown());
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int x = bordered ? getX() + 4 : getX(), y = bordered ? getY() + (height - 8) / 2 : getY();
        // The text is drawn from its first character with no scroll offset, and no cursor or
        // selection highlight is drawn, unlike Minecraft's EditBox.
        int end = graphics.drawString(font, font.plainSubstrByWidth(value, getInnerWidth()), x, y, isEditable ? textColor : 0x707070);
        if (hint != null && value.isEmpty() && !isFocused()) graphics.drawString(font, hint, x, y, textColor);
        if (suggestion != null && cursorPos == value.length()) graphics.drawString(font, suggestion, end - 1, y, 0xFF808080);
    }
}
