// Shared part of the stand-ins for the AppBrain SDK's shader factories: a vertical or radial
// gradient over the shape's size.
package com.appbrain.ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class GradientShader extends ShapeDrawable.ShaderFactory {
  private final boolean radial;
  private final int[] colors;

  GradientShader(boolean radial, int... colors) {
    this.radial = radial;
    this.colors = colors;
  }

  @Override
  public Shader resize(int width, int height) {
    if (radial) {
      return new RadialGradient(width / 2f, height / 2f, Math.max(1, Math.min(width, height) / 2f),
          colors, null, Shader.TileMode.CLAMP);
    }
    return new LinearGradient(0, 0, 0, Math.max(1, height), colors, null, Shader.TileMode.CLAMP);
  }
}
