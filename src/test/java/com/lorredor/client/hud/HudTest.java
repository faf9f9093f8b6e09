package com.lorredor.client.hud;

import static com.lorredor.client.Game.mc;
import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.Game;
import com.lorredor.client.LorreDor;
import com.lorredor.client.config.Config;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_746;

/** Default sizes: keys of 26 px on a 29 px step. The HUD is put at (100, 60). */
class HudTest {
    static Config cfg;
    static int    sky;

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        cfg = LorreDor.config;
        // Taken where no key lies; key() calls a pixel drawn when it differs from this backdrop
        // colour.
        sky = Game.frame().getRGB(400, 200);
    }

    @BeforeEach
    void place() {
        cfg.resetDefaults();
        cfg.hudX = 100;
        cfg.hudY = 60;
    }

    /** Whether a key is drawn with its top left corner at (x, y). */
    static boolean key(BufferedImage f, int x, int y) { return f.getRGB(x + 6, y + 6) != sky; }

    @Test
    void keysAreDrawnAtTheHudPositionInEachLayout() {
        cfg.layout = Config.Layout.CLASSIC;
        BufferedImage f = Game.frame();
        // With 26 px keys on a 29 px step, W is one step right at x 129, the second row one step
        // down at y 89, and D two steps right at 158.
        assertTrue(key(f, 129, 60) && key(f, 100, 89) && key(f, 158, 89));   // W above S, A and D
        assertFalse(key(f, 100, 60));

        cfg.layout = Config.Layout.COMPACT;
        f = Game.frame();
        assertTrue(key(f, 100, 60) && key(f, 129, 89));
        assertFalse(key(f, 100, 118));   // no space bar

        cfg.layout = Config.Layout.EXTENDED;
        f = Game.frame();
        assertTrue(key(f, 100, 60) && key(f, 129, 60) && key(f, 100, 118));   // shift, sprint, A
    }

    @Test
    void roundedCornersLeaveTheCornerSquaresOfAKeyEmpty() {
        // One pixel in from W's corner at (129, 60); key() samples 6 px in to stay clear of such
        // corners.
        assertEquals(sky, Game.frame().getRGB(130, 61));   // in W's top left corner square
        cfg.roundedCorners = false;
        assertNotEquals(sky, Game.frame().getRGB(130, 61));
    }

    @Test
    void aPressedKeyIsDrawnUnlikeAReleasedOne() throws InterruptedException {
        // D's corner is (158, 89), so this pixel is 6 px inside it.
        int released = settled().getRGB(164, 95);   // D
        mc.onKey(68, true);
        mc.tick();
        assertNotEquals(released, settled().getRGB(164, 95));
        mc.onKey(68, false);
        mc.tick();
        assertEquals(released, settled().getRGB(164, 95));
    }

    /** The frame once the keys' animations have run for 0.6 s. */
    static BufferedImage settled() throws InterruptedException {
        // Sampling before the animation rests would catch a colour between pressed and released.
        for (int i = 0; i < 60; i++) {
            Game.frame();
            Thread.sleep(10);
        }
        return Game.frame();
    }

    @Test
    void nothingIsDrawnWhileTheHudIsHiddenOrThereIsNoPlayer() {
        // F1 flips the hidden flag on its press only, so one press() hides the HUD and a second
        // shows it.
        Game.press(290);   // F1
        assertFalse(key(Game.frame(), 100, 89));
        Game.press(290);
        assertTrue(key(Game.frame(), 100, 89));

        class_746 player = mc.field_1724;
        mc.field_1724 = null;
        assertFalse(key(Game.frame(), 100, 89));
        mc.field_1724 = player;
    }

    /** Whether text, bright against the dark key, lies in rows 77 to 82 of the LMB key. */
    static boolean cpsShown(BufferedImage f) {
        for (int y = 77; y < 83; y++) for (int x = 192; x < 225; x++) {
            int c = f.getRGB(x, y);
            if ((c >> 16 & 0xFF) > 0x90 && (c >> 8 & 0xFF) > 0x90 && (c & 0xFF) > 0x90) return true;
        }
        return false;
    }

    @Test
    void cpsShowsUnderTheMouseButtonsOnlyWithShowCps() {
        assertTrue(cpsShown(Game.frame()));
        cfg.showCps = false;
        assertFalse(cpsShown(Game.frame()));
    }

    @Test
    void cpsIsColouredByItsBands() {
        Config.Theme t = cfg.theme;
        // getRGB gives opaque colours, so the theme's RGB values get an alpha of 0xFF to compare.
        int[] bands = {0xFF000000 | t.ok, 0xFF000000 | t.accent, 0xFF000000 | t.err};
        // The clicks add up within the second.
        int[] totals  = {4, 5, 9, 14};
        int   clicked = 0;
        // The expected band is i - 1: 4 clicks show none of the three colours, 5 the ok colour, 9
        // accent and 14 err.
        for (int i = 0; i < totals.length; i++) {
            for (; clicked < totals[i]; clicked++) {
                mc.onMouseButton(0, true, 0, 0);
                mc.tick();
                mc.onMouseButton(0, false, 0, 0);
                mc.tick();
            }
            BufferedImage f = Game.frame();
            for (int b = 0; b < bands.length; b++)
                assertEquals(b == i - 1, Game.holds(f, 192, 75, 225, 85, bands[b]), totals[i] + " clicks, band " + b);
        }
        // With colorCps off, even 14 clicks show no err colour.
        cfg.colorCps = false;
        assertFalse(Game.holds(Game.frame(), 192, 75, 225, 85, bands[2]));
    }

    @Test
    void fpsAndPingAreDrawnAboveTheHudWithPingColouredByItsBand() {
        cfg.showFps  = true;
        cfg.showPing = true;
        Config.Theme t = cfg.theme;
        int[][] bands = {{30, t.ok}, {100, t.accent}, {200, t.err}};
        for (int[] band : bands) {
            System.setProperty("server.latency", String.valueOf(band[0]));
            // Rejoining after setting the property gives each pass a fresh connection.
            mc.joinWorld();
            BufferedImage f = Game.frame();
            // Ping is the row just above the HUD, y 50 to 59, and FPS the row above that; 30, 100
            // and 200 ms fall in the ok, accent and err bands.
            assertTrue(Game.holds(f, 100, 50, 140, 60, 0xFF000000 | band[1]), band[0] + " ms");
            assertTrue(Game.holds(f, 100, 40, 140, 50, 0xFF000000 | t.accent), "fps");
        }
        cfg.showFps  = false;
        cfg.showPing = false;
        assertFalse(Game.holds(Game.frame(), 100, 40, 140, 60, 0xFF000000 | t.accent));
    }
}
