// Stand-in for the AppBrain SDK's analytics: no server takes the clicks here, so they are logged.
package com.appbrain.ads;

import android.util.Log;

final class AnalyticsTracker {
  static void trackClick(String analyticsId) {
    Log.i("AnalyticsTracker", "click " + analyticsId);
  }
}
