package com.appbrain.ads;

import com.appbrain.BannerLoadListener;

/**
 * Starts loading app ads for a BannerAd and reports the result to the
 * callback.
 */
final class AdLoadTask implements Runnable {
  final BannerAd banner;
  final com.appbrain.messages.BannerAdsRequestBuilder request;
  final BannerLoadListener callback;

  AdLoadTask(BannerAd banner, com.appbrain.messages.BannerAdsRequestBuilder request, BannerLoadListener callback) {
    this.banner = banner;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Runs on the main thread and hands the network fetch to a background task.
    new FetchAdsTask(this).execute();
  }
}
