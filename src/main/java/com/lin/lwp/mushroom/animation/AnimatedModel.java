/*
 * Keyframe model played at fps frames per second. It holds per-frame MeshData plus triangle
 * indices and optional UV tables shared by all frames. setTextured builds every frame's vertex
 * array from those shared tables.
 */
package com.lin.lwp.mushroom.animation;

public final class AnimatedModel
  extends AnimationSource
{
  public boolean textured = false;
  private float fps = 30.0f;
  private short[] indices = null;
  private MeshData[] frames = null;
  private float[][] texCoords = null;
  private int[] texIndices = null;
  
  public final float getFps()
  {
    return this.fps;
  }
  
  public final void setFps(float fps)
  {
    this.fps = fps;
  }
  
  public final float getDuration()
  {
    if (this.frames != null) {
      // For example, 45 frames at 30 fps give 1.5 seconds. Animator caches this at play, so a
      // later setFps changes MeshAnimator's blend rate but not the cached duration.
      return this.frames.length / this.fps;
    }
    return 0.0f;
  }
  
  public final int getFrameCount()
  {
    return this.frames != null ? this.frames.length : 0;
  }
  
  public final void setTexIndices(int[] texIndices)
  {
    this.texIndices = texIndices;
  }
  
  public final void setTexCoords(float[][] texUV)
  {
    this.texCoords = texUV;
  }
  
  public final void setIndices(short[] indices)
  {
    this.indices = indices;
  }
  
  public final MeshData[] getFrames()
  {
    return this.frames;
  }
  
  public final void setFrames(MeshData[] frames)
  {
    this.frames = frames;
  }
  
  public final void setTextured(boolean textured)
  {
    this.textured = textured;
    // Frames and indices must be set first, plus texIndices and texCoords when textured;
    // MeshAnimator.play reads the built vertices, so this must run before play.
    for (int i = 0; i < this.frames.length; i++)
      this.frames[i].build(textured, this.indices, this.texIndices, this.texCoords); 
  }

}
