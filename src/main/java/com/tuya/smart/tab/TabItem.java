/*
 * A plain holder that pairs one tab's parsed config with the getter instance, indicator view and
 * fragment that TabModel builds from it.
 */
package com.tuya.smart.tab;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.config.TabConfig;

public class TabItem {
    public TabConfig config;
    public ITabGetter tabGetter;
    public View indicatorView;
    public Fragment fragment;
}
