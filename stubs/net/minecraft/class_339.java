// Stand-in of Minecraft's widget base, not the real game: a labelled box that a left click
// inside presses, unless the widget is inactive.
package net.minecraft;

public abstract class class_339 {
    public final int   x, y, width, height;
    /** An inactive widget is drawn but ignores clicks. */
    public boolean     field_22763 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 getMessage() { return message; }

    protected abstract void onPress();

    boolean mouseClicked(double mx, double my, int button) {
        if (!field_22763 || button != 0 || !isMouseOver(mx, my)) return false;
        onPress();
        return true;
    }

    void render(class_332 g, class_327 font, int mx, int my) {
        int bg = !field_22763 ? 0xFF303036 : isMouseOver(mx, my) ? 0xFF5A5A70 : 0xFF44444C;
        g.method_25294(x, y, x + width, y + height, 0xFF101014);
        g.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, bg);
        g.method_25300(font, message.getString(), x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    private boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }
}
