/*
 * Holds every HUD setting as public mutable fields in one lazily loaded singleton, stored as
 * pretty-printed JSON in the Fabric config directory. On the first call, get() parses an existing
 * file with Gson and swallows any read or parse error. If that yields nothing, it falls back to
 * the field-initialiser defaults, and validate() then clamps the values. Callers change fields
 * directly and must call save() themselves. resetDefaults() and copy() list each field by hand, so
 * a new field has to be added to both, and to validate() if it has a range.
 */
package com.lorredor.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All user-facing settings, serialised to {@code config/lorredor.json}
 * via Gson so they persist across launches.
 *
 * <h3>Singleton access</h3>
 * {@link #get()} returns the loaded instance (loading from disk on first call).
 * After mutating a field call {@link #save()} to persist the change.
 */
public class Config {

    // ── Persistence ────────────────────────────────────────────────────────

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, so the path stays fixed for the session.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("lorredor.json");
    /**
     * save() serialises this field as it stands, so it belongs after get() has filled it.
     */
    private static Config INSTANCE;

    public static Config get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    /**
     * Overwrites the whole file with the current instance; an exception is only printed to stderr,
     * so callers get no signal that saving failed.
     */
    public static void save() {
        try (Writer w = Files.newBufferedWriter(FILE)) {
            GSON.toJson(INSTANCE, w);
        } catch (Exception e) {
            System.err.println("[KM] config save failed: " + e.getMessage());
        }
    }

    /**
     * A failed parse leaves INSTANCE null because the assignment never completes, and the null
     * check below turns that into defaults.
     */
    private static void load() {
        if (Files.exists(FILE)) {
            try (Reader r = Files.newBufferedReader(FILE)) {
                INSTANCE = GSON.fromJson(r, Config.class);
            } catch (Exception ignored) {}
        }
        if (INSTANCE == null) INSTANCE = new Config();
        // Runs for loaded and default instances alike; a file with scale 3.0 and keySize 60 comes
        // out as 2.5 and 48.
        INSTANCE.validate();
    }

    // ── Enums ──────────────────────────────────────────────────────────────

    public enum Easing {
        /**
         * Each constant carries a label plus k and d values; KeyCap.tick passes the configured
         * constant to SpringAnim.applyEasing on every tick. LINEAR sets both to zero.
         */
        SMOOTH ("Smooth",  380f, 26f),
        ELASTIC("Elastic", 260f, 12f),
        SNAPPY ("Snappy",  700f, 36f),
        LINEAR ("Linear",  0f,   0f);

        public final String label;
        public final float  k, d;
        Easing(String label, float k, float d) { this.label = label; this.k = k; this.d = d; }
    }

    /**
     * Named colour presets.  Each bakes a {@code bg}, {@code primary}, {@code accent},
     * {@code ok}, and {@code err} colour as opaque {@code 0xRRGGBB}.
     */
    public enum Theme {
        /**
         * KeyCap keeps only the low 24 bits of these colours and supplies its own alpha. It caches
         * by ordinal() only within a run, while Gson writes the constant name, so renaming a
         * constant changes what saved files must contain.
         */
        OBSIDIAN   ("Obsidian",   0x1A1A24, 0x6C8EFF, 0xFFB86C, 0x50FA7B, 0xFF6B6B),
        MIDNIGHT   ("Midnight",   0x10101A, 0x8B77F7, 0xCF9A5B, 0x5FCF7A, 0xFF6F6F),
        DRACULA    ("Dracula",    0x282A36, 0xBD93F9, 0xFFB86C, 0x50FA7B, 0xFF5555),
        NORD       ("Nord",       0x2E3440, 0x88C0D0, 0xEBCB8B, 0xA3BE8C, 0xBF616A),
        ROSE_PINE  ("Rose Pine",  0x1F1D2E, 0xEBBCBA, 0xF6C177, 0x9CCFD8, 0xEB6F92),
        CATPPUCCIN ("Catppuccin", 0x1E1E2E, 0x89B4FA, 0xFAB387, 0xA6E3A1, 0xF38BA8),
        GRUVBOX    ("Gruvbox",    0x282828, 0xD79921, 0xB8BB26, 0x98971A, 0xCC241D),
        PURE_LIGHT ("Pure Light", 0xECECF0, 0x2563EB, 0xF97316, 0x16A34A, 0xDC2626);

        public final String name;
        public final int    bg, primary, accent, ok, err;
        Theme(String n, int bg, int pr, int ac, int ok, int er) {
            name=n; this.bg=bg; this.primary=pr; this.accent=ac; this.ok=ok; this.err=er;
        }
    }

    /** Keyboard layout variants. */
    public enum Layout {
        CLASSIC ("Classic WASD"),
        COMPACT ("Compact"),
        EXTENDED("Extended");

        public final String label;
        Layout(String l) { label = l; }
    }

    // ── Fields ─────────────────────────────────────────────────────────────

    // Position & scale
    public int   hudX = 10, hudY = 10;
    /**
     * validate() clamps keySize to 10–48 and keyGap to 0–20; hudX and hudY are not range-checked.
     */
    public int   keySize   = 26, keyGap = 3;
    /**
     * Clamped to 0.5–2.5 by validate().
     */
    public float scale     = 1.0f;

    // Shape
    public boolean roundedCorners = true;
    /**
     * Clamped to 0–14 here; KeyCap further caps it at half the smaller side of the rectangle being
     * drawn.
     */
    public int     cornerRadius   = 4;
    public boolean showShadow     = true;
    /**
     * Clamped to 0–10; KeyCap scales it down as the key is pressed.
     */
    public int     shadowOffset   = 2;
    public boolean showBorder     = true;
    /**
     * validate() does not clamp borderThickness.
     */
    public int     borderThickness = 1;
    public int     bgOpacity      = 80; // idle background opacity (0-100)

    // Animation
    public Easing easing     = Easing.SMOOTH;
    /**
     * A value of 1.0 means no shrink, because KeyCap sizes the key by 1 - press * (1 -
     * pressDepth).
     */
    public float  pressDepth = 0.88f; // scale multiplier on press (0.5-1.0)
    /**
     * Clamped to 0–1; at 0 KeyCap draws no glow rectangles.
     */
    public float  glowStrength = 0.5f;

    // Visibility toggles
    public boolean showSpace      = true;
    public boolean showMouse      = true;
    public boolean showShift      = true;
    public boolean showSprint     = true;
    public boolean showCps        = true;
    /**
     * When true, the CPS number is drawn in tiered theme colours instead of a fixed translucent
     * white.
     */
    public boolean colorCps       = true;
    public boolean showFps        = false;
    public boolean showPing       = false;

    // Appearance
    public Theme  theme  = Theme.OBSIDIAN;
    public Layout layout = Layout.CLASSIC;

    // ── Helpers ────────────────────────────────────────────────────────────

    private void validate() {
        // Replaces enum fields that came back null, then pulls the numeric fields into fixed
        // inclusive ranges; load() is its only caller.
        if (easing == null) easing = Easing.SMOOTH;
        if (theme  == null) theme  = Theme.OBSIDIAN;
        if (layout == null) layout = Layout.CLASSIC;
        bgOpacity      = clamp(bgOpacity,      0, 100);
        keySize        = clamp(keySize,         10, 48);
        keyGap         = clamp(keyGap,           0, 20);
        cornerRadius   = clamp(cornerRadius,     0, 14);
        shadowOffset   = clamp(shadowOffset,     0, 10);
        scale          = Math.max(0.5f, Math.min(2.5f, scale));
        pressDepth     = Math.max(0.5f, Math.min(1f,   pressDepth));
        glowStrength   = Math.max(0f,   Math.min(1f,   glowStrength));
    }

    /**
     * Inclusive on both ends: clamp(5, 10, 48) gives 10 and clamp(60, 10, 48) gives 48.
     */
    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }

    /** Resets all fields to their factory defaults (in-place). */
    public void resetDefaults() {
        // Defaults come from a fresh instance's field initialisers rather than repeated literals.
        // The receiver is updated in place, so every holder of this reference sees the reset, but
        // nothing reaches disk until save().
        Config fresh = new Config();
        this.hudX = fresh.hudX; this.hudY = fresh.hudY;
        this.keySize = fresh.keySize; this.keyGap = fresh.keyGap; this.scale = fresh.scale;
        this.roundedCorners = fresh.roundedCorners; this.cornerRadius = fresh.cornerRadius;
        this.showShadow = fresh.showShadow; this.shadowOffset = fresh.shadowOffset;
        this.showBorder = fresh.showBorder; this.borderThickness = fresh.borderThickness;
        this.bgOpacity = fresh.bgOpacity;
        this.easing = fresh.easing; this.pressDepth = fresh.pressDepth; this.glowStrength = fresh.glowStrength;
        this.showSpace = fresh.showSpace; this.showMouse = fresh.showMouse;
        this.showShift = fresh.showShift; this.showSprint = fresh.showSprint;
        this.showCps = fresh.showCps; this.colorCps = fresh.colorCps;
        this.showFps = fresh.showFps; this.showPing = fresh.showPing;
        this.theme = fresh.theme; this.layout = fresh.layout;
    }

    /** Copies all fields from {@code src} to {@code dst}. */
    public static void copy(Config src, Config dst) {
        // Plain field-by-field assignment of primitives and shared enum constants, so dst ends up
        // independent of src; any field missing from this list keeps dst's old value.
        dst.hudX = src.hudX; dst.hudY = src.hudY;
        dst.keySize = src.keySize; dst.keyGap = src.keyGap; dst.scale = src.scale;
        dst.roundedCorners = src.roundedCorners; dst.cornerRadius = src.cornerRadius;
        dst.showShadow = src.showShadow; dst.shadowOffset = src.shadowOffset;
        dst.showBorder = src.showBorder; dst.borderThickness = src.borderThickness;
        dst.bgOpacity = src.bgOpacity;
        dst.easing = src.easing; dst.pressDepth = src.pressDepth; dst.glowStrength = src.glowStrength;
        dst.showSpace = src.showSpace; dst.showMouse = src.showMouse;
        dst.showShift = src.showShift; dst.showSprint = src.showSprint;
        dst.showCps = src.showCps; dst.colorCps = src.colorCps;
        dst.showFps = src.showFps; dst.showPing = src.showPing;
        dst.theme = src.theme; dst.layout = src.layout;
    }
}
