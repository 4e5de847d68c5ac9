// Stand-in for the AppBrain SDK's activity: hosts the interstitial as its delegate.
package com.appbrain;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.appbrain.ads.InterstitialAd;

public class AppBrainActivity extends Activity {
  private ActivityDelegate delegate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = new InterstitialAd(this);
    delegate.onCreate();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return delegate.consumesKey(keyCode) || super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    delegate.onDestroy();
    super.onDestroy();
  }
}
