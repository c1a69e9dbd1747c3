package com.tuya.smart.api.tab;

import android.view.View;

/**
 * A tab that may handle a click on its indicator itself.
 */
public abstract class BaseTabWidget implements ITabGetter {

    /**
     * True when the click is handled here and the shell should not switch pages.
     */
    public boolean onTabClick(View view) {
        return false;
    }
}
