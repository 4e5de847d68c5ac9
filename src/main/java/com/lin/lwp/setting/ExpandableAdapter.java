package com.lin.lwp.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Lays out each group's header followed by its items in one flat list.
 */
public abstract class ExpandableAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int groupCount();

    public abstract int childCount(int groupIndex);

    public abstract Object group(int index);

    public abstract Object child(int parentIndex, int index);

    public abstract View groupView(Object itemData, int index, View view, ViewGroup parent);

    public abstract View childView(Object itemData, View parentView, int parentIndex, int index, View view, ViewGroup parent);

    protected abstract void onChildClicked(View view, Object itemData, int parentIndex, int index);

    // Group index and item index of a list position. The item index is -1 for the group's header.
    private int[] locate(int position) {
        int group = 0;
        while (position > childCount(group)) {
            position -= childCount(group) + 1;
            group++;
        }
        return new int[] {group, position - 1};
    }

    @Override
    public int getCount() {
        int count = groupCount();
        for (int i = 0; i < groupCount(); i++) {
            count += childCount(i);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? group(at[0]) : child(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Headers and items get their own type, so a recycled view always carries its own holder.
    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return groupView(group(at[0]), at[0], view, parent);
        }
        // No header view is kept, so parentView is null.
        return childView(child(at[0], at[1]), null, at[0], at[1], view, parent);
    }

    // Taps on headers do nothing.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            onChildClicked(view, child(at[0], at[1]), at[0], at[1]);
        }
    }
}
