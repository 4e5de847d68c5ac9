// Stand-in for the AppBrain SDK's ad service that cmn.d.a() returns: a(Activity) shows the
// interstitial in the SDK's activity.
package com.appbrain;

import android.app.Activity;
import android.content.Intent;

public final class InterstitialLauncher {
  public void a(Activity activity) {
    activity.startActivity(new Intent(activity, AppBrainActivity.class));
  }
}
