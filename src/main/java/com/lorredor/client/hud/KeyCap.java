/*
 * Draws one key of the keystroke overlay and animates its press with a SpringAnim, reading the
 * shared Config on every call so setting changes show on the next frame. A caller feeds tick()
 * with the pressed state and elapsed time, places the key with setBounds(), and sets or clears the
 * counter with setCps() and clearCps(), then calls render() each frame. Until setBounds() runs,
 * the bounds are zero and fill() draws nothing. render() takes a cheap path for a resting,
 * unpressed key; otherwise it shrinks, shadows, glows and tints the key in proportion to the
 * spring value.
 */
package com.lorredor.client.hud;

import com.lorredor.client.config.Config;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renders and animates one key.
 *
 * <ul>
 *   <li>The idle background colour is cached as {@code cachedIdleBg} and only
 *       rebuilt when theme or opacity changes.</li>
 *   <li>The label width is measured once; the CPS text width only when the
 *       CPS value changes.</li>
 *   <li>Fast-path for idle non-pressed keys: if the spring is at rest, skip all
 *       scaled/glow rendering and draw simple fill + border directly.</li>
 * </ul>
 */
final class KeyCap {

    private final String       label;
    private final SpringAnim   anim;
    /**
     * Held by reference, so in-place changes such as Config.resetDefaults() reach this key without
     * rebuilding it.
     */
    private final Config cfg;

    // Bounds — set via setBounds()
    private int bx, by, bw, bh;

    /**
     * cps and cpsStr change only through setCps(); hasCps decides whether drawText uses the
     * two-line layout.
     */
    private int     cps    = 0;
    private boolean hasCps = false;
    private String  cpsStr = "0";

    // Cached text widths ─────────────────────────────────────────────────
    private int lastCps  = -1;
    /**
     * labelW is measured once because label is final. cpsStrW goes back to -1 whenever the value
     * changes and is re-measured lazily in drawText. lastCps starts at -1, so the first setCps
     * always refreshes.
     */
    private int labelW   = -1;
    private int cpsStrW  = -1;

    // Cached idle background colour ──────────────────────────────────────
    private int cachedIdleBg = 0;
    /**
     * Both start at -1, which matches no real ordinal or opacity, so the first render always
     * builds cachedIdleBg.
     */
    private int lastThemeOrd = -1;
    private int lastBgOpacity = -1;

