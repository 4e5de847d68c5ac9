/*
 * Unit tests of Spinner with no Android runtime. The static baseSpeed and resetPending are set
 * before each test because they outlast a test.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;

public class SpinnerTest {
    private final Spinner spinner = new Spinner();

    @Before
    public void setUp() {
        Spinner.baseSpeed = 0.1f;
        Spinner.resetPending = false;
    }

    @Test
    public void dragSetsSpeedFromItsLengthUpToTwentyAndItsDirection() {
        // A drag of 5 turns the angle by 0.6 in one update. A drag of -50 counts as -20 and adds
        // -2.1, the same value the wallpaper shows after a long drag.
        spinner.setSpeedFromDrag(5);
        spinner.update(0.1f);
        assertEquals(0.6f, spinner.angle, 1e-5f);
        spinner.setSpeedFromDrag(-50);
        spinner.update(0.1f);
        assertEquals(0.6f - 2.1f, spinner.angle, 1e-5f);
    }

    @Test
    public void boostDecaysInTwoHalvesThenHoldsBaseSpeed() {
        spinner.startBoost(-4000);
        spinner.update(0.4f);
        // force capped at 1500: (1500 - 100) * (0.8 - 0.4) / 80
        assertEquals(7f, spinner.speed, 1e-4f);
        spinner.update(0.6f);
        // second half: (1.6 - 1.0) / 0.8
        assertEquals(0.75f, spinner.speed, 1e-4f);
        assertEquals(-0.1f - 7f, spinner.angle, 1e-4f);
        // That makes 0.4 + 0.6 + 0.59 = 1.59 s in all, and speed is back at the base 0.1.
        spinner.update(0.59f);
        assertEquals(0.1f, spinner.speed, 1e-6f);
        spinner.startBoost(50);
        spinner.update(0.1f);
        // a weak fling skips the first formula: (1.6 - 0.1) / 0.8
        assertEquals(1.875f, spinner.speed, 1e-4f);
    }

    @Test
    public void resetRequestIsTakenOnceAndAnglePast360SnapsToZero() {
        spinner.speed = 5f;
        Spinner.baseSpeed = 0.3f;
        Spinner.resetPending = true;
        // update(0) is enough to take the pending reset: the flag clears and speed takes baseSpeed
        // 0.3.
        spinner.update(0);
        assertFalse(Spinner.resetPending);
        assertEquals(0.3f, spinner.speed, 1e-6f);
        spinner.angle = 359.9f;
        spinner.update(0);
        assertEquals(0f, spinner.angle, 0f);
    }
}
