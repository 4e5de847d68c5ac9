/*
 * Holds one row's resource ids and its display type. The public constructors set type 0 for a
 * plain row or type 2 for a row with an icon, and checked is the only field that can change after
 * construction.
 */
package com.lin.lwp.setting;

/**
 * One settings row. type 0 shows the indicator, 1 the check box, 2 the icon.
 */
public final class SettingItem {
    public final int id;
    public final int title;
    public final int info;
    public final int type;
    public final int icon;
    public boolean checked;

    public SettingItem(int id, int title, int info) {
        this(id, title, info, 0, 0);
    }

    public SettingItem(int id, int title, int info, int icon) {
        this(id, title, info, 2, icon);
    }

    private SettingItem(int id, int title, int info, int type, int icon) {
        this.id = id;
        this.title = title;
        this.info = info;
        this.type = type;
        this.icon = icon;
    }
}
