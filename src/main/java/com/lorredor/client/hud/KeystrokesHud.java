/*
 * Draws an on-screen keystrokes overlay: render() runs once per frame, feeds each KeyCap its
 * pressed state and the real elapsed time, and then picks one of three layouts that give the caps
 * their bounds and draw them. Pressed states come from the shared InputTracker fields, except the
 * two cap states read straight from key bindings. An FPS and ping label is stacked above the grid.
 * The caps array and the cached label strings persist between frames.
 */
package com.lorredor.client.hud;

import com.lorredor.client.LorreDor;
import com.lorredor.client.config.Config;
import com.lorredor.client.input.InputTracker;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_640;

public final class KeystrokesHud {
    /**
     * Indices into caps; COUNT sizes the array, so a new cap needs an index below it and COUNT
     * raised.
     */
    private static final int W = 0, A = 1, S = 2, D = 3, SPACE = 4, SHIFT = 5, SPRINT = 6, LMB = 7, RMB = 8, COUNT = 9;

    private final KeyCap[] caps = new KeyCap[COUNT];
    /**
     * Negative until the first frame, which marks that no previous timestamp exists yet.
     */
    private long lastNano = -1;

    // FPS / PING caches — only reformat strings when value changes
    private String fpsTxt = "";
    /**
     * Start at -1 so the first real reading always differs and builds the string.
     */
    private int lastFps = -1;
    private String pingTxt = "";
    private int lastPing = -1;

    public KeystrokesHud() {
        Config cfg = LorreDor.config;
        caps[W] = new KeyCap("W", cfg);
        caps[A] = new KeyCap("A", cfg);
        caps[S] = new KeyCap("S", cfg);
        caps[D] = new KeyCap("D", cfg);
        caps[SPACE] = new KeyCap("SPC", cfg);
        caps[SHIFT] = new KeyCap("SFT", cfg);
        caps[SPRINT] = new KeyCap("SPR", cfg);
        caps[LMB] = new KeyCap("LMB", cfg);
        caps[RMB] = new KeyCap("RMB", cfg);
    }

    /**
     * Ticks every cap before drawing it, including caps the chosen layout hides, so their
     * animation state stays current if the layout changes.
     */
    public void render(class_332 graphics, float tickDelta) {
        class_310 mc = class_310.method_1551();
        Config cfg = LorreDor.config;
        InputTracker tr = LorreDor.tracker;
        // When not live, every cap is ticked as released and the info label is skipped.
        boolean live = mc.field_1724 != null && !mc.field_1690.field_1842;

        // Wall-clock delta, capped at 0.1 s
        long now = System.nanoTime();
        // The first frame assumes about 16 ms. A 2 s stall is cut to 0.1 s so the caps do not jump
        // in one step.
        float dt = lastNano < 0 ? 0.016f : Math.min((now - lastNano) / 1_000_000_000f, 0.1f);
        lastNano = now;

        caps[W].tick(live && tr.w, dt);
        caps[A].tick(live && tr.a, dt);
        caps[S].tick(live && tr.s, dt);
        caps[D].tick(live && tr.d, dt);
        caps[SPACE].tick(live && tr.space, dt);
        // Shift and sprint are read from bindings on each frame, not from the tracker's
        // once-per-tick snapshot.
        caps[SHIFT].tick(live && mc.field_1690.field_1832.method_1434(), dt);
        caps[SPRINT].tick(live && mc.field_1690.field_1867.method_1434(), dt);
        caps[LMB].tick(live && tr.lmb, dt);
        caps[RMB].tick(live && tr.rmb, dt);

        // Clearing when hidden or not live keeps old click rates from lingering on the mouse caps.
        if (cfg.showCps && live) {
            caps[LMB].setCps(tr.leftCps());
            caps[RMB].setCps(tr.rightCps());
        } else {
            caps[LMB].clearCps();
            caps[RMB].clearCps();
        }

        int ks = sc(cfg.keySize, cfg.scale);
        int kg = sc(cfg.keyGap, cfg.scale);
        // step is the offset from one cell to the next, e.g. keySize 20, gap 2, scale 1 gives 22.
        int step = ks + kg;

        switch (cfg.layout) {
            case COMPACT:  layoutCompact(graphics, mc, cfg, ks, kg, step); break;
            case EXTENDED: layoutExtended(graphics, mc, cfg, ks, kg, step); break;
            default:       layoutClassic(graphics, mc, cfg, ks, kg, step); break;
        }

        if (live) renderInfo(graphics, mc, cfg);
    }

    // ─── Layouts ───

    private void layoutClassic(class_332 graphics, class_310 mc, Config cfg, int ks, int kg, int step) {
        // Classic grid: W sits above S, with A, S and D forming the second row.
        int x = cfg.hudX, y = cfg.hudY;
        place(W, x + step, y, ks, ks);
        place(A, x, y + step, ks, ks);
        place(S, x + step, y + step, ks, ks);
        place(D, x + step * 2, y + step, ks, ks);
        draw(graphics, mc.field_1772, W, A, S, D);
        if (cfg.showSpace) {
            // Spans three keys and their two gaps, e.g. 20*3+2*2 = 64, so it lines up under A to
            // D.
            int spW = ks * 3 + kg * 2;
            // Floors the bar height at 7 pixels so small scales keep it readable.
            int spH = Math.max(7, sc(9, cfg.scale));
            place(SPACE, x, y + step * 2, spW, spH);
            draw(graphics, mc.field_1772, SPACE);
        }
        if (cfg.showMouse) {
            int mx = x + step * 3 + sc(5, cfg.scale);
            int mw = ks + sc(7, cfg.scale);
            place(LMB, mx, y, mw, ks);
            place(RMB, mx, y + step, mw, ks);
            draw(graphics, mc.field_1772, LMB, RMB);
        }
    }