    KeyCap(String label, Config cfg) {
        this.label = label;
        this.cfg   = cfg;
        this.anim  = new SpringAnim();
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    void tick(boolean pressed, float dt) {
        // The easing is reapplied every tick, so choosing another one in the settings takes effect
        // without recreating the key.
        anim.applyEasing(cfg.easing);
        anim.tick(pressed, dt);
    }

    void setBounds(int x, int y, int w, int h) { bx = x; by = y; bw = w; bh = h; }
    void setCps(int v) {
        hasCps = true;
        if (v != lastCps) { cps = v; cpsStr = String.valueOf(v); cpsStrW = -1; lastCps = v; }
    }
    /**
     * The last value and string are kept; only hasCps drops, so the label returns to vertical
     * centring.
     */
    void clearCps() { hasCps = false; }

    // ── Rendering ──────────────────────────────────────────────────────────

    void render(class_332 g, class_327 font) {
        Config.Theme t = cfg.theme;

        // Rebuild cached idle bg only when theme or opacity changes
        int tOrd = t.ordinal();
        if (tOrd != lastThemeOrd || cfg.bgOpacity != lastBgOpacity) {
            // Converts the opacity percent to a 0–255 alpha by integer division: 80 gives 204
            // (0xCC), so OBSIDIAN's idle background becomes 0xCC1A1A24.
            int a = (cfg.bgOpacity * 255) / 100;
            cachedIdleBg  = (a << 24) | (t.bg & 0x00FFFFFF);
            lastThemeOrd  = tOrd;
            lastBgOpacity = cfg.bgOpacity;
        }

        float press = anim.value();

        // Fast path: key is at rest and not pressed
        if (anim.isAtRest() && !anim.isPressed()) {
            // Draws at the full bounds with the same border (0x44) and text (0xAA) alphas as the
            // animated path at press 0, but without a shadow.
            fill(g, bx, by, bw, bh, cachedIdleBg);
            if (cfg.showBorder) {
                int bc = 0x44000000 | (t.primary & 0x00FFFFFF);
                border(g, bx, by, bw, bh, cfg.borderThickness, bc);
            }
            drawText(g, font, bx, by, bw, bh, 0xAAFFFFFF, t);
            return;
        }

        // Animated rendering (spring in motion or pressed)
        float  sf = 1f - press * (1f - cfg.pressDepth);
        // sf is 1 at rest and pressDepth at full press. With pressDepth 0.88 and bw 26, kw = (int)
        // 22.88 = 22 and kx = bx + 2, which keeps the key centred. The floor of 4 keeps the sizes
        // positive.
        int    kw = Math.max(4, (int)(bw * sf));
        int    kh = Math.max(4, (int)(bh * sf));
        int    kx = bx + (bw - kw) / 2;
        int    ky = by + (bh - kh) / 2;

        // Shadow
        if (cfg.showShadow) {
            // The shadow slides under the key as it sinks: offset 2 at press 1 gives (int) 0.7 =
            // 0.
            int   so   = (int)(cfg.shadowOffset * (1f - press * 0.65f));
            fill(g, kx + so, ky + so, kw, kh, 0x60000000);
        }

        // Outer glow
        if (press > 0.05f && cfg.glowStrength > 0f) {
            // Two translucent rectangles, 4 and 2 pixels wider on each side, are drawn before the
            // background so the key covers their middle; glow 0.5 at press 1 gives alphas 22 and
            // 40.
            int rgb = t.primary & 0x00FFFFFF;
            float base = press * cfg.glowStrength;
            int   ga1  = clampAlpha(base * 45);
            int   ga2  = clampAlpha(base * 80);
            fill(g, kx-4, ky-4, kw+8, kh+8, (ga1 << 24) | rgb);
            fill(g, kx-2, ky-2, kw+4, kh+4, (ga2 << 24) | rgb);
        }

        // Background fill
        int pressedBg = 0xCC000000 | (t.primary & 0x00FFFFFF);
        // Moves at most 55% of the way toward the 0xCC primary colour, so the theme background
        // still shows at full press.
        fill(g, kx, ky, kw, kh, blend(cachedIdleBg, pressedBg, press * 0.55f));

        // Border
        if (cfg.showBorder) {
            // Border alpha rises from 0x44 at rest to 0xFF at press 1.
            int ba = 0x44 + (int)(press * 0xBB);
            int bc = (ba << 24) | (t.primary & 0x00FFFFFF);
            border(g, kx, ky, kw, kh, cfg.borderThickness, bc);
        }

        // Inner highlight strip
        if (press > 0.2f) {
            // A one-pixel strip along the top edge, inset by the corner radius so it stays off the
            // empty corners; its alpha peaks at 50.
            int ha = (int)(press * 50);
            int r  = cfg.roundedCorners ? cfg.cornerRadius : 0;
            g.method_25294(kx + r, ky, kx + kw - r, ky + 1, (ha << 24) | 0x00FFFFFF);
        }

        // Text
        int ta = 0xAA + (int)(press * 0x55);
        // Text alpha goes from 0xAA at rest to 0xFF at full press.
        drawText(g, font, kx, ky, kw, kh, (ta << 24) | 0x00FFFFFF, t);
    }

    private void drawText(class_332 g, class_327 font, int kx, int ky, int kw, int kh, int col, Config.Theme t) {
        if (labelW < 0) labelW = font.method_1727(label);

        // With a CPS value and showCps on, the label sits 3 pixels below the top and the number
        // sits field_2000 plus 2 pixels above the bottom, both centred horizontally; otherwise the
        // label is centred both ways.
        if (hasCps && cfg.showCps) {
            g.method_51433(font, label, kx + (kw - labelW) / 2, ky + 3, col, false);

            if (cpsStrW < 0) cpsStrW = font.method_1727(cpsStr);
            g.method_51433(font, cpsStr, kx + (kw - cpsStrW) / 2, ky + kh - font.field_2000 - 2, cpsColor(t), false);
        } else {
            g.method_51433(font, label, kx + (kw - labelW) / 2, ky + (kh - font.field_2000) / 2, col, false);
        }
    }

    private int cpsColor(Config.Theme t) {
        // Tiers: 14 and up uses err, 9–13 accent, 5–8 ok, and below 5 a dimmer white, so 10 CPS
        // shows the accent colour.
        if (!cfg.colorCps) return 0xAAFFFFFF;
        return cps >= 14 ? 0xFF000000 | t.err
             : cps >= 9  ? 0xFF000000 | t.accent
             : cps >= 5  ? 0xFF000000 | t.ok
             :              0x99FFFFFF;
    }

    // ── Drawing primitives ─────────────────────────────────────────────────

    private void fill(class_332 g, int x, int y, int w, int h, int col) {
        if (w <= 0 || h <= 0) return;
        if (cfg.roundedCorners && cfg.cornerRadius > 0) {
            // The radius is capped at half the smaller side so the three rectangles never invert;
            // for example, w 6, h 22 and r 4 give r 3.
            int r = Math.min(cfg.cornerRadius, Math.min(w/2, h/2));
            fillRound(g, x, y, w, h, r, col);
        } else {
            g.method_25294(x, y, x + w, y + h, col);
        }
    }

    /** Fills the area as 3 non-overlapping rects: 1 centre column and 2 side strips. The 4 corner squares stay empty. */
    private static void fillRound(class_332 g, int x, int y, int w, int h, int r, int col) {
        g.method_25294(x+r, y,     x+w-r, y+h,   col);
        g.method_25294(x,   y+r,   x+r,   y+h-r, col);
        g.method_25294(x+w-r, y+r, x+w,   y+h-r, col);
    }

    private void border(class_332 g, int x, int y, int w, int h, int t, int col) {
        // Rounded mode stops each strip r short of the corners, matching fillRound's empty corner
        // squares. Square mode spans the full edges, so each corner pixel is covered by two
        // strips.
        if (cfg.roundedCorners && cfg.cornerRadius > 0) {
            int r = Math.min(cfg.cornerRadius, Math.min(w/2, h/2));
            g.method_25294(x+r,   y,     x+w-r, y+t,   col);
            g.method_25294(x+r,   y+h-t, x+w-r, y+h,   col);
            g.method_25294(x,     y+r,   x+t,   y+h-r, col);
            g.method_25294(x+w-t, y+r,   x+w,   y+h-r, col);
        } else {
            g.method_25294(x,     y,     x+w,    y+t,   col);
            g.method_25294(x,     y+h-t, x+w,    y+h,   col);
            g.method_25294(x,     y,     x+t,    y+h,   col);
            g.method_25294(x+w-t, y,     x+w,    y+h,   col);
        }
    }

    // ── Colour helpers ─────────────────────────────────────────────────────

    private static int blend(int a, int b, float t) {
        // Mixes each channel linearly with truncation and returns an endpoint unchanged for t
        // outside (0, 1); red 0x1A toward 0x6C at t 0.55 gives 26 + (int) 45.1 = 71.
        if (t <= 0f) return a; if (t >= 1f) return b;
        int aa=(a>>24)&0xFF, ra=(a>>16)&0xFF, ga=(a>>8)&0xFF, ba=a&0xFF;
        int ab=(b>>24)&0xFF, rb=(b>>16)&0xFF, gb=(b>>8)&0xFF, bb=b&0xFF;
        int ao=aa+(int)((ab-aa)*t); int ro=ra+(int)((rb-ra)*t);
        int go=ga+(int)((gb-ga)*t); int bo=ba+(int)((bb-ba)*t);
        return (ao<<24)|(ro<<16)|(go<<8)|bo;
    }

    /**
     * Truncates, then limits the result to 0–255 so it fits the 8-bit alpha channel once shifted.
     */
    private static int clampAlpha(float v) { int i=(int)v; return i<0?0:i>255?255:i; }
}
