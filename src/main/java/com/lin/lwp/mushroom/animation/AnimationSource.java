/*
 * Contract that Animator reads to time playback: a total duration and a frame count.
 */
package com.lin.lwp.mushroom.animation;

public abstract class AnimationSource {
    public abstract float getDuration();

    public abstract int getFrameCount();
}
