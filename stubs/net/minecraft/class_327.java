// Stand-in of Minecraft's text renderer, not the real game: a system sans-serif font, 8 GUI
// pixels high, in lines of 9; § formatting codes are neither drawn nor measured.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

public class class_327 {
    private static final Font             FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final FontRenderContext FRC = new FontRenderContext(null, false, true);

    /** Line height. */
    public final int field_2000 = 9;

    /** Width in GUI pixels. */
    public int method_1727(String text) {
        return (int) Math.ceil(FONT.getStringBounds(plain(text), FRC).getWidth());
    }

    void draw(Graphics2D g, String text, int x, int y, int argb) {
        g.setFont(FONT);
        g.setColor(new Color(argb, true));
        g.drawString(plain(text), x, y + 7);
    }

    private static String plain(String text) { return text.replaceAll("§.", ""); }
}
