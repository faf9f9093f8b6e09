/*
 * Drives the settings screen with clicks and keys as a player would, opening it with P before each
 * test. A click changes the shared Config at once; Reset Defaults resets it in place, Save & Close
 * writes the file, and Cancel or Esc put back the values from when the screen opened.
 */
package com.lorredor.client.gui;

import static com.lorredor.client.Game.mc;
import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.Game;
import com.lorredor.client.LorreDor;
import com.lorredor.client.config.Config;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_339;

class ConfigScreenTest {
    static Config cfg;

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        cfg = LorreDor.config;
    }

    /** Opens the settings screen with P, as a player does. */
    @BeforeEach
    void open() {
        // With no screen open, the P press reaches the key binding, and the tick then opens the
        // screen.
        Game.press(80);
        mc.tick();
        assertInstanceOf(ConfigScreen.class, mc.field_1755);
    }

    @Test
    void aToggleASliderArrowAndACyclingButtonChangeTheirSettingUntilResetDefaults() {
        Game.click("Rounded Corners");
        assertFalse(cfg.roundedCorners);
        class_339 keySize = Game.widget("Key Size");
        // The arrow is 5 px right of the slider, outside its box; one step takes keySize from 26
        // to 27.
        Game.click(keySize.x + keySize.width + 5, keySize.y + 5);   // its ▶
        assertEquals(27, cfg.keySize);
        Game.click("Animation");
        // After Animation, the button labelled Smooth shows the current easing; one press moves it
        // from SMOOTH to ELASTIC.
        Game.click("Smooth");
        assertEquals(Config.Easing.ELASTIC, cfg.easing);

        Game.click("Reset Defaults");
        assertTrue(cfg.roundedCorners);
        assertEquals(26, cfg.keySize);
        assertEquals(Config.Easing.SMOOTH, cfg.easing);
        Game.click("Cancel");
    }

    @Test
    void saveAndCloseWritesTheFileAndReturnsToTheScreenBefore() throws Exception {
        Game.click("Show Shadow");
        Game.click("Save & Close");
        assertNull(mc.field_1755);
        assertEquals(cfg.showShadow, Game.savedSettings().get("showShadow").getAsBoolean());
        // Shows that the toggle changed the value, so the match with the file is not just two
        // defaults.
        assertNotEquals(new Config().showShadow, cfg.showShadow);
    }

    @Test
    void cancelAndEscRestoreTheSettingsFromWhenTheScreenOpened() {
        boolean border = cfg.showBorder;
        Game.click("Show Border");
        Game.click("Cancel");
        assertNull(mc.field_1755);
        assertEquals(border, cfg.showBorder);

        open();
        Game.click("Show Border");
        Game.press(256);   // Esc
        assertNull(mc.field_1755);
        assertEquals(border, cfg.showBorder);
    }

    @Test
    void thePositionTabsButtonsAndDraggingMoveTheHud() {
        Game.click("Position");
        Game.click("⌜ Top Left");
        Game.click("◀");   // X - 1, under the HUD
        Game.click("Y+10");
        // X 9 and Y 20 after ◀ and Y+10 mean that Top Left put the HUD at (10, 10).
        assertEquals(9, cfg.hudX);
        assertEquals(20, cfg.hudY);
        Game.click("Top Right");
        assertEquals(297, cfg.hudX);
        Game.click("⌞ Bottom Left");
        assertEquals(10, cfg.hudX);
        assertEquals(160, cfg.hudY);

        mc.onMouseButton(0, true, 20, 170);   // on the HUD, clear of the buttons
        mc.onMouseMove(60, 190);
        // The press is 10 px in from the HUD's corner at (10, 160), and the move of (40, 20)
        // carries the corner to (50, 180).
        assertEquals(50, cfg.hudX);
        assertEquals(180, cfg.hudY);
        mc.onMouseMove(1000, 1000);   // clamped to 20 px inside the screen
        // 407 and 220 are the 427 by 240 screen less 20.
        assertEquals(407, cfg.hudX);
        assertEquals(220, cfg.hudY);
        mc.onMouseMove(-50, -50);
        assertEquals(0, cfg.hudX);
        assertEquals(0, cfg.hudY);
        mc.onMouseButton(0, false, -50, -50);

        mc.onMouseButton(0, true, 300, 180);   // off the HUD
        mc.onMouseMove(320, 200);
        assertEquals(0, cfg.hudX);
        mc.onMouseButton(0, false, 320, 200);
        Game.click("Cancel");
    }
}
