/*
 * Default bottom navigation bar. onCreateView inflates the bar layout and keeps its root, and init
 * then adds every tab view into the tab_widget row and looks up the divider, so onCreateView must
 * run before init. onItem keeps a clamped selection index and sets the selected state of the
 * selectable views. The click-listener, divider and background setters act on the views that init
 * found.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.appshell.R;

import java.util.List;

public class DefaultNavBar implements INavBar {

    /**
     * -1 means nothing is selected yet, so the first onItem call with at least one selectable view
     * always applies a selection.
     */
    private int selectedIndex = -1;
    private List<View> tabViews;
    private List<View> selectableViews;

    private ViewGroup tabWidget;

    private View dividerView;
    private View rootView;

    @Override
    public void init(List<View> tabViews, List<View> selectableViews) {
        this.tabViews = tabViews;
        this.selectableViews = selectableViews;
        // The cast to LinearLayout matches the LinearLayout.LayoutParams used below. rootView is
        // only set by onCreateView.
        tabWidget = (LinearLayout) rootView.findViewById(R.id.tab_widget);
        for (View view : this.tabViews) {
            // Zero width with weight 1 splits the row evenly, so four tabs each get a quarter of
            // the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            tabWidget.addView(view, params);
        }
        dividerView = rootView.findViewById(R.id.tab_divider);
    }


    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        rootView = View.inflate(context, R.layout.appshell_nav_bar, parent);
        return rootView;
    }

    @Override
    public void onItem(int index, boolean smoothScroll) {
        int count = selectableViews.size();
        if (count <= 0) {
            return;
        }
        // Out-of-range indexes are clamped rather than rejected: with 3 views, -2 selects 0 and 7
        // selects 2.
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        // Re-selecting the current index skips the loop, so the views' selected states are not
        // touched again.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < count; i++) {
            selectableViews.get(i).setSelected(i == selectedIndex);
        }
    }

    @Override
    public void setDivider(int color, int height) {
        // The divider is only found during init, so before init this call does nothing.
        if (dividerView != null) {
            dividerView.setBackgroundColor(color);
            ViewGroup.LayoutParams params = dividerView.getLayoutParams();
            params.height = height;
            dividerView.setLayoutParams(params);
        }
    }

    @Override
    public void setNavOnClickListener(View.OnClickListener listener) {
        for (View item : tabViews) {
            item.setOnClickListener(listener);
        }
    }

    @Override
    public void setTabBackgroundColor(int color) {
        if (null != tabWidget) {
            tabWidget.setBackgroundColor(color);
        }
    }
}
