// Stand-in for the AppBrain SDK's classic app banner: title above description.
package com.appbrain.ads;

final class ClassicAppBannerDesign extends AppBannerDesign {
  ClassicAppBannerDesign() {
    super(true, false);
  }
}
