package com.lorredor.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

/**
 * Starts the mod in the stand-in game as its Main does, in a fresh game directory, and drives it.
 * Each test class runs in a JVM of its own, so each starts the game once.
 */
public final class Game {
    public static final class_310 mc = class_310.method_1551();

    /** Writes the settings file first when json is not null. */
    public static void start(String json) throws Exception {
        Path dir = Files.createTempDirectory("game");
        System.setProperty("game.dir", dir.toString());
        if (json != null) Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("lorredor.json"), json);
        FabricLoader.getInstance().runClientEntrypoints();
        mc.joinWorld();
    }

    /** The settings file as the mod last wrote it. */
    public static JsonObject savedSettings() throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(System.getProperty("game.dir"), "config", "lorredor.json")))
                .getAsJsonObject();
    }

    /** One frame, at GUI scale 1. */
    public static BufferedImage frame() {
        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_RGB);
        mc.render(new class_332(image, 1), 0f);
        return image;
    }

    public static void press(int key) { mc.onKey(key, true); mc.onKey(key, false); }

    public static void click(double x, double y) { mc.onMouseButton(0, true, x, y); mc.onMouseButton(0, false, x, y); }

    /** Clicks the middle of the open screen's first widget whose label starts with the text. */
    public static void click(String label) {
        class_339 w = widget(label);
        click(w.x + w.width / 2.0, w.y + w.height / 2.0);
    }

    public static class_339 widget(String label) {
        return mc.field_1755.widgets().stream()
                .filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /** Whether the image holds that colour anywhere in the rectangle. */
    public static boolean holds(BufferedImage image, int x1, int y1, int x2, int y2, int argb) {
        for (int y = y1; y < y2; y++) for (int x = x1; x < x2; x++) if (image.getRGB(x, y) == argb) return true;
        return false;
    }
}
