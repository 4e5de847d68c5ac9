/*
 * Draws the mushroom scene each frame with fixed-function OpenGL ES 1.x. Two model animations
 * follow their paths first. The scene layers are then rotated by the inherited angle, and additive
 * lens glows are drawn facing the camera. The constructor loads every mesh and texture. update
 * sets GL state, draws, and then passes the delta to the Spinner base. dispose frees what the
 * constructor loaded.
 */
package com.lin.lwp.mushroom;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.lin.lwp.mushroom.animation.Md2Model;
import com.lin.lwp.mushroom.animation2.PathFollower;

import java.util.Random;

/**
 * 蘑菇页面
 * 这里使用 GL10 渲染场景
 */
public class RendererGL10 extends Spinner {
	private Context context;

	private PerspectiveCamera camera;
	
	private Texture floorTexture;
	private Mesh floorMesh;
	
	private PathFollower pathEffect;
	private PathFollower waterReflection;
	
	private Texture moguTexture;
	private Mesh moguMesh;
	
	private Texture caoTexture;
	private Mesh caoMesh;
	
	private Texture lightTexture;
	private Mesh lightMesh;
	
	private Texture bgTexture;
	private Mesh bgMesh;
	
	private Texture waterTexture;
	private Mesh waterMesh;

	/**
	 * Length of lensTextures. dispose frees exactly this many, so drawLens texNo must be 0 to 3.
	 */
	private static final int LENS_TEXTURES = 4;
	/**
	 * Filled from lens1 to lens4 in order in the constructor; each has mipmaps and is drawn with
	 * additive blending.
	 */
	private Texture[] lensTextures = new Texture[LENS_TEXTURES];
	private Mesh lensQuad;

	private float[] lightPos = new float[] { -1.730f, 2.554f, -0.003960f };

	/**
	 * Specular colour for the mushroom body, used with shininess 30; matteColor is the leaves'
	 * specular colour, used with shininess 16.
	 */
	private float[] shinyColor = new float[] { 0.498f, 0.498f, 0.498f, 1 };
	private float[] matteColor = new float[] { 0.898f, 0.898f, 0.898f, 1 };
	/**
	 * Despite its name, this is set as the ambient-and-diffuse material before both the body and
	 * the leaves.
	 */
	private float[] emissiveColor = new float[] { 0.000f, 0.000f, 0.000f, 1 };

	/**
	 * Passed with imagePaths to both Md2Model instances; both entries name the same model file.
	 */
	private String[] modelPaths = new String[] { "data/sf.md2",
			"data/sf.md2" };
	private String[] imagePaths = new String[] { "data/hu1.png",
			"data/hu2.png" };

	private float[] light0Color = new float[] { 1, 1, 1, 1 };

	private Md2Model reflectionModel;
	private Md2Model pathModel;
	
