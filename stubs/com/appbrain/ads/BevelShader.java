// Stand-in for the AppBrain SDK's bevel shader: light at the top edge, dark at the bottom.
package com.appbrain.ads;

final class BevelShader extends GradientShader {
  BevelShader(InterstitialAd ad) {
    super(false, 0x80ffffff, 0x80000000);
  }
}
