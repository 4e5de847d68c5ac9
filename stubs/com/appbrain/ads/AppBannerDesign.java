// Stand-in for the AppBrain SDK's app banner design: the app's title and description on one line
// or two, framed or not (icons are not fetched: no network here).
package com.appbrain.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmn.Density;

abstract class AppBannerDesign {
  private final boolean twoLines;
  private final boolean framed;

  AppBannerDesign(boolean twoLines, boolean framed) {
    this.twoLines = twoLines;
    this.framed = framed;
  }

  View createView(Context context, String title, String description, String iconUrl,
      BannerColors colors, View.OnClickListener listener) {
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(twoLines ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    GradientDrawable background = colors.background();
    if (framed) {
      background.setStroke(Density.toPixelsInt(2), colors.text);
    }
    box.setBackgroundDrawable(background);
    box.setOnClickListener(listener);
    for (String line : new String[] {title, description}) {
      TextView text = new TextView(context);
      text.setText(line);
      text.setTextColor(colors.text);
      text.setSingleLine();
      box.addView(text);
    }
    return box;
  }
}
