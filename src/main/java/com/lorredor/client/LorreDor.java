/*
 * Sets up the client side of the mod. It loads Config once and creates the shared InputTracker and
 * KeystrokesHud, all held in public static fields. It then registers the key binding that opens
 * the settings screen and hooks two Fabric events: the end-of-tick callback advances the tracker
 * and checks that binding, and the HUD callback draws the overlay. The static fields are assigned
 * before either callback is registered, so neither callback sees a null tracker or hud.
 */
package com.lorredor.client;

import com.lorredor.client.config.Config;
import com.lorredor.client.gui.ConfigScreen;
import com.lorredor.client.hud.KeystrokesHud;
import com.lorredor.client.input.InputTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class LorreDor implements ClientModInitializer {

    public static final String MOD_ID = "lorredor";

    public static Config          config;
    public static InputTracker    tracker;
    public static KeystrokesHud   hud;

    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        config  = Config.get();
        tracker = new InputTracker();
        hud     = new KeystrokesHud();

        // 'P' opens the settings panel
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lorredor.config",
                80, // GLFW key code for P
                "category.lorredor"
        ));

        // Track inputs each client tick
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // The tracker advances only while mc.field_1724 is non-null, and the key binding is
            // polled once per tick after that.
            if (mc.field_1724 != null) tracker.tick();
            if (configKey.method_1436()) mc.method_1507(new ConfigScreen(mc.field_1755));
        });

        // Render the HUD overlay
        HudRenderCallback.EVENT.register((g, dt) -> {
            class_310 mc = class_310.method_1551();
            // Rendering is skipped when mc.field_1724 is null or mc.field_1690.field_1842 is set;
            // otherwise hud.render gets the value of dt.method_60637(true).
            if (mc.field_1724 == null || mc.field_1690.field_1842) return;
            hud.render(g, dt.method_60637(true));
        });

        System.out.println("[LorreDor] v3 loaded \u2014 press P to configure.");
    }
}
