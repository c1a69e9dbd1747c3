/*
 * Builds one equal-width text tab per adapter page when a ViewPager is attached, and keeps one
 * page listener on it that bolds the selected tab. A tab tap only asks the pager to change page;
 * the bolding follows from the listener.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for the pages of a ViewPager: one tab per page title; a tap shows that page, and the tab
 * of the shown page is bold.
 */
public class PagerTab extends LinearLayout {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageListener;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Removes the listener from the previous pager, so that pager no longer restyles these
        // tabs.
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter means no tabs; the tabs reflect the page count at this call only.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title shows its one-based number, e.g. "3" for index 2.
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. four tabs each take a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        // Marks the current page now, because the listener fires only on later changes.
        mark(viewPager.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
