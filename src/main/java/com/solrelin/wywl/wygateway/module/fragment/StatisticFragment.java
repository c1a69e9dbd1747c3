/*
 * Hosts the statistics page: a tab strip over a pager holding day, week and month child pages.
 * initView fills the titles, pages and adapter. initData links the tab strip and pager in both
 * directions, so a tap moves the pager and a swipe moves the tab. onHiddenChanged passes a reshow
 * on to every page. The home and owner ids read in initView go into HomePageFragment's static
 * fields, where SmartFragment also reads them.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentDay;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentMonth;
import com.solrelin.wywl.wygateway.module.pagestatistic.StatisticFragmentWeek;
import com.solrelin.wywl.wygateway.utils.StatusBarColorUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页面主页
 */

public class StatisticFragment extends BaseFragment {
    @BindView(R.id.rt_title)
    RelativeLayout RtTitle;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter adapter;
    private String[] tabTitles = new String[3];
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_content;
    }

    @Override
    protected void initData() {
        super.initData();
        // Tab taps move the pager, and the page-change listener below moves the tab strip back,
        // keeping both on the same index whichever one the user touches.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {

        HomePageFragment.HOOMID = SPutils.getInt("homeid2");
        HomePageFragment.OWNERID = SPutils.getInt("ownerid ");

        // Titles are filled in the same day, week, month order as the pages added below, so tab i
        // and page i match.
        tabTitles[0] = UIUtils.getString(getActivity(), R.string.day);
        tabTitles[1] = UIUtils.getString(getActivity(), R.string.week);
        tabTitles[2] = UIUtils.getString(getActivity(), R.string.month);

        RtTitle.setPadding(0, StatusBarColorUtils.getStatusHeight(getContext()), 0, 0);

        fragments.add(new StatisticFragmentDay());
        fragments.add(new StatisticFragmentWeek());
        fragments.add(new StatisticFragmentMonth());

        // Pages are children of this fragment, as in SmartFragment: the activity's manager is busy
        // adding this fragment while the pager first fills.
        adapter =  new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);


        viewpager.setAdapter(adapter);

        // Tab entries are built from the three titles, giving three tabs for three pages.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        tablayout.setTabData(mTabEntities);

        // A limit of 3 covers the at most two neighbours any of the three pages has, so the pager
        // keeps every page alive instead of recreating them on swipes.
        viewpager.setOffscreenPageLimit(3);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is forwarded while this fragment is not attached to its activity.
        if (!isAdded()) {
            return;
        }
        if (!hidden) {
            // Only a reshow is passed on, by calling each page's onHiddenChanged(false) directly;
            // hiding is not forwarded.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onHiddenChanged(hidden);
            }

        }

    }
}
