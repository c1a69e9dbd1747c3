// Stand-in for the unserved FlycoTabLayout library: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of equally wide tabs built from {@link CustomTabEntity} entries. A tap on another tab
 * selects it and calls {@link OnTabSelectListener#onTabSelect}; a tap on the selected tab calls
 * {@link OnTabSelectListener#onTabReselect}. {@link #setCurrentTab} selects without calling the
 * listener.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabRow row;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new TabRow(context, true);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.setOnTabClick(new TabRow.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position != row.getCurrent()) {
                    row.setCurrent(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    /** Shows one tab per entry, in order. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<>();
        List<int[]> icons = new ArrayList<>();
        if (tabEntities != null) {
            for (CustomTabEntity entity : tabEntities) {
                titles.add(entity.getTabTitle());
                icons.add(new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()});
            }
        }
        row.setTabs(titles, icons);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        row.setCurrent(currentTab);
    }

    public int getCurrentTab() {
        return row.getCurrent();
    }

    /** Width of the line under the selected tab, in pixels. */
    public void setIndicatorWidth(int indicatorWidth) {
        row.setIndicatorWidth(indicatorWidth);
    }

    /** Left and right padding of each tab, in pixels. */
    public void setTabPadding(int tabPadding) {
        row.setTabPadding(tabPadding);
    }
}
