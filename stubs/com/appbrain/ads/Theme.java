// Stand-in for the AppBrain SDK's interstitial theme: the colors of its background, message,
// action and cancel parts.
package com.appbrain.ads;

final class Theme {
  final ThemeColors background, message, action, cancel;

  Theme(ThemeBuilder builder) {
    background = builder.background;
    message = builder.message;
    action = builder.action;
    cancel = builder.cancel;
  }

  static ThemeColors colors() {
    return new ThemeColors();
  }
}
