// Stand-in of Minecraft's client, not the real game: the one client, with its options, player,
// network handler and open screen. The host (Main, or a test) calls tick() 20 times a second,
// render() for every frame, and hands it keyboard and mouse input in GLFW codes and GUI pixels.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    public static final int WIDTH = 427, HEIGHT = 240;   // GUI pixels: 854×480 at GUI scale 2

    private static final class_310 INSTANCE = new class_310();

    public class_746       field_1724;                    // the player, null while not in a world
    public class_437       field_1755;                    // the open screen
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public String          field_1770 = "0 fps";
    private class_634      network;

    private int    frames;
    private long   framesSince = System.currentTimeMillis();
    private double mouseX, mouseY;
    private int    heldButton = -1;

    public static class_310 method_1551() { return INSTANCE; }

    /** The network handler, null while not connected. */
    public class_634 method_1562() { return network; }

    /** Opens the screen (null closes it) and releases held key bindings. */
    public void method_1507(class_437 screen) {
        class_304.releaseAll();
        field_1755 = screen;
        if (screen != null) screen.open(this, WIDTH, HEIGHT);
    }

    /** Puts the player in a world and connects it to the stand-in server. */
    public void joinWorld() {
        field_1724 = new class_746();
        network    = new class_634(field_1724);
    }

    public void tick() {
        if (field_1724 != null) field_1724.field_6012++;
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(this);
    }

    /** One frame: a plain backdrop for the world, the HUD, then the open screen. */
    public void render(class_332 g, float partialTick) {
        g.method_25294(0, 0, WIDTH, HEIGHT, 0xFF7BA4D9);
        class_9779 counter = new class_9779(partialTick);
        for (HudRenderCallback l : HudRenderCallback.EVENT.listeners()) l.onHudRender(g, counter);
        if (field_1755 != null) field_1755.method_25394(g, (int) mouseX, (int) mouseY, partialTick);

        frames++;
        long now = System.currentTimeMillis();
        if (now - framesSince >= 1000) {
            field_1770  = frames + " fps";
            frames      = 0;
            framesSince = now;
        }
    }

    /** A key by its GLFW code: F1 hides the HUD; otherwise it goes to the open screen or to the bindings. */
    public void onKey(int key, boolean down) {
        if (key == 290) {
            if (down) field_1690.field_1842 = !field_1690.field_1842;
        } else if (field_1755 != null) {
            if (down) field_1755.keyPressed(key);
        } else {
            class_304.onKey(key, down);
        }
    }

    /** Button 0 is left, 1 right; with no screen open they press attack and use. */
    public void onMouseButton(int button, boolean down, double x, double y) {
        mouseX = x; mouseY = y;
        heldButton = down ? button : -1;
        if (field_1755 != null) {
            if (down) field_1755.method_25402(x, y, button);
            else      field_1755.method_25406(x, y, button);
        } else if (button == 0) {
            field_1690.field_1886.setDown(down);
        } else if (button == 1) {
            field_1690.field_1904.setDown(down);
        }
    }

    public void onMouseMove(double x, double y) {
        if (field_1755 != null && heldButton >= 0) field_1755.method_25403(x, y, heldButton, x - mouseX, y - mouseY);
        mouseX = x; mouseY = y;
    }
}
