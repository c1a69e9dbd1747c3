package com.solrelin.wywl.wygateway.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the tab strips: no icons, so both icon ids are 0.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
