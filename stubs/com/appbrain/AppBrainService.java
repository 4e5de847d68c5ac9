// Stand-in for the AppBrain SDK's service: receives the banner impression reports (b1 ad hash,
// b2 sampling); no ad server runs here to pass them to, so it stops.
package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppBrainService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
