// Stand-in for the AppBrain SDK's theme colors and their builder: a gradient, text color and
// background color.
package com.appbrain.ads;

final class ThemeColors {
  int[] gradient;
  int textColor;
  int background;

  ThemeColors gradient(int top, int bottom) {
    gradient = new int[] {top, bottom};
    return this;
  }

  ThemeColors textColor(int color) {
    textColor = color;
    return this;
  }

  ThemeColors backgroundColor(int color) {
    background = color;
    return this;
  }

  ThemeColors build() {
    return this;
  }
}
