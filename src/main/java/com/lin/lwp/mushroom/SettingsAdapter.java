/*
 * Feeds the settings screen's two-level list. Groups and items are read straight from the
 * activity's items list on every call, so the list is the single source of what is shown. Rows are
 * inflated once and reused through holder objects kept in view tags. A tapped item's numeric id
 * alone selects the action, calling SettingsUtil helpers or activity methods.
 */
package com.lin.lwp.mushroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lin.lwp.setting.ExpandableAdapter;
import com.lin.lwp.setting.SettingGroup;
import com.lin.lwp.setting.SettingItem;

final class SettingsAdapter extends ExpandableAdapter {
    private ActivitySetting activity;

    @Override
    public final int groupCount() {
        // Every element of activity.items must be a SettingGroup, since childCount, child and
        // groupView cast to it; positions are list order.
        return activity.items.size();
    }

    @Override
    public final int childCount(int i) {
        return ((SettingGroup) activity.items.get(i)).items.size();
    }

    @Override
    public final View groupView(Object itemData, int index, View view, ViewGroup parent) {
        SettingGroup item = (SettingGroup) itemData;
        TitleViewHolder titleViewHolder;
        // A null view means there is no row to reuse, so one is inflated and its holder stored in
        // the tag; later calls take the holder from the tag instead of calling findViewById.
        if (view == null) {
            // With a null parent, the layout root's own layout parameters from XML are not
            // applied.
            view = activity.inflater.inflate(R.layout.ac_setting_title, null);
            titleViewHolder = new TitleViewHolder(this);
            titleViewHolder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(titleViewHolder);
        } else {
            titleViewHolder = (TitleViewHolder) view.getTag();
        }
        titleViewHolder.titleView.setText(item.title);
        return view;
    }

    @Override
    public final Object group(int index) {
        return activity.items.get(index);
    }

    @Override
    public final Object child(int parentIndex, int index) {
        // Same index path as childCount: first into activity.items, then into that group's items.
        return ((SettingGroup) activity.items.get(parentIndex)).items.get(index);
    }

    @Override
    public final View childView(Object itemData, View parentView, int parentIndex, int index, View view, ViewGroup parent) {
        SettingItem item = (SettingItem) itemData;
        ItemViewHolder viewHolder;
        if (view == null) {
            // The row layout is inflated once per new view; each call then rebinds every field,
            // because a reused view still shows the previous item's data.
            view = activity.inflater.inflate(R.layout.ac_setting_item, null);
            viewHolder = new ItemViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.mTitle);
            viewHolder.infoView = (TextView) view.findViewById(R.id.mInfo);
            view.findViewById(R.id.mainLayout);
            viewHolder.indicatorView = (ImageView) view.findViewById(R.id.indicateImage);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.mCheckBox);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.mImage);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        viewHolder.titleView.setText(item.title);
        // info is a string resource id; zero or below means none, and the text is cleared so a
        // reused row drops an earlier item's info.
        if (item.info > 0) {
            viewHolder.infoView.setText(item.info);
        } else {
            viewHolder.infoView.setText("");
        }
        // Type 0 shows the indicator image and type 1 the checkbox; for any other type neither
        // visibility is set here, so both keep whatever the reused view last had.
        if (item.type == 0) {
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        } else if (item.type == 1) {
            viewHolder.indicatorView.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The item is reachable from the checkbox view through its tag.
            viewHolder.checkBox.setTag(item);
        }
        // The icon shows only for type 2 with a positive drawable id; otherwise it is hidden and
        // its drawable cleared so a reused row loses the old image.
        if (item.type == 2 && item.icon > 0) {
            viewHolder.iconView.setImageResource(item.icon);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.iconView.setImageDrawable(null);
        }
        // Checked state is written on every bind, even when the checkbox is hidden, so a reused
        // view never keeps another item's state.
        if (item.checked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        return view;
    }

    @Override
    protected final void onChildClicked(View view, Object itemData, int parentIndex, int index) {
        SettingItem item = (SettingItem) itemData;
        // Ids 4 and 5 call the SettingsUtil store helpers, 10, 11 and 12 toggle the named boolean
        // preference key, and 1, 13 and 14 open a value dialog for a key, passing the two numbers
        // as given. Ids 30 to 33 open fixed store pages, and any other id does nothing.
        switch (item.id) {
            case 4:
                SettingsUtil.rateApp(activity.getContext());
                break;
            case 5:
                SettingsUtil.openPublisherPage(activity.getContext());
                break;
            case 10:
                activity.toggleCheckBox(view, "setting_particle");
                break;
            case 1:
                activity.showDialogFragment(activity.mSpeedDialog, "setting_speed", 30, 10, R.string.setting_particle_speed);
                break;
            case 13:
                activity.showDialogFragment(activity.mMountDialog, "setting_mount", 30, 10, R.string.setting_particle_mount);
                break;
            case 14:
                activity.showDialogFragment(activity.mSizeDialog, "setting_size", 30, 10, R.string.setting_particle_size);
                break;
            case 12:
                activity.toggleCheckBox(view, "setting_rotate");
                break;
            case 11:
                activity.toggleCheckBox(view, "setting_touch");
                break;
            case 32:
                SettingsUtil.openStorePage("com.lin.iosgalax", activity.getContext());
                break;
            case 30:
                SettingsUtil.openStorePage("com.lin.season", activity.getContext());
                break;
            case 31:
                SettingsUtil.openStorePage("com.lin.spa", activity.getContext());
                break;
            case 33:
                SettingsUtil.openStorePage("com.lin.note3.lock", activity.getContext());
                break;
            default:
                break;
        }
    }

    SettingsAdapter(ActivitySetting activity) {
        this.activity = activity;
    }
}
