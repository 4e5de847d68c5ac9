/*
 * Shows the mushroom scene in a portrait activity, with the same speed loading and wakelock setup
 * as LiveWallpaper.
 */
package com.lin.lwp.mushroom;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {

    // 主界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Read before initialize creates the renderer, which copies baseSpeed; a stored 25 gives
        // 0.25, and a missing key gives 0.1.
        Spinner.baseSpeed = PrefsManager.getInstance(this).
                getInt("setting_speed", 10) * 0.01F;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 保持屏幕唤醒
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;
		initialize(new MushGame(this), cfg);
	}

}
