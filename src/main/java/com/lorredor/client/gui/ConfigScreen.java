/*
 * Builds a tabbed settings screen for the keystrokes HUD whose widgets write straight into the
 * shared Config, so the preview panel and the position view show each change at once. The
 * constructor copies the config into snap; Save & Close persists cfg, while Cancel and
 * method_25419 copy snap back over it. Each rebuild through method_25426 clears the section list
 * and per-tab state, then lays out the tab bar, either the active tab's rows or the position
 * strip, and the bottom bar. On the position tab, the mouse handlers drag the HUD, and rendering
 * draws it at the dragged spot.
 */
package com.lorredor.client.gui;

import com.lorredor.client.config.Config;
import com.lorredor.client.hud.KeystrokesHud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

/**
 * Professional modal configuration screen with a live-preview panel,
 * colored theme palette, grouped sections, Save / Cancel, and reset.
 */
public final class ConfigScreen extends class_437 {

    // ── Layout ────────────────────────────────────────────────────────────
    private static final int TAB_H  = 24;
    private static final int HDR_H  = 14;
    /**
     * Content starts below the tab bar and header: 24 + 14 + 4 = 42.
     */
    private static final int CTX_TOP = TAB_H + HDR_H + 4;
    private static final int BOT_H  = 36;
    private static final int ROW_H  = 20;
    private static final int ROW_GAP = 3;
    private static final int COL_GAP = 4;
    private static final int SEC_H  = 10;
    private static final int SEC_GAP = 5;
    /**
     * Upper bound only; the panel width is min(150, 32% of the width), so a 400px-wide screen gets
     * 128.
     */
    private static final int PREV_W = 150;

    /**
     * A tab's index in this array is its tab number; number 4, "Position", gets the position strip
     * instead of setting rows.
     */
    private static final String[] TAB_NAMES = {"Appearance", "Animation", "Colors", "Display", "Position"};

    // ── State ─────────────────────────────────────────────────────────────
    private final class_437          parent;
    private final                    Config cfg;
    /**
     * Copy of cfg taken when the screen opens, restored on cancel, because every widget edits cfg
     * in place.
     */
    private final Config             snap = new Config();
    /**
     * Draws from cfg, so drawing it at another spot means swapping cfg.hudX and cfg.hudY around
     * the call.
     */
    private final KeystrokesHud      previewHud;

    private int      tab       = 0;
    /**
     * prevTab and tabAt drive the sliding tab underline in drawTabIndicator.
     */
    private int      prevTab   = 0;
    private long     tabAt     = 0L;
    private final List<Sec> secs = new ArrayList<>();
    /**
     * Set by tabColors to the space left under the "Palette" heading, and read by drawSwatches.
     */
    private int      svx, svy, svw;   // swatch panel bounds
    private boolean  drawSwatches = false;
    /**
     * HUD position being edited on the position tab, kept equal to cfg.hudX and cfg.hudY by
     * move().
     */
    private int      px, py;           // live pos-tab preview pos
    private boolean  drag = false;
    /**
     * Cursor offset from the HUD's corner at drag start, so the HUD keeps its grip point instead
     * of jumping to the cursor.
     */
    private int      dox, doy;
    /**
     * Coordinate labels in the position strip; null on other tabs, so the per-frame text update is
     * skipped there.
     */
    private class_4185 lblX, lblY;

