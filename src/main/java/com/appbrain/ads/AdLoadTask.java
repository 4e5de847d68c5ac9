package com.appbrain.ads;

import com.appbrain.BannerLoadListener;

/**
 * Starts loading app ads for a BannerAd and reports the result to the
 * callback.
 */
final class AdLoadTask implements Runnable {
  final BannerAd banner;
  final com.appbrain.messages.BannerAdsRequestBuilder ad;
  final BannerLoadListener callback;

  AdLoadTask(BannerAd banner, com.appbrain.messages.BannerAdsRequestBuilder ad, BannerLoadListener callback) {
    this.banner = banner;
    this.ad = ad;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Runs on the main thread and hands the network fetch to a background task.
    new FetchAdsTask(this).execute(new Void[0]);
  }
}
