// Stand-in for the AppBrain SDK's message shader: the message colors from top to bottom.
package com.appbrain.ads;

final class MessageShader extends GradientShader {
  MessageShader(InterstitialAd ad, ThemeColors colors) {
    super(false, colors.gradient);
  }
}
