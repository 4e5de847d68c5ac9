package com.lin.lwp.mushroom;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.input.GestureDetector;

/**
 * 屏幕
 * 在动态壁纸中用来显示屏幕
 */
public class MushGame extends Game {
	private Context context;
	
	public MushGame(Context context) {
		super();
		this.context = context;
	}

    /**
     * Create 继承 ApplicationListener
     * 在动态壁纸中被调用
     */
    @Override
    public void create() {
    	/**
    	 * 在本方法内，你可以创建、加载、开始渲染相关对象。
        */
        // 主要渲染区域
        MushScreen screen = new MushScreen(context);
        // 手势识别
        // 设置 输入处理
        setScreen(screen);
        // The gesture detector sends input to the same screen. Its fling and pan callbacks change
        // the spinner speed.
        Gdx.input.setInputProcessor(new GestureDetector(screen));

		// 用于列显 fps
        new FPSLogger();
    }

    @Override 
	public void render () {
		// 主要的渲染
		// The delta is the frame time in seconds.
		super.getScreen().render(Gdx.graphics.getDeltaTime());
	}
}
