// Stand-in for Minecraft's Font: widths from a per-character advance table, word wrapping, and in-world text recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public final int lineHeight = 9;
    /** Text drawn in the world through drawInBatch. */
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(String text, float x, float y, int color, boolean shadow, Vector3f position, int light) {
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /** Advance of a character in pixels, spacing included, as in the default ASCII font. */
    public int charWidth(int c) {
        if (c == ' ') return 4;
        if ("!',.:;i|".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if ("I[]t".indexOf(c) >= 0) return 4;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        return 6;
    }

    public int width(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Bold gets none of the game's extra pixel per glyph, since style codes are skipped
            // without being applied.
            if (c == '\u00a7' && i + 1 < text.length()) i++;
            else w += charWidth(c);
        }
        return w;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** The characters of a sequence, in order. */
    public static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    static FormattedCharSequence sequence(String text) {
        return sink -> {
            // Every character gets Style.EMPTY, so lines from split lose the colours and formats
            // the game keeps.
            for (int i = 0; i < text.length(); i++) if (!sink.accept(i, Style.EMPTY, text.charAt(i))) return false;
            return true;
        };
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            // Style codes are measured as plain characters here, while the game skips them.
            w += charWidth(text.charAt(i));
            if (w > maxWidth) return text.substring(0, i);
        }
        return text;
    }

    /** Wraps at spaces so each line fits maxWidth; words longer than a line are cut. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth || line.isEmpty() && width(word) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(sequence(line));
                line = word;
                while (width(line) > maxWidth && line.length() > 1) {
                    String head = plainSubstrByWidth(line, maxWidth);
                    if (head.isEmpty()) head = line.substring(0, 1);
                    lines.add(sequence(head));
                    line = line.substring(head.length());
                }
            }
            lines.add(sequence(line));
        }
        return lines;
    }


}
