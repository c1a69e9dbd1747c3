/*
 * Builds tab data from configurations, either parsed from an assets file or passed in, by
 * instantiating each config's tabGetter class by name and asking it for an indicator view and a
 * fragment. buildTabs sorts the results into lists: indicatorViews for every shown tab, and
 * index-aligned fragments, fragmentTabViews and tabGetters for tabs that own a fragment. For those
 * tabs, config.index records the shared position. A single config is treated as a one-page shell
 * and must supply a fragment.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * model for multi page data
 */
public class TabModel {
    public List<TabItem> tabItems;//all the entrances for page

    /**
     * Holds tabs that have an indicator view and either a URL or a fragment. A URL-only tab
     * appears here but in none of the fragment lists.
     */
    public List<View> indicatorViews = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();//all the pages

    public List<View> fragmentTabViews = new ArrayList<>();//tab views which with fragments
    /**
     * Kept aligned with fragments and fragmentTabViews, so one position addresses the same tab in
     * all three.
     */
    public List<ITabGetter> tabGetters = new ArrayList<>();//tab views objects which with fragments

    public List<TabConfig> tabConfigs;

    public TabModel(Context context, String fromAssets) {
        //parse config first
        tabConfigs = TabConfigParser.parse(context, fromAssets);
        buildTabs(context);
    }

    /**
     * Uses the given list as is. Both constructors finish all building in buildTabs, so every list
     * is ready when construction returns.
     */
    public TabModel(Context context, List<TabConfig> configs) {
        this.tabConfigs = configs;
        buildTabs(context);
    }

    private List<TabItem> parseTabItems(Context context, List<TabConfig> configList) {
        List<TabItem> items = new ArrayList<>();
        TabItem item;

        for (TabConfig config : configList) {
            item = new TabItem();
            item.config = config;
            if (!TextUtils.isEmpty(config.tabGetter)) {
                try {
                    // The getter is created reflectively through its no-argument constructor. Any
                    // failure, such as a missing class or one that is not an ITabGetter, is logged
                    // and drops only this tab.
                    Class clazz = AppUtils.getClassLoader().loadClass(config.tabGetter);
                    item.tabGetter = (ITabGetter) clazz.newInstance();
                    item.indicatorView = item.tabGetter.getIndicatorView(context);
                    if (null != item.indicatorView) {
                        // The config is stored on the view under a layout resource id used as the
                        // tag key, and TabPresenter.onTabClick reads it back to route the click.
                        item.indicatorView.setTag(R.layout.appshell_activity_multi_page, config);
                    } else {
                        LogUtil.d("AppShellConfig", "parser tabGetter tabview is null: " + config.tabGetter);
                    }
                    item.fragment = item.tabGetter.getFragment();
                    // Items are kept even with a null indicator or fragment; buildTabs decides
                    // which ones are shown.
                    items.add(item);
                    LogUtil.d("AppShellConfig", "parser tabGetter finish: " + config.tabGetter);
                } catch (Exception e) {
                    LogUtil.e("AppShellConfig", "parser tab config failed : " + config.tabGetter, e);
                }
            } else {
                LogUtil.e("AppShellConfig", "tabGetter is null: " + config.name);
            }
        }
        return items;
    }

    private void buildTabs(Context context) {
        tabItems = parseTabItems(context, this.tabConfigs);

        // With exactly one item no indicators are collected and only its fragment is kept; a
        // missing fragment aborts construction. Zero items take the other branch and leave every
        // list empty.
        if (tabItems.size() == 1) {
            LogUtil.w("AppShellConfig", "single tab");
            // only one tab
            if (tabItems.get(0).fragment != null) {
                fragments.add(tabItems.get(0).fragment);
            } else {
                LogUtil.e("AppShellConfig", "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
        } else {
            // Counts only tabs that own a fragment. For items A (fragment), B (URL only) and C
            // (fragment), A gets index 0 and C gets 1, while B's index is not assigned here.
            int index = 0;
            for (TabItem item : tabItems) {
                if (item.indicatorView != null) {
                    if (!TextUtils.isEmpty(item.config.url) || item.fragment != null) {
                        indicatorViews.add(item.indicatorView);
                        if (item.fragment != null) {
                            fragments.add(item.fragment);
                            fragmentTabViews.add(item.indicatorView);
                            tabGetters.add(item.tabGetter);
                            item.config.index = index;
                            index++;
                        }
                    } else {
                        LogUtil.w("AppShellConfig", "no valid url or fragment");
                    }
                } else {
                    LogUtil.w("AppShellConfig", "no valid BaseTabView: " + item.config.tabGetter);
                }
            }
        }
    }
}
