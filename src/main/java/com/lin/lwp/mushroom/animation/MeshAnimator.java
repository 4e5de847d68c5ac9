/*
 * Plays an AnimatedModel into one libGDX Mesh. play builds the mesh from frame 0 with position,
 * normal and optional UV attributes. On each Animator.update, updateFrames picks the current and
 * next frames. updateMesh then uploads a linear blend of them or the current frame's vertices. A
 * FrameListener is told when the next frame becomes triggerFrame.
 */
package com.lin.lwp.mushroom.animation;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public final class MeshAnimator
  extends Animator
  implements Disposable
{
  private AnimatedModel model = null;
  private FrameListener listener = null;
  private int lastFrame = -1;
  private int triggerFrame;
  protected Mesh mesh = null;
  private boolean interpolate = true;
  private MeshData nextFrameData = null;
  private MeshData currentFrame = null;
  private float[] morphedVertices;
  private int vertexCount;
  private int stride;
  
  public MeshAnimator(int triggerFrame) {
	    this.triggerFrame = triggerFrame;
	  }
  
  public final void setListener(FrameListener listener) {
    this.listener = listener;
  }
  
  public final void play(AnimationSource animation, PlayMode mode)
  {
    super.play(animation, mode);
    // The cast means only an AnimatedModel may be passed, and setTextured must already have built
    // its frames, since getVertices is read below.
    this.model = ((AnimatedModel)animation);
    this.nextFrameData = (this.currentFrame = this.model.getFrames()[0]);
    ArrayList<VertexAttribute> attributes = new ArrayList();
    // Their order must match MeshData's vertex layout: position, normal, then UV.
    attributes.add(new VertexAttribute(Usage.Position, 3, "a_position"));
    attributes.add(new VertexAttribute(Usage.Normal, 3, "a_normal"));
    if (this.model.textured) {
      attributes.add(new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
    }
    // A mesh from an earlier play is freed before its replacement is built.
    dispose();
    // Buffer capacities come from the lengths of the first frame's vertex array and index array.
    this.mesh = new Mesh(true, this.currentFrame.getVertices().length, this.currentFrame.getIndices().length, 
      attributes.toArray(new VertexAttribute[attributes.size()]));
    this.mesh.setVertices(this.currentFrame.getVertices());
    this.mesh.setIndices(this.currentFrame.getIndices());
    // Floats per vertex, matching MeshData.build: 6 for position and normal, 8 with UVs.
    this.stride = 6;
    if (this.model.textured) {
      this.stride += 2;
    }
    // Each position takes 3 floats, so 300 position floats give 100 vertices and a morph buffer of
    // 600, or 800 when textured.
    this.vertexCount = (this.currentFrame.getPositions().length / 3);
    this.morphedVertices = new float[this.vertexCount * this.stride];
  }
  
  protected final void updateFrames()
  {
    this.currentFrame = this.model.getFrames()[this.frameIndex];
    this.nextFrameData = this.model.getFrames()[this.nextFrame];
    // lastFrame holds the previous nextFrame, so the listener fires once when nextFrame changes to
    // triggerFrame, not on every update spent there.
    if ((this.lastFrame != this.nextFrame) && (this.nextFrame == this.triggerFrame) && (this.listener != null))
    {
      this.listener.onFrame();
    }
    this.lastFrame = this.nextFrame;
  }
  
  protected final void updateMesh()
  {
	  // Blending is skipped whenever nextFrame is 0, so the step from the last frame back to the
	  // first shows the current frame as it is.
	  if ((this.interpolate) && (this.nextFrame != 0)) {
	      // t is the fraction of one frame's time elapsed: at 30 fps, a frameTime of 0.02 gives
	      // 0.6, and anything past one frame clamps to 1.
	      float t = this.frameTime * this.model.getFps();
	      if (t > 1.0F)
	        t = 1.0F;
	      float[] target = this.currentFrame.getVertices();
	      float[] next = this.nextFrameData.getVertices();
	      for (int vidx = 0; vidx < this.vertexCount; vidx++)
	      {
	        // Only the first six floats, position then normal, are interpolated.
	        for (int a = 0; a < 6; a++) {
	          this.morphedVertices[(this.stride * vidx + a)] = (target[(this.stride * vidx + a)] + t * (next[(this.stride * vidx + a)] - target[(this.stride * vidx + a)]));
	        }
	        if (this.model.textured)
	        {
	          // UVs are copied from the current frame; setTextured builds every frame from the
	          // same UV tables, so blending them would change nothing.
	          this.morphedVertices[(this.stride * vidx + 6)] = target[(this.stride * vidx + 6)];
	          this.morphedVertices[(this.stride * vidx + 7)] = target[(this.stride * vidx + 7)];
	        }
	      }
	      this.mesh.setVertices(this.morphedVertices);
	    }
	    else
	    {
	      this.mesh.setVertices(this.currentFrame.getVertices());
	    }
	    // Indices are sent again on every update; setTextured gives every frame the same index
	    // array.
	    this.mesh.setIndices(this.currentFrame.getIndices());
	  }
  
  public final void dispose()
  {
    // Guards the first play, when no mesh exists yet; after disposal the field still points at the
    // old mesh until play replaces it.
    if (this.mesh != null) {
      this.mesh.dispose();
    }
  }
}
