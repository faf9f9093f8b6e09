package com.lorredor.client.input;

import net.minecraft.class_310;

public final class InputTracker {
    public boolean w, a, s, d, space, lmb, rmb;
    private boolean prevLmb, prevRmb;
    private int lastTick = -1;

    // Ring buffers for press timestamps within the last second
    private static final int CAP = 64;
    private static final long WINDOW = 1000L;
    private final long[] leftTs = new long[CAP];
    private final long[] rightTs = new long[CAP];
    private int leftHead = 0, leftSize = 0;   // raw index = (head+i) % CAP; avoids shifts
    private int rightHead = 0, rightSize = 0;

    /** Throttled to one update per game tick — safe regardless of render FPS. */
    public void tick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        int tick = mc.field_1724.field_6012;
        // Repeated calls within one game tick keep the first reading.
        if (tick == lastTick) return;
        lastTick = tick;

        w = mc.field_1690.field_1894.method_1434();
        a = mc.field_1690.field_1913.method_1434();
        s = mc.field_1690.field_1881.method_1434();
        d = mc.field_1690.field_1849.method_1434();
        space = mc.field_1690.field_1903.method_1434();
        lmb = mc.field_1690.field_1886.method_1434();
        rmb = mc.field_1690.field_1904.method_1434();

        long now = System.currentTimeMillis();
        // Only a rising edge counts, so a held button counts once. With a full buffer, CPS tops
        // out at CAP and further presses are dropped.
        if (lmb && !prevLmb && leftSize < CAP) {
            leftTs[(leftHead + leftSize) % CAP] = now;
            leftSize++;
        }
        if (rmb && !prevRmb && rightSize < CAP) {
            rightTs[(rightHead + rightSize) % CAP] = now;
            rightSize++;
        }
        prevLmb = lmb; prevRmb = rmb;

        // Drop entries older than 1 s from the ring buffer (advance head index, O(1))
        while (leftSize > 0 && now - leftTs[leftHead % CAP] > WINDOW) { leftHead++; leftSize--; }
        while (rightSize > 0 && now - rightTs[rightHead % CAP] > WINDOW) { rightHead++; rightSize--; }
        // Reset head to 0 when empty so the index does not grow without bound
        if (leftSize == 0) leftHead = 0;
        if (rightSize == 0) rightHead = 0;
    }

    /**
     * Presses within the last 1000 ms as of the last tick. Entries are pruned only in tick().
     */
    public int leftCps() { return leftSize; }
    public int rightCps() { return rightSize; }
}
