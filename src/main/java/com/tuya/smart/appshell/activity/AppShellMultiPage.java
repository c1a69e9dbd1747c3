/*
 * Lays out a vertical column in the activity's content view: a pager that takes all spare height
 * over a holder for the tab bar from TabConfigManager. The presenter, built with this view,
 * supplies the indicator views, the page-tab views and the fragments, and handles bar clicks.
 * Selection runs two ways: onItem moves the pager and the bar, and a swipe reaches onPageSelected,
 * which tells the presenter and marks the bar. The constructor ends by asking the presenter to
 * select the first item.
 */
package com.tuya.smart.appshell.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.appshell.view.IAppShellView;
import com.tuya.smart.tab.TabConfigManager;
import com.tuya.smart.tab.TabModel;
import com.tuya.smart.tab.TabPresenter;

import java.util.List;

/**
 * Shell with several tabs: the pages of the model in a pager, the tab bar below; a tab click or a
 * swipe selects the page and marks its tab.
 */
public class AppShellMultiPage extends AppShellPage implements IAppShellView {
    private final TabPresenter presenter;
    private final INavBar navBar;
    private final ViewPager viewPager;

    public AppShellMultiPage(final FragmentActivity activity, TabModel model, int contentId) {
        super(activity, model, contentId);
        presenter = new TabPresenter(this, model);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(activity);
        // The pager adapter names its fragments by the pager's id, so the pager needs a real one.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager fill whatever height the bar leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout barHolder = new FrameLayout(activity);
        root.addView(barHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // contentId must name a ViewGroup already in the activity's layout.
        ViewGroup content = (ViewGroup) activity.findViewById(contentId);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        navBar = TabConfigManager.getInstance().getNavBar();
        View barView = navBar.onCreateView(activity, barHolder);
        // Added only when the bar returned a view with no parent yet, since adding a view that
        // already has one throws.
        if (barView != null && barView.getParent() == null) {
            barHolder.addView(barView);
        }
        navBar.init(presenter.getIndicatorViews(), presenter.getFragmentTabViews());
        navBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTabClick(activity, v, false);
            }
        });

        // The adapter keeps this list object, so its pages and count are whatever that list holds.
        final List<Fragment> fragments = presenter.getFragments();
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.switchTab(position);
                navBar.onItem(position, false);
            }
        });
        presenter.selectItem(0, false);
    }

    @Override
    public void onItem(int index, boolean smoothScroll) {
        // When the index changes, the pager also fires onPageSelected, so the presenter switches
        // tab and the bar is marked again without smooth scroll.
        viewPager.setCurrentItem(index, smoothScroll);
        navBar.onItem(index, smoothScroll);
    }

    @Override
    public void setOffscreenPageLimit(int newPageLimit) {
        viewPager.setOffscreenPageLimit(newPageLimit);
    }

    @Override
    public void setTabBackgroundColor(int color) {
        navBar.setTabBackgroundColor(color);
    }

    @Override
    public void setDivider(int color, int height) {
        navBar.setDivider(color, height);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public List<Fragment> getFragments() {
        return presenter.getFragments();
    }

    @Override
    public Fragment getCurrentFragment() {
        List<Fragment> fragments = presenter.getFragments();
        int current = viewPager.getCurrentItem();
        // Null when the fragment list is shorter than the current index, e.g. when it is empty.
        return current < fragments.size() ? fragments.get(current) : null;
    }
}
