// Stand-in for the AppBrain SDK's activity delegate: the content that AppBrainActivity hosts.
package com.appbrain;

public abstract class ActivityDelegate {
  public abstract boolean consumesKey(int keyCode);

  public abstract void onCreate();

  public void onDestroy() {
  }
}