	public RendererGL10(Context context) {
		super();
		// All loading sits in one try block, so an exception stops loading at that point and is
		// only printed; fields after that point stay null.
		try {
			// 旋转速度 取全局设置
			speed = baseSpeed;
			
			this.context = context;

            // 创建 水面倒影
            reflectionModel = new Md2Model(modelPaths, imagePaths, 0, 1,
                    Pixmap.Format.RGB565, true, 50, 0);
			// Both followers are advanced and drawn in update and freed in dispose; the reflection
			// follows a generated ellipse, and the path effect follows a path read from obj/path.
			waterReflection = new PathFollower(reflectionModel, SceneLoader.ellipse(2.0f, 1.0f, 1.0f), 20f, false);

            // 创建轨道
			pathModel = new Md2Model(modelPaths, imagePaths, 1, 1,
					Pixmap.Format.RGB565, true, 50, 0);
			pathEffect = new PathFollower(pathModel, SceneLoader.loadPath("obj/path"), 40f, true);

			// Meshes are read through Android's AssetManager, while textures go through libGDX
			// internal files.
			AssetManager am = this.context.getAssets();

            // 地板
			floorMesh = SceneLoader.loadMesh(am.open("obj/floorMesh"));
			// Opaque jpg layers use RGB565 without mipmaps; the leaf and glow png textures below
			// use RGBA8888, so their alpha can drive blending.
			floorTexture = new Texture(Gdx.files.internal("data/floor.jpg"),Pixmap.Format.RGB565, false);
			floorTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			floorTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

            // 背景
			bgMesh = SceneLoader.loadMesh(am.open("obj/bgMesh"));
			bgTexture = new Texture(Gdx.files.internal("data/bg.jpg"),Pixmap.Format.RGB565, false);
			bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bgTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

            // 页面中的水面
			waterMesh = SceneLoader.loadMesh(am.open("obj/waterMesh"));
			waterTexture = new Texture(Gdx.files.internal("data/water.png"),Pixmap.Format.RGB565, false);
			waterTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			waterTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

            // 蘑菇
			moguMesh = SceneLoader.loadMesh(am.open("obj/moguMesh"));
			moguTexture = new Texture(Gdx.files.internal("data/mogu.jpg"),Pixmap.Format.RGBA8888, false);
			moguTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			moguTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

            // 蘑菇上面的 叶子
			caoMesh = SceneLoader.loadMesh(am.open("obj/caoMesh"));
			// Mipmaps are generated here because the MipMap minifying filter set next samples
			// them.
			caoTexture = new Texture(Gdx.files.internal("data/cao.png"), Pixmap.Format.RGBA8888, true);
			caoTexture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
			caoTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

            // 蘑菇 外面的光
			lightMesh = SceneLoader.loadMesh(am.open("obj/lightMesh"));
			lightTexture = new Texture(Gdx.files.internal("data/light.png"),Pixmap.Format.RGBA8888, true);
			lightTexture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
			lightTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

			// lens 发光
			lensTextures[0] = new Texture(Gdx.files.internal("data/lens1.jpg"), Pixmap.Format.RGB565,true);
			lensTextures[0].setFilter(TextureFilter.MipMap, TextureFilter.Linear);
			lensTextures[1] = new Texture(Gdx.files.internal("data/lens2.jpg"), Pixmap.Format.RGB565,true);
			lensTextures[1].setFilter(TextureFilter.MipMap, TextureFilter.Linear);
			lensTextures[2] = new Texture(Gdx.files.internal("data/lens3.jpg"), Pixmap.Format.RGB565,true);
			lensTextures[2].setFilter(TextureFilter.MipMap, TextureFilter.Linear);
			lensTextures[3] = new Texture(Gdx.files.internal("data/lens4.jpg"), Pixmap.Format.RGB565,true);
			lensTextures[3].setFilter(TextureFilter.MipMap, TextureFilter.Linear);

			lensQuad = new Mesh(true, 4, 0, new VertexAttribute(Usage.Position, 3, "a_position"),
					new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			// Each vertex is x, y, z, u, v. The corners are (1,1), (-1,1), (-1,-1) and (1,-1) on
			// z=0, forming a 2-by-2 square drawn as a fan, with u running opposite to x.
			lensQuad.setVertices(new float[] { 1, 1, 0, 0, 0, -1, 1, 0, 1, 0, -1,-1, 0, 1, 1, 1, -1, 0, 0, 1 });

			// The 35 degree camera starts with the screen size. update follows later sizes.
			camera = new PerspectiveCamera(35f, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

		} catch (Exception ex) {
			// Only printed, so the constructor still returns normally.
			ex.printStackTrace();
		}
	}

	// 更新
	@Override
	public final void update(float delta) {
		GL10 glc = Gdx.graphics.getGL10();

		// Colour and depth are cleared every frame; the depth clear works only because the depth
		// mask is back to true when the previous update ends.
		glc.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // 设置试图
		glc.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		glc.glDisable(GL10.GL_DITHER);
		glc.glEnable(GL10.GL_DEPTH_TEST);
		glc.glEnable(GL10.GL_CULL_FACE);


        // 设置投影位置和方向
        camera.viewportWidth = Gdx.graphics.getWidth();
        // The camera is reset every frame from the current surface size, placed at (0, 1.5, 5) and
        // looking down the normalised direction (0, -0.06, -1).
        camera.viewportHeight = Gdx.graphics.getHeight();
        camera.position.set(0,1.5F,5);
        camera.direction.set(0f, -0.06f, -1f).nor();
        camera.update();
        // apply reloads projection and modelview, so the rotation and translation added later in
        // this method, which are never popped, do not build up across frames.
        camera.apply(glc);


		glc.glEnable(GL10.GL_TEXTURE_2D);
		// Culling is off while the two path models draw and is enabled again before the rotated
		// layers.
		glc.glDisable(GL10.GL_CULL_FACE);

        // 更新 渲染 蘑菇倒影 水面模式
		waterReflection.update(delta);
		waterReflection.render(glc);

		// 渲染轨道
		glc.glPushMatrix();
		// 轨道位置
		glc.glTranslatef(0, 1.4f, 0);

		pathEffect.update(delta);
		pathEffect.render(glc);
		// Popping keeps the 1.4 lift on the path effect only.
		glc.glPopMatrix();
		
		glc.glEnable(GL10.GL_CULL_FACE);

        // 页面 旋转的 角度
		glc.glRotatef(angle, 0, 1, 0);
        // 渲染页面 背景 水面 地板 蘑菇本体 蘑菇的光 蘑菇的叶子
		drawLayer(glc, bgTexture, bgMesh, 0);
		// The water mesh sits 0.05 below the background and the floor.
		drawLayer(glc, waterTexture, waterMesh, -0.05f);
		drawLayer(glc, floorTexture, floorMesh, 0);

		// 渲染蘑菇本体
        glc.glEnable(GL10.GL_COLOR_MATERIAL);
        glc.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE,emissiveColor, 0);
        glc.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, shinyColor, 0);
        glc.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 30);
		// This shift is not popped, so it also lowers the glow, leaves and lens quads by 0.02.
		glc.glTranslatef(0, -0.02f, 0);
		drawLayer(glc, moguTexture, moguMesh, 0f);
        glc.glDisable(GL10.GL_COLOR_MATERIAL);

