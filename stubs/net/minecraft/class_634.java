// Stand-in of Minecraft's client network handler, not the real game: no game server runs here,
// so the stand-in server's latency is the system property server.latency (ms, by default 0).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new HashMap<>();

    /** Connects the player to the stand-in server. */
    public class_634(class_746 player) {
        playerList.put(player.method_5667(), new class_640(Integer.getInteger("server.latency", 0)));
    }

    /** The player-list entry of that player, or null. */
    public class_640 method_2871(UUID id) { return playerList.get(id); }
}
