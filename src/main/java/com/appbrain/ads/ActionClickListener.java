/*
 * On a tap, marks the interstitial finished, tracks the click, opens the offer wall and finishes
 * the activity.
 */
package com.appbrain.ads;

import android.view.View;

import com.appbrain.messages.AdSource;

final class ActionClickListener implements View.OnClickListener {
  private InterstitialAd ad;

  ActionClickListener(InterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public final void onClick(View v) {
    ad.finished = true;
    AnalyticsTracker.trackClick(ad.analytics);
    // The source follows the interstitial's maybe flag, read from its intent.
    OfferWall.open(
        ad.activity,
        ad.maybe ? AdSource.MAYBE_INTERSTITIAL : AdSource.INTERSTITIAL,
        ad.interstitialData);
    ad.activity.finish();
  }
}
