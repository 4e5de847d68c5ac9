/*
 * Holds the views of one setting row so SettingsAdapter.childView can rebind a reused row without
 * looking its views up again.
 */
package com.lin.lwp.mushroom;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lin.lwp.setting.BaseItemHolder;

final class ItemViewHolder extends BaseItemHolder {
    TextView titleView;
    TextView infoView;
    ImageView indicatorView;
    CheckBox checkBox;
    ImageView iconView;

    ItemViewHolder(SettingsAdapter adapter) {
        super(adapter);
    }
}
