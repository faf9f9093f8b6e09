// Stand-in of Minecraft's render tick counter, not the real game.
package net.minecraft;

public class class_9779 {
    private final float partialTick;

    public class_9779(float partialTick) { this.partialTick = partialTick; }

    /** How far the frame lies between the last tick and the next, 0..1. */
    public float method_60637(boolean ignoreFreeze) { return partialTick; }
}
