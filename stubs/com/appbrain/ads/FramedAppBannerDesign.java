// Stand-in for the AppBrain SDK's framed app banner: title above description in a frame.
package com.appbrain.ads;

final class FramedAppBannerDesign extends AppBannerDesign {
  FramedAppBannerDesign() {
    super(true, true);
  }
}
