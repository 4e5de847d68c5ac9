/*
 * Checks that back on ActivitySetting, once its ad has been received, finishes the activity and
 * starts AppBrainActivity.
 */
package com.lin.lwp.mushroom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.appbrain.AppBrainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackKeyTest {
    @Test
    public void backShowsReceivedAdThenAppBrainInterstitialAndFinishes() throws Exception {
        SettingActivityTest.resetPrefs();
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The AdMob stand-in has reported its ad on the main thread.
        assertTrue(a.adReceived);

        // onKeyDown is called directly with a down event and no up event follows, so the finish
        // and the start both happen on the down event.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(AppBrainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
