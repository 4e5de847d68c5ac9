// Stand-in for the AppBrain SDK's theme builder: the colors of the interstitial's parts.
package com.appbrain.ads;

final class ThemeBuilder {
  ThemeColors background, message, action, cancel;

  ThemeBuilder background(ThemeColors colors) {
    background = colors;
    return this;
  }

  ThemeBuilder message(ThemeColors colors) {
    message = colors;
    return this;
  }

  ThemeBuilder action(ThemeColors colors) {
    action = colors;
    return this;
  }

  ThemeBuilder cancel(ThemeColors colors) {
    cancel = colors;
    return this;
  }
}
