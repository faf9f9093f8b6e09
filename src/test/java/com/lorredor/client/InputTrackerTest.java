package com.lorredor.client;

import static com.lorredor.client.Game.mc;
import static org.junit.jupiter.api.Assertions.*;

import com.lorredor.client.input.InputTracker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InputTrackerTest {
    static InputTracker tracker;

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        tracker = LorreDor.tracker;
    }

    @Test
    void heldKeysAreReadEachTick() {
        mc.onKey(65, true);
        mc.onKey(32, true);
        mc.tick();
        assertTrue(tracker.a && tracker.space);
        assertFalse(tracker.w || tracker.s || tracker.d);

        mc.onKey(65, false);
        mc.tick();
        assertFalse(tracker.a);
        assertTrue(tracker.space);
    }

    @Test
    void clicksCountOnTheRisingEdgeForOneSecond() throws InterruptedException {
        // Each press is held over two ticks yet counts once, so three presses give leftCps 3.
        for (int i = 0; i < 3; i++) {
            mc.onMouseButton(0, true, 0, 0);
            mc.tick();
            mc.tick();
            mc.onMouseButton(0, false, 0, 0);
            mc.tick();
        }
        // One right press is held through five ticks, so rightCps is 1.
        mc.onMouseButton(1, true, 0, 0);
        for (int i = 0; i < 5; i++) mc.tick();
        assertEquals(3, tracker.leftCps());
        assertEquals(1, tracker.rightCps());

        // 1.1 s puts every click outside the one-second window.
        Thread.sleep(1100);
        mc.tick();
        assertEquals(0, tracker.leftCps());
        assertEquals(0, tracker.rightCps());   // still held, so not counted again
    }
}
