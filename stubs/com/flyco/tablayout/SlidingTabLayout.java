// Stand-in for the unserved FlycoTabLayout library: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of tabs bound to a {@link ViewPager}: one tab per page, titled
 * by the adapter's page titles. A tap on a tab shows its page; a page change selects its tab and
 * scrolls it into view.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabRow row;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        row = new TabRow(context, false);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // the layout's tl_textUnselectColor (a colour resource or a literal colour), when it gives one
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tl_textUnselectColor".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                row.setTextUnselectColor(res != 0 ? ContextCompat.getColor(context, res) : attrs.getAttributeIntValue(i, 0));
            }
        }
        row.setOnTabClick(new TabRow.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                selectTab(position);
            }
        });
    }

    /** Builds the tabs from the pager's adapter titles and follows the pager from now on. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title != null ? title : "");
        }
        row.setTabs(titles, null);
        vp.addOnPageChangeListener(this);
        selectTab(vp.getCurrentItem());
    }

    /** Shows page {@code currentTab} of the bound pager (smoothly or not) and selects its tab. */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab, smoothScroll);
        }
        selectTab(currentTab);
    }

    public void setTextSelectColor(int textSelectColor) {
        row.setTextSelectColor(textSelectColor);
    }

    private void selectTab(int position) {
        row.setCurrent(position);
        final int selected = row.getCurrent();
        post(new Runnable() {
            @Override
            public void run() {
                if (selected < row.getChildCount()) {
                    View tab = row.getChildAt(selected);
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
