// Stand-in for the AppBrain SDK's button shader: the button's colors from top to bottom.
package com.appbrain.ads;

final class ButtonShader extends GradientShader {
  ButtonShader(InterstitialAd ad, int[] colors) {
    super(false, colors);
  }
}