    /**
     * W and A form the top row and S and D the bottom row of a 2x2 block, with no space bar.
     */
    private void layoutCompact(class_332 graphics, class_310 mc, Config cfg, int ks, int kg, int step) {
        int x = cfg.hudX, y = cfg.hudY;
        place(W, x, y, ks, ks);
        place(A, x + step, y, ks, ks);
        place(S, x, y + step, ks, ks);
        place(D, x + step, y + step, ks, ks);
        draw(graphics, mc.field_1772, W, A, S, D);
        if (cfg.showMouse) {
            int mx = x + step * 2 + sc(5, cfg.scale);
            int mw = ks + sc(5, cfg.scale);
            place(LMB, mx, y, mw, ks);
            place(RMB, mx, y + step, mw, ks);
            draw(graphics, mc.field_1772, LMB, RMB);
        }
    }

    /**
     * Adds an optional top row for shift and sprint and moves the whole classic grid down one step
     * to make room.
     */
    private void layoutExtended(class_332 graphics, class_310 mc, Config cfg, int ks, int kg, int step) {
        int x = cfg.hudX, y = cfg.hudY;
        if (cfg.showShift) {
            place(SHIFT, x, y, ks, ks);
            draw(graphics, mc.field_1772, SHIFT);
        }
        if (cfg.showSprint) {
            place(SPRINT, x + step, y, ks, ks);
            draw(graphics, mc.field_1772, SPRINT);
        }
        int wy = y + step;
        place(W, x + step, wy, ks, ks);
        place(A, x, wy + step, ks, ks);
        place(S, x + step, wy + step, ks, ks);
        place(D, x + step * 2, wy + step, ks, ks);
        draw(graphics, mc.field_1772, W, A, S, D);
        if (cfg.showSpace) {
            int spW = ks * 3 + kg * 2;
            int spH = Math.max(7, sc(9, cfg.scale));
            place(SPACE, x, wy + step * 2, spW, spH);
            draw(graphics, mc.field_1772, SPACE);
        }
        if (cfg.showMouse) {
            int mx = x + step * 3 + sc(5, cfg.scale);
            int mw = ks + sc(7, cfg.scale);
            place(LMB, mx, wy, mw, ks);
            place(RMB, mx, wy + step, mw, ks);
            draw(graphics, mc.field_1772, LMB, RMB);
        }
    }

    // ─── Info label (FPS + ping, above the keystrokes) ───

    private void renderInfo(class_332 graphics, class_310 mc, Config cfg) {
        if (!cfg.showFps && !cfg.showPing) return;
        Config.Theme theme = cfg.theme;
        int lh = mc.field_1772.field_2000 + 1;
        // Starts one text line above the grid and moves further up for each label drawn.
        int oy = cfg.hudY - lh;

        if (cfg.showPing && mc.method_1562() != null && mc.field_1724 != null) {
            class_640 info = mc.method_1562().method_2871(mc.field_1724.method_5667());
            if (info != null) {
                int ping = info.method_2959();
                if (ping != lastPing) { pingTxt = ping + " ms"; lastPing = ping; }
                // Ping 45 uses the ok colour, 100 the accent colour, 200 or more the err colour.
                // The alpha bits are forced opaque.
                int col = ping < 60 ? (0xFF000000 | theme.ok)
                        : ping < 150 ? (0xFF000000 | theme.accent)
                        : (0xFF000000 | theme.err);
                graphics.method_51433(mc.field_1772, pingTxt, cfg.hudX, oy, col, false);
                // FPS stacks above ping. If ping is hidden or missing, FPS takes the first slot.
                oy -= lh;
            }
        }
        if (cfg.showFps && mc.field_1770 != null) {
            int fps = parseFps(mc.field_1770);
            if (fps != lastFps) { fpsTxt = fps + " fps"; lastFps = fps; }
            graphics.method_51433(mc.field_1772, fpsTxt, cfg.hudX, oy, 0xFF000000 | theme.accent, false);
        }
    }

    // ─── Helpers ───

    private void place(int id, int x, int y, int w, int h) { caps[id].setBounds(x, y, w, h); }
    private void draw(class_332 graphics, class_327 font, int... ids) {
        for (int id : ids) caps[id].render(graphics, font);
    }
    /**
     * Rounds the scaled size and never goes below 1, e.g. 1 at scale 0.2 rounds to 0 and becomes
     * 1.
     */
    private static int sc(int value, float scale) { return Math.max(1, Math.round(value * scale)); }
    /** Parses leading digits only — safe against any non-numeric tail. */
    private static int parseFps(String text) {
        // Text beginning 144 followed by a space gives 144. Text with no leading digit gives 0.
        int n = 0, i = 0;
        while (i < text.length() && Character.isDigit(text.charAt(i))) n = n * 10 + (text.charAt(i++) - '0');
        return n;
    }
}
