// Stand-in for the AppBrain SDK's interstitial data: the extras of the intent that started it.
package com.appbrain.ads;

import android.content.Intent;
import android.os.Bundle;

final class InterstitialData {
  final Bundle extras;

  private InterstitialData(Bundle extras) {
    this.extras = extras;
  }

  static InterstitialData fromIntent(Intent intent) {
    return new InterstitialData(intent == null ? null : intent.getExtras());
  }
}
