/*
 * Opens the offer wall for the banner on a tap, passing the banner's ad hash as read at click
 * time, plus the analytics id.
 */
package com.appbrain.ads;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
  private BannerAd banner;
  private String analyticsId;

  LinkClickListener(BannerAd banner, String analyticsId) {
    this.banner = banner;
    this.analyticsId = analyticsId;
  }

  @Override
  public final void onClick(View v) {
    OfferWall.openForBanner(banner.banner.getContext(), banner.adHash, analyticsId);
  }
}
