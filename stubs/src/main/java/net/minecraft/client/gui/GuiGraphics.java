// Stand-in for Minecraft's GuiGraphics: records every string, blit, fill, item and tooltip drawn, at its screen position.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/**
 * Records each draw call in drawn instead of rendering, so nothing reaches the screen; the game
 * draws through its buffer source.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    /** Everything drawn so far, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public sealed interface Drawn {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) implements Drawn {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) implements Drawn {
    }

    public record SpriteBlit(TextureAtlasSprite sprite, int x, int y, int width, int height) implements Drawn {
    }

    public record Fill(int x0, int y0, int x1, int y1, int color) implements Drawn {
    }

    public record Item(ItemStack stack, int x, int y) implements Drawn {
    }

    public record Tooltip(List<String> lines, int x, int y) implements Drawn {
    }

    public record Entity(LivingEntity entity, int x, int y, float scale) implements Drawn {
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    public void flush() {
        bufferSource.endBatch();
    }

    /** Screen position of a GUI point under the current pose. */
    public int[] screen(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return new int[] {Math.round(p.x()), Math.round(p.y())};
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, (float) x, (float) y, color, shadow);
    }

    public int drawString(Font font, @Nullable String text, float x, float y, int color, boolean shadow) {
        if (text == null) return 0;
        int[] at = screen(x, y);
        drawn.add(new Text(text, at[0], at[1], color, shadow));
        return (int) x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        int[] a = screen(Math.min(x0, x1), Math.min(y0, y1)), b = screen(Math.max(x0, x1), Math.max(y0, y1));
        drawn.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        int[] at = screen(x, y);
        drawn.add(new Blit(texture, at[0], at[1], width, height, u, v, uWidth, vHeight, textureWidth, textureHeight));
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        int[] at = screen(x, y);
        drawn.add(new SpriteBlit(sprite, at[0], at[1], width, height));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int[] at = screen(x, y);
        drawn.add(new Item(stack.copy(), at[0], at[1]));
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        // Only the count is drawn; the game also draws the durability bar and cooldown overlay.
        if (stack.isEmpty() || stack.getCount() == 1 && text == null) return;
        String count = text == null ? String.valueOf(stack.getCount()) : text;
        drawString(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF, true);
    }

    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int x, int y) {
        // The raw point is recorded, even for no lines; the game skips empty tooltips and draws
        // the box offset from the point and kept on screen.
        int[] at = screen(x, y);
        drawn.add(new Tooltip(lines.stream().map(FormattedText::getString).toList(), at[0], at[1]));
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderComponentTooltip(font, List.of(text), x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        // Only the hover name is shown; the game uses the stack's full tooltip lines.
        renderTooltip(font, stack.getHoverName(), x, y);
    }

}
