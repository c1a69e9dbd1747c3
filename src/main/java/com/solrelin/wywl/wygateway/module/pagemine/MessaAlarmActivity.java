/*
 * Three-tab screen that pages between a notification list, an alarm list and an alarm log, each a
 * fragment in a ViewPager. The ViewPager is kept in step with a CommonTabLayout. initView fills
 * the tab titles and wires the back button. initData builds the fragments, adapter and tab
 * entities, links the two widgets in both directions, and opens on the third tab when the intent's
 * "type" extra is 1. The presenter callbacks are empty, so this activity loads no data itself.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MessaAlarmActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.rbt_back)
    RadioButton rbtBack;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private NotifyItemFragment notifyItemFragment;
    private AlarmItemFragment smartScenesFragment;
    private AlarmLogItemFragment smartLinkFragment;
    private CommonFragmentPagerAdapter adapter;
    /**
     * One title per fragment, three in all. The titles are filled in initView and read by
     * setTabListener for both the tab labels and the adapter, so they must be set before
     * setTabListener runs.
     */
    private String[] tabTitles = new String[3];
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Value of the "type" extra: 0 when the extra is absent, and only 1 changes the starting tab.
     */
    private int TYPE;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_messagealarm;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initData() {
        TYPE = getIntent().getIntExtra("type", 0);
        setTabListener();
        // Index 2 is the third, log, page. This runs after setTabListener, so the adapter and tab
        // data already exist when both widgets are moved.
        if (TYPE == 1) {
            tablayout.setCurrentTab(2);
            viewpager.setCurrentItem(2);
        }
    }

    @Override
    protected void initView() {
        tabTitles[0] = UIUtils.getString(this, R.string.string_tell);
        tabTitles[1] = UIUtils.getString(this, R.string.string_yjtx);
        tabTitles[2] = UIUtils.getString(this, R.string.string_log);
        // The back button is the only view registered here; its case in onChildClick2 finishes the
        // activity.
        ViewUtils.setOnClickListeners(this, rbtBack);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.rbt_back:
                finish();
                break;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onfailed(int code, String failed) {

    }

    @Override
    public void onSuccess(int type, Object object) {

    }

    private void setTabListener() {
        // Clearing first keeps the list at exactly three fragments, in the same order as
        // tabTitles.
        fragments.clear();
        notifyItemFragment = new NotifyItemFragment();
        smartScenesFragment = new AlarmItemFragment();
        smartLinkFragment = new AlarmLogItemFragment();
        fragments.add(notifyItemFragment);
        fragments.add(smartScenesFragment);
        fragments.add(smartLinkFragment);
        // The adapter gets the fragments and the titles in matching order, so page i is shown
        // under title i.
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        // One TabEntity per title, so the tab count equals the page count, and an index means the
        // same page in both widgets.
        tablayout.setTabData(mTabEntities);
        //设置Indicator宽度
        tablayout.setIndicatorWidth(UIUtils.dip2px(11));
        //tablayout选项点击事件
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewpager切换监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab indicator, so each widget mirrors the other whichever one
                // the user touches.
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
