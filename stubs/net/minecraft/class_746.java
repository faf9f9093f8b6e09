// Stand-in of Minecraft's client player, not the real game.
package net.minecraft;

import java.util.UUID;

public class class_746 {
    /** Age in ticks; the host adds 1 each tick. */
    public int field_6012;
    private final UUID uuid = UUID.randomUUID();

    public UUID method_5667() { return uuid; }
}
