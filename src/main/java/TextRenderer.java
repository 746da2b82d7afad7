import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text in lines, broken at '\n' or past a wrap width, inside a clip rectangle. */
public class TextRenderer {
    /**
     * Draws text from start. The last three parameters are options that no caller turns on.
     */
    public static void drawText(Graphics g, char[] text, Font font, int lineHeight, int start,
        int wrapWidth, int x, int y, int anchor, int clipX, int clipY, int clipWidth,
        int clipHeight, int color, boolean option1, boolean option2, int option3) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.setFont(font);
        g.setColor(color);

        int lineStart = start;
        int lineWidth = 0;
        for (int i = start; i < text.length; i++) {
            int width = text[i] == '\n' ? 0 : font.charWidth(text[i]);
            // draw the line so far at a '\n' or where this character would pass the wrap width
            if (text[i] == '\n' || (lineWidth + width > wrapWidth && i > lineStart)) {
                g.drawChars(text, lineStart, i - lineStart, x, y, anchor);
                y += lineHeight;
                lineStart = text[i] == '\n' ? i + 1 : i;
                lineWidth = 0;
            }
            lineWidth += width;
        }
        g.drawChars(text, lineStart, text.length - lineStart, x, y, anchor);
    }

    // draws a text inside the current clip, wrapped at its right edge
    public static void drawText(Graphics g, String text, Font font, int lineHeight, int x, int y,
        int color) {
        drawText(g, text.toCharArray(), font, lineHeight, 0,
            g.getClipX() + g.getClipWidth() - x, x, y, 0, g.getClipX(), g.getClipY(),
            g.getClipWidth(), g.getClipHeight(), color, false, false, 0);
    }
}
