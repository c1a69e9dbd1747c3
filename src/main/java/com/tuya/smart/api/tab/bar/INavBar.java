/*
 * The shell first calls onCreateView for the bar's view, then init with the tab indicators and the
 * page tabs; onItem marks a tab as selected.
 */
package com.tuya.smart.api.tab.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The tab bar of the app shell.
 */
public interface INavBar {
    View onCreateView(Context context, ViewGroup parent);

    void init(List<View> tabViews, List<View> selectableViews);

    void onItem(int index, boolean smoothScroll);

    void setDivider(int color, int height);

    void setNavOnClickListener(View.OnClickListener listener);

    void setTabBackgroundColor(int color);
}
