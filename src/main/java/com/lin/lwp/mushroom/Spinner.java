/*
 * Drives a rotation angle that is stepped once per frame. update adds direction times speed;
 * setSpeedFromDrag sets a steady speed; startBoost begins a timed burst that decays back to
 * baseSpeed. The static baseSpeed and resetPending are shared by all instances.
 */
package com.lin.lwp.mushroom;

public class Spinner {
    private int direction = 1;
    private float swipeForce = 0.0f;
    public float angle = 0.0f;
    public float speed = 0.1f;
    private float elapsed = 0.0f;
    private float maxDuration = 1.6f;
    private boolean boosting = false;
    public static boolean resetPending = false;
    public static float baseSpeed = 0.1f;

    public void update(float delta) {
        // The first instance to update clears the shared flag, so only that instance returns to
        // baseSpeed.
        if (Spinner.resetPending) {
            Spinner.resetPending = false;
            this.speed = baseSpeed;
        }
        // The step ignores delta, so the turn rate depends on how often update runs; past ±360 the
        // angle snaps to 0 rather than keeping the remainder.
        this.angle += this.direction * this.speed;
        if (this.angle > 360.0f) {
            this.angle = 0.0f;
        }
        if (this.angle < -360.0f) {
            this.angle = 0.0f;
        }
        if (this.boosting) {
            this.elapsed += delta;
            if (this.elapsed > this.maxDuration) {
                this.speed = baseSpeed;
                this.elapsed = 0.0f;
                this.boosting = false;
            } else {
                float duration = this.maxDuration / 2.0f;
                if (this.elapsed < duration && this.swipeForce > 100.0f) {
                    // The halfway mark is 0.8. A swipeForce of 900 at elapsed 0.4 gives 800 × 0.4
                    // / 80 = 4.0. Later in the boost, or for forces of 100 or less, speed is (1.6
                    // − elapsed) × 1.25, for example 0.75 at elapsed 1.0.
                    this.speed = (this.swipeForce - 100.0f) * (duration - this.elapsed) / (duration * 100.0f);
                } else {
                    this.speed = (this.maxDuration - this.elapsed) * 100.0f / (duration * 100.0f);
                }
            }
            if (this.speed < baseSpeed) {
                this.speed = baseSpeed;
                this.boosting = false;
            }
        }
    }

    public void dispose() {
    }

    final void setSpeedFromDrag(float delta) {
        int dir = delta < 0.0f ? -1 : 1;
        float val = Math.abs(delta);
        if (val > 20.0f) {
            val = 20.0f;
        }
        // A delta of −35 clamps to 20, giving direction −1 and speed baseSpeed + 2; a running
        // boost is not stopped and overwrites this speed on the next update.
        this.speed = baseSpeed + val / 10.0f;
        this.direction = dir;
    }

    final void startBoost(float delta) {
        int dir = delta < 0.0f ? -1 : 1;
        this.swipeForce = Math.abs(delta);
        if (this.swipeForce > 1500.0f) {
            this.swipeForce = 1500.0f;
        }
        this.direction = dir;
        this.elapsed = 0.0f;
        this.boosting = true;
    }
}
