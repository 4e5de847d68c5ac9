// Stand-in for the AppBrain SDK's compact app banner: one line.
package com.appbrain.ads;

final class CompactAppBannerDesign extends AppBannerDesign {
  CompactAppBannerDesign() {
    super(false, false);
  }
}
