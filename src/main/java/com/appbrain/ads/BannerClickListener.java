/*
 * Opens the click URL of the banner's chosen ad on a tap, and may also register a pending click
 * for later tracking.
 */
package com.appbrain.ads;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
  private BannerAd banner;
  private String clickUrl;
  private int adHash;
  private int chosenAd;
  private com.appbrain.messages.BannerAdsResponse ads;
  private String lastPackage;

  BannerClickListener(BannerAd banner, String clickUrl, com.appbrain.messages.BannerAdsResponse ads,
      String lastPackage, int adHash, int chosenAd) {
    this.banner = banner;
    this.clickUrl = clickUrl;
    this.ads = ads;
    this.lastPackage = lastPackage;
    this.adHash = adHash;
    this.chosenAd = chosenAd;
  }

  @Override
  public final void onClick(View v) {
    AdClicks.open(banner.banner.getContext(), clickUrl);
    // Registration happens only when the response has a tracking URL; the ad hash is appended as
    // the bt parameter, and the chosen ad's token goes with it.
    if (ads.hasTrackingUrl()) {
      AdClicks.registerPending(
          banner.banner.getContext(),
          lastPackage, ads.getTrackingUrl() + "&bt=" + adHash,
          ads.getAdToken(chosenAd));
    }
  }
}
