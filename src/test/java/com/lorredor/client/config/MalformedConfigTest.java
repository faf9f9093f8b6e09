/*
 * A truncated JSON file leaves settings at their defaults, even keySize and theme, which come
 * before the break: 26, OBSIDIAN and hudX 10.
 */
package com.lorredor.client.config;

import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.Game;
import com.lorredor.client.LorreDor;

import org.junit.jupiter.api.Test;

class MalformedConfigTest {
    @Test
    void aMalformedFileFallsBackToDefaults() throws Exception {
        Game.start("{\"keySize\": 30, \"theme\": \"NORD\", \"hudX\":");
        assertEquals(26, LorreDor.config.keySize);
        assertEquals(Config.Theme.OBSIDIAN, LorreDor.config.theme);
        assertEquals(10, LorreDor.config.hudX);
    }
}
