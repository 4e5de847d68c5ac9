package com.lin.lwp.setting;

/**
 * Base of the view holders of item rows.
 */
public abstract class BaseItemHolder {
    protected BaseItemHolder(ExpandableAdapter adapter) {
    }
}
