package com.lorredor.client.hud;

import com.lorredor.client.config.Config;

/**
 * Frame-rate-independent animated value 0..1 driven by a spring (default) or
 * linear interpolation. Call applyEasing() to switch modes from config.
 */
final class SpringAnim {
    private float pos = 0f;
    private float vel = 0f;
    private float target = 0f;
    private boolean dirty = false;
    private float stiffness = Config.Easing.SMOOTH.k;
    private float damping   = Config.Easing.SMOOTH.d;
    private boolean linear  = false;

    /** Configure spring parameters from an Easing preset. */
    void applyEasing(Config.Easing easing) {
        stiffness = easing.k;
        damping   = easing.d;
        linear    = easing == Config.Easing.LINEAR;
    }

    void tick(boolean pressed, float dt) {
        float newTarget = pressed ? 1f : 0f;
        // dirty is set only when the target flips and cleared only on settling. A settled
        // animation costs nothing per frame.
        if (newTarget != target) { target = newTarget; dirty = true; }
        if (!dirty) return;

        if (linear) {
            // Linear mode: move a dt-scaled fraction of the remaining distance, no overshoot
            float speed = pressed ? 20f : 12f;
            // The fraction is capped at 1, so a large dt cannot overshoot. At dt 0.016 a press
            // covers 32% of the remaining distance, and a release covers 19%.
            pos += (target - pos) * Math.min(speed * dt, 1f);
            vel  = 0f;
        } else {
            // Spring
            float accel = -stiffness * (pos - target) - damping * vel;
            // Velocity is updated first and the new velocity then moves pos (semi-implicit Euler),
            // which stays stable at these stiffness values.
            vel += accel * dt;
            pos += vel   * dt;
        }

        if (Math.abs(pos - target) < 0.001f && Math.abs(vel) < 0.002f) {
            pos = target; vel = 0f; dirty = false;
        }
        // Linear mode should never overshoot; spring may slightly overshoot so allow up to 1.06
        if (pos > 1.06f) pos = 1.06f;
        if (pos < 0f)    pos = 0f;
    }

    /** Clamped to [0,1] for the fill geometry. */
    float value() { return pos > 1f ? 1f : pos; }

    /** True when the animation has settled. */
    boolean isAtRest() { return !dirty; }

    /**
     * Follows the target, not pos, so the result flips at once while the animation is still
     * moving.
     */
    boolean isPressed() { return target > 0.5f; }
}
