// Stand-in of Minecraft's game options, not the real game.
package net.minecraft;

public class class_315 {
    /** HUD hidden (F1). */
    public boolean field_1842;

    public final class_304 field_1894 = bind("key.forward", 87);   // W
    public final class_304 field_1913 = bind("key.left",    65);   // A
    public final class_304 field_1881 = bind("key.back",    83);   // S
    public final class_304 field_1849 = bind("key.right",   68);   // D
    public final class_304 field_1903 = bind("key.jump",    32);   // Space
    public final class_304 field_1832 = bind("key.sneak",   340);  // Left Shift
    public final class_304 field_1867 = bind("key.sprint",  341);  // Left Ctrl
    // The mouse buttons have no key code: the host presses them from its mouse.
    public final class_304 field_1886 = bind("key.attack",  -1);   // left mouse
    public final class_304 field_1904 = bind("key.use",     -1);   // right mouse

    private static class_304 bind(String name, int key) {
        class_304 binding = new class_304(name, key, "key.categories.game");
        class_304.register(binding);
        return binding;
    }
}
