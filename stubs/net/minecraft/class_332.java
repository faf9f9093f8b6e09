// Stand-in of Minecraft's draw context, not the real game: draws in GUI pixels into an image,
// each GUI pixel a square of scale × scale, with alpha blending.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D g;

    public class_332(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
    }

    /** Fills the rectangle between the two corners. */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text centred on centreX, with shadow. */
    public void method_25300(class_327 font, String text, int centreX, int y, int argb) {
        method_51433(font, text, centreX - font.method_1727(text) / 2, y, argb, true);
    }

    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        // The shadow is the colour at a quarter of its brightness, one pixel down and right.
        if (shadow) font.draw(g, text, x + 1, y + 1, (argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2);
        font.draw(g, text, x, y, argb);
    }
}
