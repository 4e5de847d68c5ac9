package com.lin.lwp.setting;

/**
 * Base of the view holders of group headers.
 */
public abstract class BaseTitleHolder {
    protected BaseTitleHolder(ExpandableAdapter adapter) {
    }
}
