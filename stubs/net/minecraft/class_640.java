// Stand-in of Minecraft's player-list entry, not the real game.
package net.minecraft;

public class class_640 {
    private final int latency;

    public class_640(int latency) { this.latency = latency; }

    /** Latency in ms. */
    public int method_2959() { return latency; }
}
