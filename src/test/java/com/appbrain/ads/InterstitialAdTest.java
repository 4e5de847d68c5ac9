package com.appbrain.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.AppBrainActivity;
import com.lin.lwp.mushroom.SettingActivity;
import com.lin.lwp.mushroom.SettingActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
  @Before
  public void setUp() throws Exception {
    SettingActivityTest.resetPrefs();
    AdServer.sent.clear();
  }

  private static Activity interstitial() {
    return Robolectric.buildActivity(AppBrainActivity.class).setup().get();
  }

  private static void texts(View v, List<View> out) {
    if (v instanceof TextView) {
      out.add(v);
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  // Title, message, action and cancel, in that order.
  private static List<View> views(Activity a) {
    List<View> out = new ArrayList<View>();
    texts(a.findViewById(android.R.id.content), out);
    // The cancel button is added before the action button.
    out.add(2, out.remove(3));
    return out;
  }

  private static void back(Activity a) {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void launcherBackShowsInterstitial() {
    SettingActivity launcher = Robolectric.buildActivity(SettingActivity.class).setup().get();
    launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent started = shadowOf(launcher).getNextStartedActivity();
    assertEquals(AppBrainActivity.class.getName(), started.getComponent().getClassName());

    Activity a = Robolectric.buildActivity(AppBrainActivity.class, started).setup().get();
    List<View> views = views(a);
    String[] expected = {"en:10", "en:4", "en:1", "en:0"};
    for (int i = 0; i < 4; i++) {
      assertEquals(expected[i], ((TextView) views.get(i)).getText().toString());
      assertTrue(views.get(i).isShown());
      assertEquals(i >= 2, views.get(i) instanceof Button);
    }
  }

  @Test
  public void actionOpensOfferWallAndFinishes() {
    Activity a = interstitial();
    views(a).get(2).performClick();
    assertEquals(1, AdServer.sent.size());
    assertTrue(a.isFinishing());
  }

  @Test
  public void cancelFinishesAndReportsDismissal() {
    Activity a = interstitial();
    int dismissals = SdkSettings.getInstance().dismissals;
    views(a).get(3).performClick();
    assertTrue(a.isFinishing());
    assertEquals(dismissals + 1, SdkSettings.getInstance().dismissals);
    assertTrue(AdServer.sent.isEmpty());
  }

  @Test
  public void backIsIgnoredForOneAndAHalfSeconds() {
    Activity a = interstitial();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
    back(a);
    assertFalse(a.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    back(a);
    assertTrue(a.isFinishing());
  }
}
