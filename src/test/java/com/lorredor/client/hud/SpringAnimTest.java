/*
 * Steps the key press animation by hand for every easing: pressing must settle exactly at 1 and
 * releasing at 0, and LINEAR must never move back, even with 0.1 s steps.
 */
package com.lorredor.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.config.Config;

import org.junit.jupiter.api.Test;

class SpringAnimTest {
    @Test
    void everyEasingSettlesOnItsTarget() {
        for (Config.Easing e : Config.Easing.values()) {
            SpringAnim a = new SpringAnim();
            a.applyEasing(e);
            for (boolean pressed : new boolean[] {true, false}) {
                // One tick before testing isAtRest, so a resting start does not skip the loop.
                a.tick(pressed, 0.016f);
                // 500 ticks of 0.016 s allow 8 s to settle.
                for (int i = 0; i < 500 && !a.isAtRest(); i++) a.tick(pressed, 0.016f);
                assertTrue(a.isAtRest(), e.name());
                assertEquals(pressed ? 1f : 0f, a.value(), e.name());
            }
        }
    }

    @Test
    void linearNeverOvershootsEvenAtTheLargestStep() {
        SpringAnim a = new SpringAnim();
        a.applyEasing(Config.Easing.LINEAR);
        float last = 0f;
        for (int i = 0; i < 20; i++) {
            a.tick(true, 0.1f);
            assertTrue(a.value() >= last, "moved back at step " + i);
            last = a.value();
        }
        for (int i = 0; i < 20; i++) {
            a.tick(false, 0.1f);
            assertTrue(a.value() <= last, "moved back at step " + i);
            last = a.value();
        }
    }
}
