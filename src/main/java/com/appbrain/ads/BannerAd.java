package com.appbrain.ads;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cmn.Density;

import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrainService;
import com.appbrain.BannerLoadListener;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shows either an app ad fetched from the server or a banner built locally from a design, color
 * scheme, title and button, and reports one impression per instance.
 */
public class BannerAd {
  static Random random = new Random();
  /**
   * Static, so the 30 second impression throttle applies to all banners in the process, not to
   * each one.
   */
  private static AtomicLong lastRequestTime = new AtomicLong(0);
  AppBrainBanner banner;

  private SdkSettings settings;
  int height;
  private AppBannerDesign currentAdView = null;
  BannerLoadListener listener = null;

  /**
   * Cache, cache time and last package are shared by all banners; FetchAdsTask reads and refreshes
   * the cache under the BannerAd.class lock.
   */
  static com.appbrain.messages.BannerAdsResponse cachedAds = null;
  static long cacheTime = 0;
  static String lastPackage = null;
  /**
   * Entries are LocalizedStrings keys; titleIndex and buttonIndex select from these tables.
   */
  private static final int TITLE_STYLES[] = {7, 5, 9, 8};
  private static final int BUTTON_STYLES[] = {3, 2, 6};

  int adHash = 0;

  /**
   * Some flags that let the main thread and background thread communicate.
   */
  AtomicBoolean loading = new AtomicBoolean(false);
  public AtomicBoolean shown = new AtomicBoolean(false);
  public AtomicBoolean ready = new AtomicBoolean(false);
  private AtomicBoolean reported = new AtomicBoolean(false);
  private boolean enabled = false;

  private String analyticsId = null;

  private int designIndex = 0;

  private int colorIndex = 0;

  private int titleIndex = 0;

  private int buttonIndex = 0;

  public BannerAd(AppBrainBanner appBrainBanner) {
    this.banner = appBrainBanner;
    this.settings = SdkSettings.getInstance();
    if (!banner.isInEditMode()) {
      settings.init(banner.getContext(), true);
    }
  }

  public final int getHeight() {
    return height;
  }

  /**
   * Reads the design, colors, title and button attributes; values that are
   * not given are chosen randomly.
   */
  public final void readAttributes(AttributeSet attrs) {
    // Initialize to invalid value.
    designIndex = -1;
    colorIndex = -1;
    titleIndex = -1;
    buttonIndex = -1;
    // Try to read from passed-in attributes.
    if (attrs != null) {
      final String nameSpace = "http://schemas.android.com/apk/lib/com.appbrain";
      // A value below -1 or past the end of its table falls back to 0; -1 means "not given" and is
      // resolved randomly below.
      designIndex = attrs.getAttributeIntValue(nameSpace, "design", -1);
      // Validate the values.
      if (designIndex < -1 || designIndex >= BannerStyles.DESIGNS.length) {
        designIndex = 0;
      }
      colorIndex = attrs.getAttributeIntValue(nameSpace, "colors", -1);
      // Validate the values.
      if (colorIndex < -1 || colorIndex >= BannerStyles.COLORS.length) {
        colorIndex = 0;
      }
      titleIndex = attrs.getAttributeIntValue(nameSpace, "title", -1);
      // Validate the values.
      if (titleIndex < -1 || titleIndex >= TITLE_STYLES.length) {
        titleIndex = 0;
      }
      buttonIndex = attrs.getAttributeIntValue(nameSpace, "button", -1);
      // Validate the values.
      if (buttonIndex < -1 || buttonIndex >= BUTTON_STYLES.length) {
        buttonIndex = 0;
      }
    }
    // For -1, randomly assign.
    Random random = new Random();
    // Still -1 here when the attribute was missing or no AttributeSet was passed at all.
    if (designIndex == -1) {
      designIndex = random.nextInt(BannerStyles.DESIGNS.length);
    }
    if (colorIndex == -1) {
      colorIndex = random.nextInt(BannerStyles.COLORS.length);
    }
    if (titleIndex == -1) {
      titleIndex = random.nextInt(TITLE_STYLES.length);
    }
    if (buttonIndex == -1) {
      buttonIndex = random.nextInt(BUTTON_STYLES.length);
    }
  }

