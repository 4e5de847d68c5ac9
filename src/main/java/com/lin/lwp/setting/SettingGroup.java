package com.lin.lwp.setting;

import java.util.ArrayList;

/**
 * A titled group of SettingItem rows.
 */
public final class SettingGroup {
    public final int title;
    public final ArrayList items = new ArrayList();

    public SettingGroup(int title) {
        this.title = title;
    }
}
