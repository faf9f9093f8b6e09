/*
 * Checks loading and saving of the settings file: start() reads it into the one shared Config,
 * out-of-range numbers are clamped, unknown enum names get defaults, and save() writes the current
 * values back.
 */
package com.lorredor.client.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.lorredor.client.Game;
import com.lorredor.client.LorreDor;

import org.junit.jupiter.api.Test;

class ConfigFileTest {
    @Test
    void theFileIsReadWithUnknownNamesDefaultedAndNumbersClampedThenSavedBack() throws Exception {
        Game.start("{\"hudX\": 42, \"keySize\": 99, \"keyGap\": -3, \"scale\": 0.1, \"pressDepth\": 3,"
                + " \"theme\": \"NORD\", \"easing\": \"BOUNCY\", \"layout\": \"DIAGONAL\", \"showFps\": true}");
        Config c = LorreDor.config;
        assertSame(c, Config.get());
        assertEquals(42, c.hudX);
        // 99 clamps to 48, -3 to 0, 0.1 to 0.5 and 3 to 1, the limits at those ends.
        assertEquals(48, c.keySize);
        assertEquals(0, c.keyGap);
        assertEquals(0.5f, c.scale);
        assertEquals(1f, c.pressDepth);
        assertEquals(Config.Theme.NORD, c.theme);
        // BOUNCY and DIAGONAL are not known names, so they become SMOOTH and CLASSIC, while NORD
        // stays.
        assertEquals(Config.Easing.SMOOTH, c.easing);
        assertEquals(Config.Layout.CLASSIC, c.layout);
        assertTrue(c.showFps);

        c.hudY = 77;
        Config.save();
        JsonObject saved = Game.savedSettings();
        assertEquals(77, saved.get("hudY").getAsInt());
        assertEquals(48, saved.get("keySize").getAsInt());
        assertEquals("NORD", saved.get("theme").getAsString());
        assertTrue(saved.get("showFps").getAsBoolean());
    }
}