  /**
   * Initiate the ad-fetching task.
   */
  public final void loadAd() {
    // Decide whether app ads should be fetched from the server.
    double prob = 1.0;
    try {
      // Probability of fetching app ads, with 0.5 when the "nbp" setting is missing; if loading or
      // parsing throws, prob stays 1.0 and app ads are always fetched.
      prob = Double.parseDouble(settings.loadServerSettings().get("nbp", "0.5"));
    } catch (Throwable e) {
    }
    boolean fetchAppAds = random.nextDouble() < prob;

    // Only one load runs at a time; AdCallback.onLoaded clears the flag on the server path, and
    // the end of the else branch clears it on the local path.
    if (!loading.compareAndSet(false, true)) {
      // Someone else is already loading the ad.
      return;
    }
    // shown is never reset, so the local banner is built only on the first call; later calls on
    // that path just clear loading.
    boolean wasShownPreviously = shown.getAndSet(true);

    final String lang =
        banner.getResources().getConfiguration().locale.getLanguage();

    if (analyticsId != null) {
      // Keeps at most 10 characters, e.g. "abcdefghijkl" becomes "abcdefghij".
      analyticsId = analyticsId.substring(0, Math.min(10, analyticsId.length()));
    }
    if (fetchAppAds && !banner.isInEditMode()) {
      // Start the background task.
      BannerLoadListener listener = new AdCallback(this);
      com.appbrain.messages.BannerAdsRequestBuilder request =
          com.appbrain.messages.BannerAdsRequest.newBuilder();
      AdLoadTask task = new AdLoadTask(this, request, listener);
      // Posted to the main thread; AdLoadTask then starts the fetch as a background task.
      cmn.MainThread.post(task);
    } else {
      if (!wasShownPreviously) {
        final BannerDesign layout = BannerStyles.DESIGNS[designIndex];
        final BannerColors colors = BannerStyles.COLORS[colorIndex];
        final String titleStr = LocalizedStrings.get(
            TITLE_STYLES[titleIndex], lang);
        final String buttonStr = LocalizedStrings.get(
            BUTTON_STYLES[buttonIndex], lang);

        // Encode the chosen color, design, title and button in the ad hash.
        adHash = colorIndex + (designIndex << 4) + (titleIndex << 7) + (buttonIndex << 10);

        final String analytics = analyticsId;

        // Check others, but always show in edit mode.
        boolean isEnabled;

        if (banner.isInEditMode()) {
          isEnabled = true;
        } else {
          cmn.DeviceInfo info = cmn.DeviceInfo.get(banner.getContext());
          // Requires a store (storeId != -1), store version 5000 or higher, API level 7 or higher
          // and a random draw under the server show probability; forceAds overrides all of these.
          isEnabled = info.storeId != -1
              && info.storeVersion >= 5000
              && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_MR1
              && Math.random() <= settings.getShowProbability(false);
        }

        // All criteria for showing ad satisfied?
        final boolean enabled = isEnabled || cmn.DeviceInfo.forceAds;

        // Clean up old stuff
        banner.removeAllViews();

        // If not enabled, we're already finished here.
        if (!enabled) {
          // GONE, not INVISIBLE, so the hidden banner takes no layout space.
          banner.setVisibility(View.GONE);
        } else {
          // 50 dp rounded up to whole pixels.
          height = (int) Math.ceil(Density.toPixels(50));
          View.OnClickListener clickListener = new LinkClickListener(this, analytics);
          View bannerView = layout.createView(banner.getContext(), titleStr, buttonStr, colors, height, clickListener);
          banner.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height));
          banner.setVisibility(View.VISIBLE);
        }
        ready.set(enabled);
        if (enabled && banner.hasWindowFocus()) {
          // Only report impression if the activity has the window focus
          reportImpression();
        }
      }
      loading.set(false);
    }
  }

  /**
   * Reports the banner impression to the service. Only the first call has an
   * effect; requests are throttled to one per 30 seconds and sampled.
   */
  public final void reportImpression() {
    // reported is never cleared, so each banner reports at most once; the flag is set even when
    // edit mode or the throttle skip the report, so a skipped report is not retried.
    if (reported.compareAndSet(false, true) && !banner.isInEditMode()) {
      final long now = SystemClock.elapsedRealtime();
      // Check if we shouldn't report this for another reason
      if (lastRequestTime.get() + 30000L < now) {
        lastRequestTime.set(now);
        int logProb = SdkSettings.getInstance().getImpressionSampling();
        // Check if this ad must be sampled
        if (Math.random() < 1.0 / (1 << logProb)) {
          Intent intent = new Intent(banner.getContext(), AppBrainService.class);
          intent.putExtra("b1", adHash);
          intent.putExtra("b2", logProb);
          banner.getContext().startService(intent);
        }
      }
    }
  }
}
