/*
 * Runs the same MushGame scene as a live wallpaper service, loading the saved spin speed first.
 */
package com.lin.lwp.mushroom;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

// 继承自 AndroidLiveWallpaperService 动态壁纸服务
public class LiveWallpaper extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
        // Must run before initialize, because the renderer built there copies baseSpeed; the
        // default 10 becomes 0.1.
        Spinner.baseSpeed = PrefsManager.getInstance(this).
                getInt("setting_speed", 10) * 0.01F;
        // 保持屏幕开启
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Keeps the device awake while the wallpaper renders.
        config.useWakelock = true;
        // 设置屏幕
        initialize(new MushGame(this), config);
	}
}
