package com.appbrain.ads;

import com.appbrain.BannerLoadListener;

/**
 * Receives the fetch result on the main thread and updates the BannerAd flags.
 */
final class AdCallback implements BannerLoadListener {
  private BannerAd banner;

  AdCallback(BannerAd banner) {
    this.banner = banner;
  }

  @Override
  public final void onLoaded(boolean success) {
    banner.ready.set(success);
    if (success && banner.banner.hasWindowFocus()) {
      // Report that the ad was seen.
      banner.reportImpression();
    }
    // Before we set loading to false, define if the ad was shown and
    // serve the listener.
    if (banner.listener != null) {
      banner.listener.onLoaded(banner.ready.get());
    }
    // Cleared last, so a new load cannot start before ready and the listener have been updated.
    banner.loading.set(false);
  }
}
