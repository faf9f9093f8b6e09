/*
 * Starts the game once without a settings file and checks what the client entrypoint hooks up: the
 * HUD is drawn, ticks update the tracker, and P opens the settings screen.
 */
package com.lorredor.client;

import static com.lorredor.client.Game.mc;
import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.gui.ConfigScreen;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void startRegistersTheConfigKeyTheTickAndTheHud() throws Exception {
        Game.start(null);

        int sky = Game.frame().getRGB(400, 200);
        assertNotEquals(sky, Game.frame().getRGB(14, 43));   // the A key, under W

        mc.onKey(87, true);
        mc.tick();
        assertTrue(LorreDor.tracker.w);

        Game.press(80);
        assertNull(mc.field_1755);
        // The P press leaves no screen open until the next tick handles it.
        mc.tick();
        assertInstanceOf(ConfigScreen.class, mc.field_1755);
    }
}
