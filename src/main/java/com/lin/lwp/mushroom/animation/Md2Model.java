/*
 * Loads one animated MD2 mesh and its texture, chosen by index from two file name arrays, and
 * exposes update, render and dispose for a caller's frame loop. The constructor parses the mesh
 * with Md2Parser, builds a mipmapped texture and starts a looping MeshAnimator on the mesh. update
 * advances that animator, and render draws the animator's mesh with the texture bound. modelCount
 * is the bound of all three loops.
 */
package com.lin.lwp.mushroom.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.utils.Disposable;

import java.io.InputStream;

public final class Md2Model implements Disposable, FrameListener {
	private MeshAnimator[] animators;
	private AnimatedModel[] meshes = null;
	private Texture[] textures = null;
	private Md2Parser parser = new Md2Parser();
	private int modelCount = 0;
	private int scaleX = 1;
	private boolean active = false;

	public Md2Model(String[] modelFiles, String[] textureFiles, int index, int framesPerSecond, Format pixelFormat, boolean loadMipMaps, int modelTexUnit, int texTexUnit) {
		this.meshes = new AnimatedModel[1];
		this.textures = new Texture[1];
		this.animators = new MeshAnimator[1];
		// Errors are printed, and the model then has nothing to update, render or dispose.
		try {
			this.modelCount = 1;
			// One model is loaded, taken from position index of both arrays; an index outside
			// either array throws inside the try and is printed.
			for (int i = 0; i < this.modelCount; i++) {
				InputStream inStream = Gdx.files.internal(modelFiles[index + i]).read();
				this.meshes[i] = this.parser.parse(inStream, true);
				inStream.close();
				if (this.meshes[i] != null) {
					// The mesh always plays at 50 fps: framesPerSecond is not read, and the callers,
					// which pass 1, rest on that.
					this.meshes[i].setFps(50.0f);
					this.textures[i] = new Texture(Gdx.files.internal(textureFiles[index + i]), pixelFormat, true);
					// Mipmapped minification with linear magnification; Repeat makes texture
					// coordinates outside 0 to 1 tile.
					this.textures[i].setFilter(TextureFilter.MipMap, TextureFilter.Linear);
					this.textures[i].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
				}
				this.animators[i] = new MeshAnimator(0);
				this.animators[i].play(this.meshes[i], PlayMode.Loop);
				if (i == 0) {
					this.animators[i].setListener(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.modelCount = 0;
		}
	}

	public final void update(float delta) {
		for (int i = 0; i < this.modelCount; i++) {
			this.animators[i].update(delta);
		}
	}

	public final void render(GL10 gl) {
		for (int i = 0; i < this.modelCount; i++) {
			this.textures[i].bind();
			// Push and pop keep the x scale from leaking into the caller's matrix.
			gl.glPushMatrix();
			gl.glScalef(this.scaleX, 1.0f, 1.0f);
			this.animators[i].mesh.render(GL10.GL_TRIANGLES);
			gl.glPopMatrix();
		}
	}

	@Override
	public final void onFrame() {
	}

	@Override
	public final void dispose() {
		for (int i = 0; i < this.modelCount; i++) {
			this.textures[i].dispose();
			this.animators[i].dispose();
		}
	}
}
