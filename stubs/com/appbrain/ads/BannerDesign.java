// Stand-in for the AppBrain SDK's local banner design: the title and a button, the button on the
// right or on the left.
package com.appbrain.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BannerDesign {
  private final boolean buttonLeft;

  BannerDesign(boolean buttonLeft) {
    this.buttonLeft = buttonLeft;
  }

  View createView(Context context, String title, String button, BannerColors colors, int height,
      View.OnClickListener listener) {
    LinearLayout row = new LinearLayout(context);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setBackgroundDrawable(colors.background());
    row.setOnClickListener(listener);
    TextView text = new TextView(context);
    text.setText(title);
    text.setTextColor(colors.text);
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 3f);
    Button action = new Button(context);
    action.setText(button);
    action.setOnClickListener(listener);
    row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    row.addView(action, buttonLeft ? 0 : 1);
    return row;
  }
}