    // ── Construction ──────────────────────────────────────────────────────

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Keystrokes Mod — Config"));
        this.parent     = parent;
        this.cfg        = Config.get();
        this.previewHud = new KeystrokesHud();
        // The snapshot is taken once here, not on each rebuild, so switching tabs never moves the
        // point that Cancel returns to.
        Config.copy(cfg, snap);
        this.px = cfg.hudX;
        this.py = cfg.hudY;
    }

    // ── Init ──────────────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        // sec() appends to secs and tabColors sets drawSwatches, so both must be reset or headings
        // and the palette from the previous build would still be drawn.
        secs.clear();
        drawSwatches = false;
        lblY = null; lblX = null;

        buildTabBar();
        // Tab 4 replaces the content column and preview panel with the position strip; the tab bar
        // and bottom bar are built for every tab.
        if (tab == 4) buildPosStrip();
        else          buildContent();
        buildBottomBar();
    }

    private void buildTabBar() {
        // Tabs share the width evenly and each button is 1px narrower; at width 400, tw is 80 and
        // buttons are 79 wide.
        int tw = this.field_22789 / TAB_NAMES.length;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int idx = i;
            method_37063(class_4185.method_46430(class_2561.method_43470(TAB_NAMES[i]),
                b -> setTab(idx))
                .method_46434(i * tw, 0, tw - 1, TAB_H).method_46431());
        }
    }

    private void setTab(int t) {
        // Clicking the current tab does nothing, so the underline animation does not restart.
        if (t == tab) return;
        prevTab = tab;
        tab     = t;
        tabAt   = System.currentTimeMillis();
        // Rebuilds the widgets for the new tab; prevTab and tabAt are set first so the underline
        // can slide from the old tab.
        method_41843();
    }

    private void buildContent() {
        // Same width formula as drawPreviewPanel, so the rows stop short of the panel. At width
        // 400, pw is 128 and the rows get 400 - 128 - 16 = 256.
        int   pw  = Math.min(PREV_W, (int)(this.field_22789 * 0.32f));
        int   vcw = this.field_22789 - pw - 16;
        int   lx  = 8, cy = CTX_TOP + 4;

        switch (tab) {
            case 0 -> tabAppearance(lx, cy, vcw);
            case 1 -> tabAnimation(lx, cy, vcw);
            case 2 -> tabColors(lx, cy, vcw);
            case 3 -> tabDisplay(lx, cy, vcw);
        }
    }

    private void tabAppearance(int x, int y, int w) {
        // Two half-width columns with a 4px gap; at w 256, each is 126 wide.
        int hw = (w - COL_GAP) / 2;
        y = sec(x, y, "Size & Spacing");
        y = twoSliders(x, y, hw,
            "Key Size", "%dpx", cfg.keySize, 10, 48, v -> cfg.keySize = v,
            "Key Gap",  "%dpx", cfg.keyGap,   0, 20,  v -> cfg.keyGap  = v);
        // Scale is edited as a whole percent: 1.25 shows as 125%, and one ▶ click stores 126 / 100
        // = 1.26.
        y = slider(x, y, w, "Scale", "%d%%", (int)(cfg.scale * 100), 50, 250,
            v -> cfg.scale = v / 100f);

        y = sec(x, y, "Style");
        y = twoToggles(x, y, hw,
            "Rounded Corners", cfg.roundedCorners, v -> cfg.roundedCorners = v,
            "Show Shadow",     cfg.showShadow,      v -> cfg.showShadow     = v);
        y = twoSliders(x, y, hw,
            "Corner Radius", "%dpx", cfg.cornerRadius,  0, 14, v -> cfg.cornerRadius = v,
            "Shadow Offset", "%dpx", cfg.shadowOffset,  0, 10, v -> cfg.shadowOffset = v);
        // The empty second label makes toggle() add no button, so "Show Border" stands alone in
        // the left column.
        y = twoToggles(x, y, hw,
            "Show Border",  cfg.showBorder, v -> cfg.showBorder = v, "", false, v -> {});
        // This is the last row, so the returned y is not needed.
        slider(x, y, w, "Border Width", "%dpx", cfg.borderThickness, 1, 4, v -> cfg.borderThickness = v);
    }

    private void tabAnimation(int x, int y, int w) {
        y = sec(x, y, "Easing Style");
        // Cycling button over every Easing value, labelled with each value's label and starting at
        // the current one. It writes the chosen value back into cfg.easing.
        method_37063(class_5676.<Config.Easing>method_32606(e -> class_2561.method_43470(e.label))
            .method_32624(Config.Easing.values())
            .method_32619(cfg.easing)
            .method_32617(x, y, w, ROW_H, class_2561.method_43473(), (b, v) -> cfg.easing = v));
        // The cycling button does not go through slider() or toggle(), so the row advance is done
        // by hand.
        y += ROW_H + ROW_GAP;
        y = sec(x, y, "Press Feel");
        // Press depth can only go down to 50%, while glow strength may go down to 0%.
        y = slider(x, y, w, "Press Depth", "%d%%", (int)(cfg.pressDepth   * 100), 50, 100, v -> cfg.pressDepth   = v / 100f);
        slider(    x, y, w, "Glow Strength", "%d%%",   (int)(cfg.glowStrength * 100),  0,  100, v -> cfg.glowStrength = v / 100f);
    }

    private void tabColors(int x, int y, int w) {
        y = sec(x, y, "Theme");
        // Same cycling pattern for the theme. A theme change moves the tab underline, outline
        // accent and palette colours on the next frame.
        method_37063(class_5676.<Config.Theme>method_32606(t -> class_2561.method_43470(t.name))
            .method_32624(Config.Theme.values())
            .method_32619(cfg.theme)
            .method_32617(x, y, w, ROW_H, class_2561.method_43473(), (b, v) -> cfg.theme = v));
        y += ROW_H + ROW_GAP;

        y = sec(x, y, "Background Opacity");
        y = slider(x, y, w, "Opacity", "%d%%", cfg.bgOpacity, 0, 100, v -> cfg.bgOpacity = v);

        y = sec(x, y, "Palette");
        // The palette is drawn live each frame from cfg.theme rather than built as widgets, so
        // only its position is stored here.
        svx = x; svy = y; svw = w;
        drawSwatches = true;
    }

    private void tabDisplay(int x, int y, int w) {
        int hw = (w - COL_GAP) / 2;
        y = sec(x, y, "Keys");
        y = twoToggles(x, y, hw,
            "Show Space Bar",     cfg.showSpace, v -> cfg.showSpace = v,
            "Show Mouse Buttons", cfg.showMouse, v -> cfg.showMouse = v);

        y = sec(x, y, "CPS");
        y = twoToggles(x, y, hw,
            "Show CPS",  cfg.showCps,   v -> cfg.showCps   = v,
            "Color CPS", cfg.colorCps,  v -> cfg.colorCps  = v);

        y = sec(x, y, "Info Overlay");
        y = twoToggles(x, y, hw,
            "Show FPS",  cfg.showFps,   v -> cfg.showFps   = v,
            "Show Ping", cfg.showPing,  v -> cfg.showPing  = v);

        y = sec(x, y, "Layout");
        // Layout picker; its row advance is added by hand, as on the other tabs.
        method_37063(class_5676.<Config.Layout>method_32606(l -> class_2561.method_43470(l.label))
            .method_32624(Config.Layout.values())
            .method_32619(cfg.layout)
            .method_32617(x, y, w, ROW_H, class_2561.method_43473(), (b, v) -> cfg.layout = v));
        y += ROW_H + ROW_GAP;

        y = sec(x, y, "Extended Layout");
        twoToggles(x, y, hw,
            "Show Shift",      cfg.showShift,  v -> cfg.showShift  = v,
            "Show Sprint/Ctrl", cfg.showSprint, v -> cfg.showSprint = v);
    }

    private void buildPosStrip() {
        // The strip spans the full width less 8px margins; at width 400, w is 384 and each half is
        // 190.
        int x = 8, y = CTX_TOP + 4, w = this.field_22789 - 16;
        int hw = (w - COL_GAP) / 2;
        // Each axis row is an arrow, a 62px label and an arrow: 22 + 2 + 62 + 2 + 22 = 110px.
        int aw = 22, lw = 62;

        method_37063(class_4185.method_46430(class_2561.method_43470("◀"), b -> move(px-1, py))
            .method_46434(x, y, aw, ROW_H).method_46431());
        // The label text is refreshed every frame in renderPosTab, because moving the HUD does not
        // rebuild the widgets.
        lblX = inactive(x + aw + 2, y, lw, "X: " + px);
        method_37063(class_4185.method_46430(class_2561.method_43470("▶"), b -> move(px+1, py))
            .method_46434(x + aw + 2 + lw + 2, y, aw, ROW_H).method_46431());

        int rx = x + hw + COL_GAP;
        method_37063(class_4185.method_46430(class_2561.method_43470("◀"), b -> move(px, py-1))
            .method_46434(rx, y, aw, ROW_H).method_46431());
        lblY = inactive(rx + aw + 2, y, lw, "Y: " + py);
        method_37063(class_4185.method_46430(class_2561.method_43470("▶"), b -> move(px, py+1))
            .method_46434(rx + aw + 2 + lw + 2, y, aw, ROW_H).method_46431());

        y += ROW_H + ROW_GAP;
        // Four equal buttons with three 4px gaps; at w 384, each is 93 and the row fills 93*4 + 12
        // = 384.
        int b4 = (w - 12) / 4;
        method_37063(class_4185.method_46430(class_2561.method_43470("X−10"), b -> move(px-10, py)).method_46434(x, y, b4, ROW_H).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("X+10"), b -> move(px+10, py)).method_46434(x + b4+4, y, b4, ROW_H).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Y−10"), b -> move(px, py-10)).method_46434(x + (b4+4)*2, y, b4, ROW_H).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Y+10"), b -> move(px, py+10)).method_46434(x + (b4+4)*3, y, b4, ROW_H).method_46431());

        y += ROW_H + ROW_GAP + 2;
        // Three preset buttons with two 4px gaps; at w 384, each is 125.
        int b3 = (w - 8) / 3;
        method_37063(class_4185.method_46430(class_2561.method_43470("⌜ Top Left"),    b -> move(10, 10)).method_46434(x, y, b3, ROW_H).method_46431());
        // Presets are fixed offsets from the screen edges (width - 130, height - 80), not computed
        // from the HUD's current size.
        method_37063(class_4185.method_46430(class_2561.method_43470("Top Right ⌝"),   b -> move(field_22789-130, 10)).method_46434(x+b3+4, y, b3, ROW_H).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("⌞ Bottom Left"), b -> move(10, field_22790-80)).method_46434(x+(b3+4)*2, y, b3, ROW_H).method_46431());
    }

    private void buildBottomBar() {
        // Three 94px buttons and two 4px gaps centred; at width 400, bx = (400 - 282 - 8) / 2 =
        // 55, and by sits 8px into the bottom bar.
        int bw = 94, bx = (this.field_22789 - bw*3 - 8) / 2, by = this.field_22790 - BOT_H + 8;
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset Defaults"), b -> {
            // Reset writes the defaults into cfg, then copies the position back into px and py so
            // the position tab follows. The rebuild makes every widget re-read its starting value
            // from cfg.
            cfg.resetDefaults(); px = cfg.hudX; py = cfg.hudY;
            drawSwatches = false; method_41843();
        }).method_46434(bx, by, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save & Close"), b -> doSave())
            .method_46434(bx + bw+4, by, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> doCancel())
            .method_46434(bx + (bw+4)*2, by, bw, 20).method_46431());
    }

    // ── Render ────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 g, int mx, int my, float partial) {
        // The position tab has its own full render path, with no preview panel or header.
        if (tab == 4) renderPosTab(g, mx, my, partial);
        else          renderNormal(g, mx, my, partial);
    }

    private void renderNormal(class_332 g, int mx, int my, float partial) {
        // Full-screen modal base
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC080810);
        // Content panel — scrim only, no white border
        g.method_25294(0, TAB_H, this.field_22789, this.field_22790 - BOT_H, 0x99111118);

        // Drawn after the two background fills so the widgets sit on top of them; the header,
        // headings and preview are drawn after it, above the widgets.
        super.method_25394(g, mx, my, partial);   // buttons

        // Static header
        g.method_25300(this.field_22793,
            "§8—  §fKeystrokes §7•§r Professional  §8—",
            this.field_22789 / 2, TAB_H + 3, 0xFFCCCCCC);

        // Section labels + rules
        for (Sec s : secs) drawSec(g, s);

        // The underline and the 1px rule above the bottom bar are drawn after the widgets so no
        // button covers them.
        drawTabIndicator(g);
        g.method_25294(0, this.field_22790 - BOT_H, this.field_22789, this.field_22790 - BOT_H + 1, 0x44FFFFFF);
        drawPreviewPanel(g);

        // Only true after tabColors has set the swatch bounds during the current build.
        if (drawSwatches) drawSwatches(g);
    }

    private void renderPosTab(class_332 g, int mx, int my, float partial) {
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xBB070710);

        // Fixed height of the darker band behind the position strip's buttons, kept apart from the
        // drag area below.
        int stripEnd = 131;
        g.method_25294(0, 0, this.field_22789, stripEnd, 0xEE0A0A13);
        g.method_25294(0, stripEnd, this.field_22789, stripEnd + 1, 0x44FFFFFF);

        super.method_25394(g, mx, my, partial);
        drawTabIndicator(g);

        g.method_25294(0, this.field_22790 - BOT_H, this.field_22789, this.field_22790 - BOT_H + 1, 0x44FFFFFF);
        for (Sec s : secs) drawSec(g, s);

        // ── HUD placement preview ────────────────────────────────────────
        // These size formulas must stay in step with the hit-test in method_25402. Example:
        // keySize 24, keyGap 2, scale 1 with the space bar shown gives ks=24, kg=2, step=26,
        // hudW=78 and hudH=52+9+2=63. Math.max(1, ...) means a zero gap still counts as 1px.
        int ks  = Math.max(1, Math.round(cfg.keySize * cfg.scale));
        int kg  = Math.max(1, Math.round(cfg.keyGap  * cfg.scale));
        int step = ks + kg;
        int hudW = step * 3;
        int hudH = step * 2 + (cfg.showSpace ? Math.max(7, Math.round(9f * cfg.scale)) + kg : 0);
        // The visible outline grows by 2px while dragging. The click hit-test in method_25402
        // always uses 8, so clicks just outside the outline still start a drag.
        int pad  = drag ? 7 : 5;

        boolean hov = mx >= px - pad && mx <= px + hudW + pad && my >= py - pad && my <= py + hudH + pad;
        // Theme colours are stored without alpha, so full opacity is OR-ed in; a null theme falls
        // back to OBSIDIAN's primary.
        int accent  = 0xFF000000 | (cfg.theme != null ? cfg.theme.primary : Config.Theme.OBSIDIAN.primary);

        // Render the actual mod HUD — what you see here is exactly what appears in-game
        int sx = cfg.hudX, sy = cfg.hudY;
        // Points the HUD at the edited spot for this one draw, then restores the stored position.
        cfg.hudX = px; cfg.hudY = py;
        previewHud.render(g, partial);
        cfg.hudX = sx; cfg.hudY = sy;

        // Drag outline
        int ba = drag ? 0xEE : hov ? 0xBB : 0x55;
        drawOutline(g, px - pad, py - pad, hudW + pad*2, hudH + pad*2, (ba << 24) | (accent & 0xFFFFFF));

        // Move icon to the right of the preview bounds
        drawMoveIcon(g, px + hudW + pad + 4, py + hudH/2 - 4, drag || hov ? 0xFFFFFFFF : 0x88FFFFFF);

        // Coordinate badge
        if (drag) {
            // While dragging, the badge follows the cursor; otherwise it sits 13px above the HUD.
            // badge() keeps both inside the screen.
            badge(g, mx + 14, my - 20, "§fX§7:§b" + px + "  §fY§7:§b" + py);
        } else {
            badge(g, px, py - 13, "§7X: §f" + px + "  §7Y: §f" + py);
        }

        // Hint
        String hint = drag ? "§aRelease to place"
                : hov ? "§eClick and drag" : "§7Drag the HUD  §8|§7  nudge buttons above";
        // The § codes are two characters each and are not drawn, so they are stripped before
        // measuring for centring.
        int hw = this.field_22793.method_1727(hint.replaceAll("§.", ""));
        g.method_51433(this.field_22793, hint, (this.field_22789 - hw) / 2, this.field_22790 - BOT_H - 12, 0xFFAAAAAA, false);

        // A drag or nudge changes px and py without a rebuild, so the labels are refreshed here
        // each frame.
        if (lblX != null) lblX.method_25355(class_2561.method_43470("X: " + px));
        if (lblY != null) lblY.method_25355(class_2561.method_43470("Y: " + py));
    }

    // ── Drawing helpers ───────────────────────────────────────────────────

    private void drawTabIndicator(class_332 g) {
        int tw = this.field_22789 / TAB_NAMES.length;
        // Bottom accent reveals which tab is active — no white fills
        float t = Math.min((System.currentTimeMillis() - tabAt) / 180f, 1f);
        t = t * t * (3f - 2f * t);
        // Starts 5% into each tab and is 90% of its width. At tw 80, moving from tab 0 to tab 2
        // slides from x 4 to x 164, passing 84 at the halfway point.
        float fx = prevTab * tw + tw * 0.05f;
        float tx = tab     * tw + tw * 0.05f;
        int   ix = (int)(fx + (tx - fx) * t);
        int   iw = (int)(tw * 0.9f);
        int   ic = 0xFF000000 | (cfg.theme != null ? cfg.theme.primary : Config.Theme.OBSIDIAN.primary);
        g.method_25294(ix, TAB_H - 2, ix + iw, TAB_H, ic);
    }

    private void drawPreviewPanel(class_332 g) {
        int pw = Math.min(PREV_W, (int)(this.field_22789 * 0.32f));
        // These px and py are local panel coordinates; they hide the HUD-position fields of the
        // same names.
        int px = this.field_22789 - pw - 5;
        int py = CTX_TOP + 2;
        int ph = this.field_22790 - CTX_TOP - BOT_H - 4;

        // Dark panel with a thin translucent 1px frame
        g.method_25294(px - 2, py - 2, px + pw + 2, py + ph + 2, 0xFF0C0C14);
        // Four 1px translucent strips just outside the filled area form the frame.
        g.method_25294(px - 3, py - 3, px + pw + 3, py - 2, 0x33FFFFFF);
        g.method_25294(px - 3, py + ph + 2, px + pw + 3, py + ph + 3, 0x33FFFFFF);
        g.method_25294(px - 3, py - 2, px - 2, py + ph + 2, 0x33FFFFFF);
        g.method_25294(px + pw + 2, py - 2, px + pw + 3, py + ph + 2, 0x33FFFFFF);

        g.method_25300(this.field_22793, "§8LIVE PREVIEW", px + pw/2, py + ph - 10, 0xFF444444);

        // Render preview HUD inside the panel
        int sx = cfg.hudX, sy = cfg.hudY;
        // The preview is drawn 10px inside the panel's corner, and the stored position is put back
        // afterwards so the user's placement is untouched.
        cfg.hudX = px + 10;
        cfg.hudY = py + 10;
        previewHud.render(g, 1f);
        cfg.hudX = sx; cfg.hudY = sy;
    }

    private void drawSwatches(class_332 g) {
        // There is nothing to show without a theme, so the palette is skipped.
        if (cfg.theme == null) return;
        int[]    cs  = {cfg.theme.bg, cfg.theme.primary, cfg.theme.accent, cfg.theme.ok, cfg.theme.err};
        String[] lbs = {"BG", "Primary", "Accent", "OK", "Err"};
        // Five swatches share the width with 4px gaps and are never narrower than 8px; at svw 256,
        // each is (256 - 16) / 5 = 48.
        int sw = Math.max(8, (svw - (cs.length-1)*4) / cs.length);
        for (int i = 0; i < cs.length; i++) {
            int cx = svx + i*(sw+4), cy = svy;
            // A 1px grey border drawn first, under an opaque 18px-tall swatch, with its label 3px
            // below the swatch.
            g.method_25294(cx-1, cy-1, cx+sw+1, cy+18+1, 0xFF333344);
            g.method_25294(cx, cy, cx+sw, cy+18, 0xFF000000 | cs[i]);
            g.method_25300(this.field_22793, "§8" + lbs[i], cx + sw/2, cy+21, 0xFF666666);
        }
    }

    private void drawSec(class_332 g, Sec s) {
        String up = s.text().toUpperCase();
        g.method_51433(this.field_22793, "§7" + up, s.x(), s.y(), 0xFF888888, false);
        // Measured on the uppercased text without the §7 prefix, which is not drawn. The rule runs
        // from 5px after the text to a fixed 200px from the heading start.
        int lx = s.x() + this.field_22793.method_1727(up) + 5;
        int rx = s.x() + 200;
        // Headings 195px or wider get no rule, because the rule would have no length.
        if (rx > lx)
            g.method_25294(lx, s.y() + 5, rx, s.y() + 5 + 1, 0x22FFFFFF);
    }

    private void drawOutline(class_332 g, int x, int y, int w, int h, int col) {
        int r = 4;
        // The rectangle outline is drawn as straight edges inset by r plus short corner pieces.
        // Together they close the border, with a pixel at each corner covered twice.
        g.method_25294(x+r, y,     x+w-r, y+1,   col); g.method_25294(x+r, y+h-1, x+w-r, y+h,   col);
        g.method_25294(x,   y+r,   x+1,  y+h-r, col); g.method_25294(x+w-1, y+r, x+w, y+h-r, col);
        g.method_25294(x,   y,     x+r,   y+1,   col); g.method_25294(x,   y,   x+1,  y+r,   col);
        g.method_25294(x+w-r, y,   x+w,   y+1,   col); g.method_25294(x+w-1, y, x+w,  y+r,   col);
        g.method_25294(x,   y+h-1, x+r,   y+h,   col); g.method_25294(x,   y+h-r, x+1,  y+h,   col);
        g.method_25294(x+w-r, y+h-1, x+w, y+h,   col); g.method_25294(x+w-1, y+h-r, x+w, y+h,  col);
    }

    private void drawMoveIcon(class_332 g, int x, int y, int col) {
        // A 4-way move glyph in an 8x8 box: each arm is a 2px shaft with a crossbar, plus a 2x2
        // centre.
        g.method_25294(x+3, y,   x+5, y+3, col); g.method_25294(x+2, y+1, x+6, y+2, col);
        g.method_25294(x+3, y+5, x+5, y+8, col); g.method_25294(x+2, y+6, x+6, y+7, col);
        g.method_25294(x,   y+3, x+3, y+5, col); g.method_25294(x+1, y+2, x+2, y+6, col);
        g.method_25294(x+5, y+3, x+8, y+5, col); g.method_25294(x+6, y+2, x+7, y+6, col);
        g.method_25294(x+3, y+3, x+5, y+5, col);
    }

    private void badge(class_332 g, int x, int y, String text) {
        String plain = text.replaceAll("§.", "");
        // Box size comes from the visible text, so § codes are stripped before measuring, plus 4px
        // padding on each side.
        int tw = this.field_22793.method_1727(plain) + 8;
        int th = this.field_22793.field_2000 + 4;
        // Keeps the whole badge at least 4px inside the screen on every edge.
        x = Math.max(4, Math.min(this.field_22789 - tw - 4, x));
        y = Math.max(4, Math.min(this.field_22790 - th - 4, y));
        g.method_25294(x-1, y-1, x+tw+1, y+th+1, 0x99000000);
        g.method_25294(x,   y,   x+tw,   y+th,   0xDD0A0A17);
        g.method_51433(this.field_22793, text, x + 4, y + 3, 0xFFFFFFFF, false);
    }

    // ── Input ─────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mx, double my, int btn) {
        // Buttons under the cursor take the click first, so the HUD cannot cover them.
        if (super.method_25402(mx, my, btn)) return true;
        // Only the left button (0) on the position tab can start a drag; the size formula matches
        // renderPosTab's.
        if (btn == 0 && tab == 4) {
            int ks = Math.max(1,Math.round(cfg.keySize*cfg.scale)), kg = Math.max(1,Math.round(cfg.keyGap*cfg.scale));
            int step = ks+kg, hudW = step*3;
            int hudH = step*2 + (cfg.showSpace ? Math.max(7,Math.round(9f*cfg.scale))+kg : 0);
            int pad = 8;
            if (mx >= px-pad && mx <= px+hudW+pad && my >= py-pad && my <= py+hudH+pad) {
                // Stores the grab offset so later drag events keep the same point of the HUD under
                // the cursor.
                drag=true; dox=(int)mx-px; doy=(int)my-py; return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int btn, double dx, double dy) {
        if (drag && tab == 4) {
            // Clamps the top-left corner to [0, width - 20]; at width 400, a cursor at 395 with
            // offset 5 gives 390, clamped to 380.
            move(Math.max(0, Math.min(this.field_22789-20, (int)mx-dox)),
                 Math.max(0, Math.min(this.field_22790-20, (int)my-doy)));
            return true;
        }
        return super.method_25403(mx, my, btn, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int btn) {
        // Cleared on any button release, before the event is passed on, so a drag never outlives
        // its press.
        drag=false; return super.method_25406(mx, my, btn);
    }

    // ── Widget factories ──────────────────────────────────────────────────

    private int sec(int x, int y, String text) {
        // Headings are only recorded here and drawn each frame from secs; the next y is 15px
        // lower.
        secs.add(new Sec(x, y, text));
        return y + SEC_H + SEC_GAP;
    }

    // Value row:  [◀]  label: value  [▶]
    private int slider(int x, int y, int w, String label, String fmt, int init, int min, int max, Consumer<Integer> set) {
        // mw is what is left between two 20px arrows and their 2px gaps; at w 126, it is 82 and
        // the ▶ button ends exactly at x + 126.
        int aw = 20, mw = w - aw*2 - 4;
        // A one-element array so both arrow handlers share and change the same value.
        int[] v = {init};
        class_4185 disp = inactive(x + aw + 2, y, mw, label + ":  " + String.format(fmt, v[0]));
        method_37063(class_4185.method_46430(class_2561.method_43470("◀"), b -> {
            // Steps by 1 and clamps to [min, max], so clicks at a limit still call set with the
            // unchanged value.
            v[0] = Math.max(min, v[0]-1); set.accept(v[0]);
            disp.method_25355(class_2561.method_43470(label + ":  " + String.format(fmt, v[0])));
        }).method_46434(x, y, aw, ROW_H).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("▶"), b -> {
            v[0] = Math.min(max, v[0]+1); set.accept(v[0]);
            disp.method_25355(class_2561.method_43470(label + ":  " + String.format(fmt, v[0])));
        }).method_46434(x + aw+2+mw+2, y, aw, ROW_H).method_46431());
        return y + ROW_H + ROW_GAP;
    }

    private int twoSliders(int x, int y, int hw,
            String l1, String f1, int v1, int n1, int x1, Consumer<Integer> s1,
            String l2, String f2, int v2, int n2, int x2, Consumer<Integer> s2) {
        // Both sliders sit on the same row, so the row advance is returned once here rather than
        // taken from the calls.
        slider(x,        y, hw, l1, f1, v1, n1, x1, s1);
        slider(x+hw+COL_GAP, y, hw, l2, f2, v2, n2, x2, s2);
        return y + ROW_H + ROW_GAP;
    }

    // On/off toggle button; an empty label only reserves the row.
    private int toggle(int x, int y, int w, String label, boolean init, Consumer<Boolean> set) {
        // A null or empty label adds no widget but still takes up the row, so the caller's layout
        // stays aligned.
        if (label == null || label.isEmpty()) return y + ROW_H + ROW_GAP;
        boolean[] v = {init};
        method_37063(class_4185.method_46430(class_2561.method_43470(label + "  " + onOff(v[0])), b -> {
            v[0] = !v[0]; set.accept(v[0]);
            // The button relabels itself from the flipped value, so the text always matches what
            // was written to cfg.
            b.method_25355(class_2561.method_43470(label + "  " + onOff(v[0])));
        }).method_46434(x, y, w, ROW_H).method_46431());
        return y + ROW_H + ROW_GAP;
    }

    private int twoToggles(int x, int y, int hw,
            String l1, boolean v1, Consumer<Boolean> s1,
            String l2, boolean v2, Consumer<Boolean> s2) {
        toggle(x,        y, hw, l1, v1, s1);
        toggle(x+hw+COL_GAP, y, hw, l2, v2, s2);
        return y + ROW_H + ROW_GAP;
    }

    /**
     * Used for value labels: the click handler does nothing and field_22763 is cleared; callers
     * keep the returned widget to change its text later.
     */
    private class_4185 inactive(int x, int y, int w, String text) {
        class_4185 b = class_4185.method_46430(class_2561.method_43470(text), btn -> {})
            .method_46434(x, y, w, ROW_H).method_46431();
        b.field_22763 = false;
        method_37063(b);
        return b;
    }

    private void move(int nx, int ny) {
        // Writes the position into cfg at once, so the HUD follows immediately; Cancel undoes it
        // through the snapshot.
        px = nx; py = ny; cfg.hudX = px; cfg.hudY = py;
    }

    private void doSave() {
        // The position is written again before saving, so the saved file matches the position tab.
        cfg.hudX = px; cfg.hudY = py;
        Config.save();
        this.field_22787.method_1507(parent);
    }

    private void doCancel() {
        // Copies the opening snapshot back over the shared config, undoing every edit made on any
        // tab, including the position.
        Config.copy(snap, cfg);
        this.field_22787.method_1507(parent);
    }

    /**
     * Same effect as doCancel: the snapshot is restored and the parent screen is shown, without
     * saving.
     */
    @Override public void method_25419() { Config.copy(snap, cfg); this.field_22787.method_1507(parent); }
    @Override public boolean method_25421() { return false; }

    private static String onOff(boolean on) {
        // Green ✔ ON or red ✖ OFF, using § colour codes that toggle() appends after the label.
        return on ? "§a✔ ON" : "§c✖ OFF";
    }

    /**
     * Position and text of one heading, collected while building and drawn each frame by drawSec.
     */
    private record Sec(int x, int y, String text) {}
}
