// Stand-in of Fabric API's event, not the real API: the host calls every registered listener in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** The registered listeners, in the order the host calls them. */
    public List<T> listeners() { return listeners; }
}
