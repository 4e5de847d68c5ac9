// Stand-in for the AppBrain SDK's settings: the server settings (from the in-process AdServer),
// the show probability, impression sampling and interstitial dismissals.
package com.appbrain.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class SdkSettings {
  private static final SdkSettings instance = new SdkSettings();

  // False when shrinking has renamed the SDK's classes.
  public final boolean proguardOk =
      InterstitialAd.class.getName().equals("com.appbrain.ads.InterstitialAd");

  private Map<String, String> server = new HashMap<String, String>();
  int dismissals;

  public static SdkSettings getInstance() {
    return instance;
  }

  public void init(Context context, boolean loadSettings) {
    if (loadSettings) {
      loadServerSettings();
    }
  }

  public synchronized SdkSettings loadServerSettings() {
    synchronized (AdServer.settings) {
      server = new HashMap<String, String>(AdServer.settings);
    }
    return this;
  }

  public synchronized String get(String key, String defaultValue) {
    String value = server.get(key);
    return value != null ? value : defaultValue;
  }

  // Server setting "sp", 1 (always) when not set.
  public double getShowProbability(boolean interstitial) {
    return Double.parseDouble(get("sp", "1"));
  }

  // Server setting "is": one impression in 2^is is reported, all when not set.
  public int getImpressionSampling() {
    return Integer.parseInt(get("is", "0"));
  }

  public synchronized void onInterstitialDismissed() {
    dismissals++;
  }
}
