package com.lin.lwp.mushroom.animation;

/**
 * Specifies how an {@link Animator} plays its frames.
 */
public enum PlayMode {
	/**
	 * Loop wraps time to 0 after the duration, Clamp stops on the last frame, and SingleFrame
	 * never advances time.
	 */
	Loop, Clamp, SingleFrame
}
