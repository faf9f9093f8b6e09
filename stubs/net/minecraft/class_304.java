// Stand-in of Minecraft's key binding, not the real game: the host presses and releases each
// registered binding by its GLFW key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private final int key;
    private boolean   down;
    private int       presses;

    /** The translation key and category name it on the game's controls screen, which the stand-in has not. */
    public class_304(String translationKey, int key, String category) { this.key = key; }

    /** Held now. */
    public boolean method_1434() { return down; }

    /** True once for each press since the last call. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public void setDown(boolean down) {
        if (down && !this.down) presses++;
        this.down = down;
    }

    public static void register(class_304 binding) { REGISTERED.add(binding); }

    /** Presses or releases every registered binding of that key. */
    public static void onKey(int key, boolean down) {
        for (class_304 b : REGISTERED) if (b.key == key) b.setDown(down);
    }

    public static void releaseAll() {
        for (class_304 b : REGISTERED) b.down = false;
    }
}
