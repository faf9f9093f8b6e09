// Stand-in of Minecraft's screen, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 {
    public int                    field_22789, field_22790;   // width, height in GUI pixels
    protected class_327           field_22793;
    protected class_310           field_22787;
    private final List<class_339> widgets = new ArrayList<>();

    /** The stand-in shows no screen titles. */
    protected class_437(class_2561 title) {}

    /** Called by the client when it opens the screen. */
    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    public List<class_339> widgets() { return Collections.unmodifiableList(widgets); }

    public void method_25394(class_332 g, int mx, int my, float partial) {
        for (class_339 w : widgets) w.render(g, field_22793, mx, my);
    }

    /** The click goes to the widget under the cursor, the one drawn last where widgets overlap. */
    public boolean method_25402(double mx, double my, int button) {
        for (int i = widgets.size() - 1; i >= 0; i--) if (widgets.get(i).mouseClicked(mx, my, button)) return true;
        return false;
    }

    public boolean method_25403(double mx, double my, int button, double dx, double dy) { return false; }

    public boolean method_25406(double mx, double my, int button) { return false; }

    public void keyPressed(int key) {
        if (key == 256) method_25419();   // Esc
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }
}