		// 渲染蘑菇的光
		glc.glDepthMask(false);
		// Depth writes stay off until drawing ends, so the glow, leaves and lenses still hide
		// behind opaque layers but do not hide each other; additive blending brightens whatever
		// lies beneath.
		glc.glEnable(GL10.GL_BLEND);
        glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		drawLayer(glc, lightTexture, lightMesh, 0f);
		glc.glDisable(GL10.GL_BLEND);

		// 渲染蘑菇的叶子
        glc.glEnable(GL10.GL_COLOR_MATERIAL);
        glc.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE,emissiveColor, 0);
        glc.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, matteColor, 0);
        glc.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 16);
		glc.glEnable(GL10.GL_BLEND);
		// The leaves use ordinary alpha blending rather than the additive blending of the glow.
		glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		drawLayer(glc, caoTexture, caoMesh, 0f);
		glc.glDisable(GL10.GL_BLEND);
        glc.glDisable(GL10.GL_COLOR_MATERIAL);

		// 渲染发光
		drawLens(glc, 2, -0.40f, 1.30f, 0.001f, 0.30f, false);
		drawLens(glc, 0, -0.78f, 1.57f, 0.003f, 0.10f, true);
		drawLens(glc, 1, -0.97f, 1.76f, 0.010f, 0.20f, false);
		drawLens(glc, 3, -1.74f, 2.50f, 0.000f, 0.25f, false);
		// Two textures drawn at the same spot add together.
		drawLens(glc, 0, -1.74f, 2.50f, 0.000f, 0.25f, false);

		drawLens(glc, 0, -0.08f, 0.80f, -0.004f, 0.10f, false);
		drawLens(glc, 0, 0.40f, 0.40f, 0.0f, 0.20f, false);

		// Restored so that the next frame's depth clear takes effect.
		glc.glDepthMask(true);

		glc.glDisable(GL10.GL_TEXTURE_2D);
		glc.glDisable(GL10.GL_CULL_FACE);
		
		glc.glDisable(GL10.GL_DEPTH_TEST);
		// Called after all drawing, so any change it makes to angle appears from the next frame.
		super.update(delta);
	}

    // 绘制一层贴图模型
	private static void drawLayer(GL10 glc, Texture texture, Mesh mesh, float tz) {
		// Despite its name, tz moves the mesh along Y; the push and pop keep that shift from
		// reaching later layers.
		texture.bind();
		glc.glPushMatrix();
		glc.glTranslatef(0, tz, 0);
		mesh.render(GL10.GL_TRIANGLES);
		glc.glPopMatrix();
	}

    // 发光渲染效果
	private void drawLens(GL10 glc, int texNo, float tx, float ty, float tz,
			float size, boolean randomize) {
		// A new Random on each call adds up to 0.010 to x and 0.007 to y, so the quad moves
		// slightly every frame.
		if (randomize) {
			Random random = new Random();
			ty += 0.007f * random.nextFloat();
			tx += 0.010f * random.nextFloat();
		}
		// 启用混合
		glc.glEnable(GL10.GL_BLEND);
		glc.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		lensTextures[texNo].bind();

		glc.glPushMatrix();
		glc.glTranslatef(tx, ty, tz);
		// Rotating by -angle cancels the scene's rotation for orientation only; the offset was
		// applied in the rotated frame, so the glow orbits with the scene while facing the camera.
		glc.glRotatef(-angle, 0, 1, 0);
		glc.glScalef(size, size, size);
		// Four fan vertices form two triangles.
		lensQuad.render(GL10.GL_TRIANGLE_FAN, 0, 4);
		glc.glPopMatrix();

		glc.glDisable(GL10.GL_BLEND);
	}

	@Override
	public final void dispose() {
		// Frees each mesh, texture and follower the constructor creates.
		floorTexture.dispose();
		floorMesh.dispose();
		bgTexture.dispose();
		bgMesh.dispose();
		waterTexture.dispose();
		waterMesh.dispose();
		caoTexture.dispose();
		caoMesh.dispose();
		lightTexture.dispose();
		lightMesh.dispose();
		moguTexture.dispose();
		moguMesh.dispose();
		waterReflection.dispose();
		pathEffect.dispose();
		// Frees lens1 to lens4.
		for (int i = 0; i < LENS_TEXTURES; i++)
			lensTextures[i].dispose();
		lensQuad.dispose();
	}
}
