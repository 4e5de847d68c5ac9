/*
 * Callback that MeshAnimator fires when the upcoming frame becomes its trigger frame.
 */
package com.lin.lwp.mushroom.animation;

public interface FrameListener {
	public void onFrame();
}
