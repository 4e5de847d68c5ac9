// Stand-in for the AppBrain SDK's background helper: a drawable that darkens while pressed.
package com.appbrain.graphics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class Backgrounds {
  public static Drawable withPressedState(Context context, Drawable drawable) {
    Drawable pressed = drawable.getConstantState().newDrawable().mutate();
    pressed.setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] {android.R.attr.state_pressed}, pressed);
    states.addState(new int[0], drawable);
    return states;
  }
}
