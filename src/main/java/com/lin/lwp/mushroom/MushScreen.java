/*
 * Connects gesture input to the mushroom renderer. draw passes each frame's delta to RendererGL10.
 * pan sets the speed from the horizontal drag, and fling starts a boost from the horizontal
 * velocity. resume resets the speed to the shared baseSpeed, so a value changed in settings while
 * paused applies on return. Every gesture callback returns false, so no event is consumed.
 */
package com.lin.lwp.mushroom;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

/**
 * 手势监听器
 * 渲染界面
 */
public class MushScreen extends BaseScreen implements GestureListener {
    // 蘑菇渲染器
	private final Spinner renderer;
	private final SpriteBatch spriteBatch;
	
	public MushScreen(Context context) {
		// Held through the Spinner base type, which gives access to update, dispose, speed and the
		// gesture hooks.
		renderer = new RendererGL10(context);
		// 空间转换 批处理
        spriteBatch = new SpriteBatch();
	}
	
	@Override
	public void dispose() {
		// Frees the renderer's meshes and textures as well as the batch.
		renderer.dispose();
		spriteBatch.dispose();
	}

    @Override
    public void resume() {
        super.resume();
        // Any speed left from a drag or boost is replaced by the global value, which
        // ActivitySetting's onDestroy reloads from preferences.
        renderer.speed = Spinner.baseSpeed;
    }

    // 渲染入口
	@Override
	public final void draw(float delta) {
		renderer.update(delta);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

    // 快速滑动时回调
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		renderer.startBoost(velocityX);
        // 不拦截事件
		return false;
	}

    // 在拖拽时 设置 蘑菇速度
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		renderer.setSpeedFromDrag(deltaX);
        // 不拦截事件
		return false;
	}

    // 扩大 缩小动作
	@Override
	public boolean zoom(float originalDistance, float currentDistance) {
		return false;
	}

    // 缩放
	@Override
	public boolean pinch(Vector2 initialFirstPointer,
						 Vector2 initialSecondPointer, Vector2 firstPointer,
						 Vector2 secondPointer) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
}
