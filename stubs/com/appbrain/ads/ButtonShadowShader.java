// Stand-in for the AppBrain SDK's button shadow shader: dark in the middle, clear at the edge.
package com.appbrain.ads;

final class ButtonShadowShader extends GradientShader {
  ButtonShadowShader(InterstitialAd ad) {
    super(true, 0x80000000, 0x40000000, 0);
  }
}
