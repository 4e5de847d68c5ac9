/*
 * Robolectric tests of AppBrainBanner against a local AdServer whose settings and ad list each
 * test fills. They cover the local banner shown when nbp is 0, and it depends on the store app's
 * version. They also cover server-ad choice by weight, which skips installed and last-shown
 * packages. The last test checks that a focused banner reports one impression, throttled to 30
 * seconds. Because AdServer's lists and BannerAd's statics outlive a test, setUp resets them all
 * before each one.
 */
package com.appbrain.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrainService;
import com.appbrain.messages.BannerAdsResponse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowLooper main = shadowOf(Looper.getMainLooper());

  @Before
  public void setUp() throws Exception {
    AdServer.settings.clear();
    AdServer.banners.ads.clear();
    AdServer.sent.clear();
    BannerAd.lastPackage = null;
    // Every draw is 0: the first ad whose weight covers it wins, the first colors and design.
    BannerAd.random = new Random() {
      @Override
      public int nextInt(int bound) {
        return 0;
      }
    };
    // lastRequestTime is private, so it is reset through reflection. Otherwise a request time left
    // by an earlier test could throttle this test's first request.
    Field f = BannerAd.class.getDeclaredField("lastRequestTime");
    f.setAccessible(true);
    ((AtomicLong) f.get(null)).set(0);
  }

  private void install(String packageName, int versionCode) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.versionCode = versionCode;
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  private static void ad(String name, int weight) {
    // The name fills the first two fields and also builds the ad's link. The weight decides how
    // much of the random draw the ad covers.
    AdServer.banners.ads.add(new BannerAdsResponse.Ad(name, name, "", null, "http://" + name, "", weight));
  }

  // Shows a new banner in a (focused) activity and waits for the server's answer.
  private AppBrainBanner show(Activity activity) throws InterruptedException {
    // cacheTime is set to 0 so the loop below can see when the server's answer has been stored.
    BannerAd.cacheTime = 0;
    AppBrainBanner banner = new AppBrainBanner(activity, null);
    activity.setContentView(banner);
    main.idle();
    // The loop polls every 10 ms for at most 500 rounds, about 5 seconds. It stops once cacheTime
    // is non-zero and the main looper has a queued task, and the following idle() runs that task.
    for (int i = 0; i < 500 && (BannerAd.cacheTime == 0 || main.isIdle()); i++) {
      Thread.sleep(10);
    }
    main.idle();
    return banner;
  }

  private static ActivityController<Activity> focused() {
    // The window gains focus, because the banner's impression report depends on focus.
    return Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
  }

  @Test
  public void localBannerWhenNbpIsZero() {
    AdServer.settings.put("nbp", "0");
    ad("a", 1);
    // No store app or an old one: no banner.
    assertEquals(View.GONE, new AppBrainBanner(app, null).getVisibility());
    // With the store app at version 4999 the banner still stays hidden, and 5000 is the first
    // version that shows it.
    install("com.android.vending", 4999);
    assertEquals(View.GONE, new AppBrainBanner(app, null).getVisibility());

    install("com.android.vending", 5000);
    AppBrainBanner banner = new AppBrainBanner(app, null);
    assertEquals(View.VISIBLE, banner.getVisibility());
    banner.getChildAt(0).performClick();
    // The local banner opens the offer wall, not the server's ad.
    assertEquals(1, AdServer.sent.size());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void serverAdByWeightNeverInstalledNorLastShown() throws Exception {
    AdServer.settings.put("nbp", "1");
    ad("a", 5);
    ad("b", 5);
    install("a", 1);
    BannerAd.lastPackage = "b";
    // Package a is installed and b was shown last, so no ad is eligible and the banner gets no
    // child.
    assertEquals(0, show(focused().get()).getChildCount());

    ad("c", 0);
    ad("d", 2);
    // c has weight 0, so the draw of 0 falls past it to d. d becomes lastPackage and its click
    // opens d's link.
    AppBrainBanner banner = show(focused().get());
    assertEquals("d", BannerAd.lastPackage);
    banner.getChildAt(0).performClick();
    assertEquals("http://d", shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void focusedBannerReportsImpressionOnceAndAtMostEvery30s() throws Exception {
    // The clock is first moved past 30 seconds, so the first banner is outside the throttle
    // window.
    main.idleFor(Duration.ofSeconds(31));
    AdServer.settings.put("nbp", "1");
    ad("a", 1);
    ad("b", 1);
    ActivityController<Activity> first = focused();
    show(first.get());
    Intent report = shadowOf(app).getNextStartedService();
    assertEquals(AppBrainService.class.getName(), report.getComponent().getClassName());
    // The report goes to AppBrainService with the int extra b1 set to 4096.
    assertEquals(4096, report.getIntExtra("b1", -1));

    // A second banner within 30 s is shown but not reported.
    assertEquals(1, show(focused().get()).getChildCount());
    assertNull(shadowOf(app).getNextStartedService());

    // Nor is the first one again later.
    main.idleFor(Duration.ofSeconds(31));
    // Losing and regaining focus after the window has passed still sends nothing, so each banner
    // reports at most once.
    first.windowFocusChanged(false).windowFocusChanged(true);
    assertNull(shadowOf(app).getNextStartedService());
  }
}
