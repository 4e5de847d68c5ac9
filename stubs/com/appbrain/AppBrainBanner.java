// Stand-in for the AppBrain SDK's banner view: a FrameLayout that shows a BannerAd.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appbrain.ads.BannerAd;

public class AppBrainBanner extends FrameLayout {
  private final BannerAd ad;

  public AppBrainBanner(Context context, AttributeSet attrs) {
    super(context, attrs);
    ad = new BannerAd(this);
    ad.readAttributes(attrs);
    ad.loadAd();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // A banner that is shown reports its impression when its window gets the focus.
    if (hasWindowFocus && ad.ready.get()) {
      ad.reportImpression();
    }
  }
}
