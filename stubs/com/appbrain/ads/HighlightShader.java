// Stand-in for the AppBrain SDK's highlight shader: a light glow fading out from the middle.
package com.appbrain.ads;

final class HighlightShader extends GradientShader {
  HighlightShader(InterstitialAd ad) {
    super(true, 0x60ffffff, 0);
  }
}
