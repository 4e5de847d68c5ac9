/*
 * On a tap of the cancel button, finishes the interstitial activity and reports the dismissal to
 * SdkSettings.
 */
package com.appbrain.ads;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private InterstitialAd ad;

  DismissClickListener(InterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public final void onClick(View v) {
    ad.activity.finish();
    SdkSettings.getInstance().onInterstitialDismissed();
  }
}
