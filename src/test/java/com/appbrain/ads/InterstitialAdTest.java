/*
 * Robolectric tests of the AppBrainActivity interstitial. One test reaches it by pressing back on
 * SettingActivity after the app is rated. The others check its four views in order, that the
 * action opens the offer wall and the cancel button counts a dismissal, both finishing the
 * activity, and that back is ignored for 1.5 seconds. Each test resets the shared prefs and the
 * AdServer record first.
 */
package com.appbrain.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import org.robolectric.RuntimeEnvironment;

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

  /**
   * The walk is depth-first in child order. A Button is a TextView, so buttons are collected here
   * too.
   */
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

  @Test
  public void launcherBackShowsInterstitial() {
    // Once the app is rated, back on the launcher starts the interstitial and finishes.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("isScole", true).commit();
    // isScole is set to true before the launcher is created, so back on it goes to the
    // interstitial instead of staying.
    SettingActivity launcher = Robolectric.buildActivity(SettingActivity.class).setup().get();
    SettingActivityTest.back(launcher);
    assertTrue(launcher.isFinishing());
    Intent started = shadowOf(launcher).getNextStartedActivity();
    assertEquals(AppBrainActivity.class.getName(), started.getComponent().getClassName());

    Activity a = Robolectric.buildActivity(AppBrainActivity.class, started).setup().get();
    List<View> views = views(a);
    // These are the texts the test resources give for title, message, action and cancel.
    String[] expected = {"en:10", "en:4", "en:1", "en:0"};
    for (int i = 0; i < 4; i++) {
      assertEquals(expected[i], ((TextView) views.get(i)).getText().toString());
      assertTrue(views.get(i).isShown());
      // The first two views are plain TextViews and the last two are Buttons.
      assertEquals(i >= 2, views.get(i) instanceof Button);
    }
  }

  @Test
  public void actionOpensOfferWallAndFinishes() {
    Activity a = interstitial();
    views(a).get(2).performClick();
    // The action sends exactly one request, the offer-wall request, before finishing.
    assertEquals(1, AdServer.sent.size());
    assertTrue(a.isFinishing());
  }

  @Test
  public void cancelFinishesAndReportsDismissal() {
    Activity a = interstitial();
    // The count is read first because SdkSettings is a shared instance, and only the increase of
    // one is checked.
    int dismissals = SdkSettings.getInstance().dismissals;
    views(a).get(3).performClick();
    assertTrue(a.isFinishing());
    assertEquals(dismissals + 1, SdkSettings.getInstance().dismissals);
    // Cancelling sends no request.
    assertTrue(AdServer.sent.isEmpty());
  }

  @Test
  public void backIsIgnoredForOneAndAHalfSeconds() {
    Activity a = interstitial();
    // Back at 1400 ms is ignored and back at 1600 ms finishes, so the cut-off lies between the
    // two.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
    SettingActivityTest.back(a);
    assertFalse(a.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    SettingActivityTest.back(a);
    assertTrue(a.isFinishing());
  }
}
