package com.appbrain.ads;

import android.view.View;
import android.widget.FrameLayout;

import cmn.Density;

import com.appbrain.messages.BannerAdsResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the app ads (cached for 15 minutes), shows one of them in the banner
 * and calls the listener with the result.
 */
final class FetchAdsTask extends cmn.BackgroundTask {
  private AdLoadTask task;

  /**
   * Constructor.
   */
  FetchAdsTask(AdLoadTask task) {
    this.task = task;
  }

  /**
   * Returns the cached ads, loading them again when the cache is older than
   * 15 minutes.
   * 
   * @return null on error, otherwise the ads.
   */
  private BannerAdsResponse fetchAds() {
    // The class-wide lock serializes all banners, so concurrent loads share one refresh of the
    // static cache.
    synchronized (BannerAd.class) {
      long currentTime = System.currentTimeMillis();
      // 900000 ms is 15 minutes; the initial cacheTime of 0 forces the first fetch.
      if (BannerAd.cacheTime < currentTime - 900000L) {
        try {
          BannerAd.cachedAds = AdServer.get(task.banner.banner.getContext()).fetchBannerAds(task.request.toRequest());
          BannerAd.cacheTime = currentTime;
        } catch (Exception ex) {
          ex.printStackTrace();
          BannerAd.cachedAds = null;
          // Try again in 5 minutes
          BannerAd.cacheTime = currentTime - 900000L + 300000L;
        }
      }
      return BannerAd.cachedAds;
    }
  }

  @Override
  protected final Object doInBackground() {
    return fetchAds();
  }

  /**
   * This is called on the main-thread, so do the UI updates and call
   * the listener.
   */
  @Override
  protected final void onPostExecute(Object result) {
    BannerAdsResponse ads = (BannerAdsResponse) result;
    final boolean success;
    if (ads == null || ads.getAdCount() == 0) {
      // Every path ends in onLoaded, which clears the loading flag; without it later loads would
      // never start.
      task.callback.onLoaded(false);
    } else {
      final BannerAd banner = task.banner;

      int chosenAd = -1;

      // Find the apps that are neither installed nor shown last time
      Set<Integer> availableAds = new HashSet<Integer>();
      for (int i = 0; i < ads.getAdCount(); i++) {
        // Skips the package shown last by any banner and apps already installed on the device.
        if (!ads.getPackageName(i).equals(BannerAd.lastPackage)
            && !cmn.AndroidUtils.isInstalled(banner.banner.getContext(), ads.getPackageName(i))) {
          availableAds.add(i);
        }
      }
      if (!availableAds.isEmpty()) {
        // Randomly select an ad weighing by the weight given by the server
        int totalWeight = 0;
        for (Integer ad : availableAds) {
          totalWeight += ads.getWeight(ad);
        }
        // Weighted pick, e.g. weights 1 and 3 give a total of 4, draw 0 picks the first and draws
        // 1 to 3 pick the second. The weights must sum to more than zero, since nextInt throws
        // otherwise. Both loops walk the same unmodified set, so they see the same order.
        int randomRangeInt = BannerAd.random.nextInt(totalWeight);
        for (Integer ad : availableAds) {
          randomRangeInt -= ads.getWeight(ad);
          if (randomRangeInt < 0) {
            chosenAd = ad;
            break;
          }
        }
      }

      if (chosenAd < 0) {
        // No winner. Tell it the parent.
        success = false;
      } else {
        // Random color scheme
        int colorIndex = BannerAd.random.nextInt(BannerStyles.COLORS.length);
        // Selects one of the three app banner designs below.
        int layout = BannerAd.random.nextInt(3);
        AppBannerDesign bannerCreator;
        switch (layout) {
          case 0:
            bannerCreator = new CompactAppBannerDesign();
            break;
          case 1:
            bannerCreator = new ClassicAppBannerDesign();
            break;
          case 2:
            bannerCreator = new FramedAppBannerDesign();
            break;
          default:
            bannerCreator = null;
        }

        // Encode the layout and color scheme of the app banner in the ad hash.
        banner.adHash = 4096 + colorIndex + (layout * 1000);
        String clickUrl = ads.getClickUrl(chosenAd);
        // Recorded so the next load of any banner skips this package.
        BannerAd.lastPackage = ads.getPackageName(chosenAd);
        // Clear the banner before adding the new view
        banner.banner.removeAllViews();
        // The ad hash is later appended to the tracking URL as "bt".
        View.OnClickListener clickListener =
            new BannerClickListener(banner, clickUrl, ads, BannerAd.lastPackage, banner.adHash, chosenAd);
        View adView =
            bannerCreator.createView(banner.banner.getContext(), ads.getTitle(chosenAd), ads.getDescription(chosenAd),
                ads.getIconUrl(chosenAd), BannerStyles.COLORS[colorIndex], clickListener);
        if (bannerCreator == null) {
          banner.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
          banner.height = (int) Math.ceil(Density.toPixels(50));
        }
        banner.banner.addView(adView,
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, banner.height));
        banner.banner.setVisibility(View.VISIBLE);
        success = true;
      }
      task.callback.onLoaded(success);
    }
  }
}
