// Stand-in of Fabric API's key binding helper, not the real API.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /** The host's input delivers the binding's key to it from now on. */
    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.register(binding);
        return binding;
    }

    private KeyBindingHelper() {}
}
