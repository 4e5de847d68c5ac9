/*
 * Time-based keyframe stepper. play resets all state and caches the source's duration. Each update
 * then advances time according to PlayMode and maps it to frameIndex and nextFrame. It then calls
 * the subclass hooks updateFrames and updateMesh, in that order.
 */
package com.lin.lwp.mushroom.animation;

public abstract class Animator {
    private float time = 0.0f;
    private float duration = 0.0f;
    private PlayMode mode = PlayMode.Clamp;
    protected int frameIndex = -1;
    protected int nextFrame = -1;
    protected float frameTime = 0.0f;
    private AnimationSource source = null;

    public void play(AnimationSource source, PlayMode mode) {
        this.source = source;
        this.mode = mode;
        this.frameTime = 0.0f;
        this.time = 0.0f;
        // −1 makes the first update treat frame 0 as a frame change.
        this.frameIndex = -1;
        this.nextFrame = -1;
        if (this.source != null) {
            this.duration = this.source.getDuration();
        }
    }

    public final void update(float delta) {
        float p;
        if (source != null) {
            if (mode != PlayMode.SingleFrame) {
                time += delta;
                if (time > duration) {
                    // Loop restarts at 0 and drops the overshoot; Clamp holds at the end;
                    // SingleFrame never reaches here, so its time stays put.
                    if (mode == PlayMode.Loop) {
                        time = 0f;
                    } else if (mode == PlayMode.Clamp) {
                        time = duration;
                    }
                }
            }
            p = time / duration;
            int frameCount = source.getFrameCount();
            // With 30 frames over 1 s, time 0.55 gives frame 16; at time equal to duration the
            // product is 30, and min keeps the index at 29.
            int currentFrame = Math.min(frameCount - 1, (int) (p * frameCount));
            if (currentFrame != frameIndex) {
                if (currentFrame < frameCount - 1) {
                    nextFrame = currentFrame + 1;
                } else {
                    switch (mode) {
                        case Clamp:
                            nextFrame = currentFrame;
                            break;
                        case Loop:
                        case SingleFrame:
                            nextFrame = 0;
                            break;
                    }
                }
                frameTime = 0.0f;
                frameIndex = currentFrame;
            }
            // frameTime is reset on a frame change before delta is added, so it measures time
            // spent in the current frame.
            frameTime += delta;
            updateFrames();
            updateMesh();
        }
    }

    /**
     * Called on every update once {@link #frameIndex} and {@link #nextFrame} are set.
     */
    protected abstract void updateFrames();

    protected abstract void updateMesh();
}
