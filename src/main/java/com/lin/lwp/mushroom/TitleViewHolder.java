/*
 * Holds a group header's title view so SettingsAdapter.groupView can reuse inflated headers.
 */
package com.lin.lwp.mushroom;

import android.widget.TextView;

import com.lin.lwp.setting.BaseTitleHolder;

final class TitleViewHolder extends BaseTitleHolder{
  TextView titleView;
  
  TitleViewHolder(SettingsAdapter adapter)
  {
    super(adapter);
  }
}
