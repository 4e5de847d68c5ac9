// Stand-in for the AppBrain SDK's banner color scheme: background gradient and text color.
package com.appbrain.ads;

import android.graphics.drawable.GradientDrawable;

final class BannerColors {
  final int top, bottom, text;

  BannerColors(int top, int bottom, int text) {
    this.top = top;
    this.bottom = bottom;
    this.text = text;
  }

  GradientDrawable background() {
    return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {top, bottom});
  }
}
