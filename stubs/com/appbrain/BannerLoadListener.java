// Stand-in for the AppBrain SDK's banner listener: told whether a banner load showed an ad.
package com.appbrain;

public interface BannerLoadListener {
  void onLoaded(boolean success);
}
