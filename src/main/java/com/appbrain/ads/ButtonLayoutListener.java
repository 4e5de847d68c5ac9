/*
 * After each layout pass, centres the interstitial's highlight background layer on the action
 * button by making it opaque and setting its insets within the root layout.
 */
package com.appbrain.ads;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.Button;

import cmn.Density;

final class ButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private InterstitialAd ad;
  private Button button;

  ButtonLayoutListener(InterstitialAd ad, Button button) {
    this.ad = ad;
    this.button = button;
  }

  @Override
  public final void onGlobalLayout() {
    Rect rect = new Rect();
    Point point = new Point();
    Rect windowRect = new Rect();
    if (button.getGlobalVisibleRect(rect, point)) {
      int centerX = rect.centerX();
      int centerY = rect.centerY();
      // Center the alternate background on the button.
      ad.backgroundLayers.getDrawable(1).setAlpha(255);
      windowRect = new Rect();
      point = new Point();
      if (ad.rootLayout.getGlobalVisibleRect(windowRect, point)) {
        int x = centerX - point.x;
        int y = centerY - point.y;
        // alternate background image has size 300
        int size = Density.toPixelsInt(300) / 2;

        // Insets place a square of side 2 * size centred at (x, y) in the root: at density 1 size
        // is 150, so with x 200 and y 300 in a 480 by 800 root, left is 50, top 150, right 130 and
        // bottom 350.
        int bottom = windowRect.height() - (y + size);
        int right = windowRect.width() - (x + size);
        ad.backgroundLayers.setLayerInset(1, x - size, y - size, right, bottom);
      }
    }
  }
}
