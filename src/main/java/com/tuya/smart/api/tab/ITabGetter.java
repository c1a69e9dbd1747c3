package com.tuya.smart.api.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Supplies one tab of the app shell: its indicator in the tab bar and its page.
 */
public interface ITabGetter {
    View getIndicatorView(Context context);

    Fragment getFragment();
}
