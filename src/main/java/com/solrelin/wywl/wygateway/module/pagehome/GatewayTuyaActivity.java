/*
 * Shows one gateway's detail screen: the header shows its name, number, icon and online state, and
 * one pager tab holds a device-list fragment. initData reads the category and devno extras, builds
 * the tab and fragment, and wires the app-bar and pull-to-refresh listeners. Each onResume asks
 * the presenter for the gateway detail, and onSuccess fills the header from the response and keeps
 * it in dataBean. Later online or offline States events from EventBus, and name or delete results
 * from GatewaySettingActivity, update or close the screen. EventBus registration in initData is
 * paired with unregistration in onDestroy.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.States;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.callback.AppBarLayoutStateChangeListener;
import com.solrelin.wywl.wygateway.callback.CallBackCustom;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayTuyaActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout smartTablayout;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    /**
     * Titles handed to the pager adapter; only slot 0, the device tab label, is written in this
     * class.
     */
    private String[] tabTitles = new String[2];
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonFragmentPagerAdapter adapter;
    /**
     * Last gateway detail from onSuccess; null until the first response with data, and used to
     * match EventBus updates to this gateway.
     */
    private GatewayDetailBean.DataBean dataBean;
    private ItemTuyaGatewayDeviceFragment itemGatewayDeviceFragment;
    private String category;
    private String devno;
    /**
     * Num1 keeps the latest device count reported by the fragment callback.
     */
    private int Num0, Num1;
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private static final int REQUESTCODE = 1;


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_gateway;
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // The right title icon opens the settings screen for the same gateway; its result comes
        // back through onActivityResult with REQUESTCODE.
        if (view.getId() == R.id.title_image_right) {
            Intent intent = new Intent(this, GatewaySettingActivity.class);
            intent.putExtra("category", category);
            intent.putExtra("devno", devno);
            UIUtils.startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        // category and devno must be read before initTab, because initTab copies them into the
        // fragment's arguments.
        EventBus.getDefault().register(this);
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // devNum is never assigned in this class, so it is 0 here and the tab first reads 设备(0)
        // until the fragment reports a count.
        initTab(devNum);
        setAppbarLayoutListener();
        setSwipRefresh();
    }

    private int devNum;


    /**
     * Builds a single tab and a single device fragment, then links tab and pager both ways: a tap
     * on a tab moves the pager, and a swipe selects the tab.
     */
    private void initTab(int devnum) {
        tabTitles[0] = "设备(" + devnum + ")";
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(tabTitles[0]));
        // setTabData takes the whole entity list, which is why the list is cleared and refilled
        // before each call.
        smartTablayout.setTabData(mTabEntities);
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("devno", devno);
        // The fragment gets the same category and devno as this activity, so it lists devices of
        // this gateway.
        itemGatewayDeviceFragment = new ItemTuyaGatewayDeviceFragment();
        itemGatewayDeviceFragment.setArguments(bundle);
        fragments.add(itemGatewayDeviceFragment);
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        homeViewpager.setAdapter(adapter);
        smartTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //监听ViewPager的改变
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                smartTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The fragment reports counts through this callback; only doSomeThing1 acts, and it uses
        // its first argument, e.g. num = 5 relabels the tab 设备(5).
        itemGatewayDeviceFragment.setCallBackCustomListener(new CallBackCustom() {
            @Override
            public void doSomeThing0(int num) {

            }

            @Override
            public void doSomeThing1(int num, int num1) {
                Num1 = num;
                // The list is rebuilt before setTabData because that call replaces all tabs at
                // once.
                mTabEntities.clear();
                tabTitles[0] = "设备(" + Num1 + ")";
                mTabEntities.add(new TabEntity(tabTitles[0]));
                smartTablayout.setTabData(mTabEntities);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the code then reads extras from data without a
        // null check, so the settings screen must return an Intent with OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    boolean isdelete = data.getBooleanExtra("delete", false);
                    // delete = true means the gateway was removed, so this screen closes.
                    // Otherwise the "name" extra replaces the title, and also the name in dataBean
                    // once an earlier detail response has set it.
                    if (isdelete) {
                        finish();
                    } else {
                        String name = data.getStringExtra("name");
                        if (dataBean != null) {
                            dataBean.setDevName(name);
                        }
                        titleBar.titleMiddle.setText(name);
                    }
                    break;
            }
        }
    }


    /**
     * The detail is fetched on every resume, so the header is reloaded after returning from the
     * settings screen as well as on first show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myPresenter.gatewayDetail(category, devno);
    }


    /**
     * Only response type 11, the gateway detail, is handled; other types are ignored.
     */
    @Override
    public void onSuccess(int types, Object object) {
        switch (types) {
            case 11:
                // The cast assumes a type 11 response always carries a GatewayDetailBean.
                dataBean = ((GatewayDetailBean) object).getData();
                if (dataBean != null) {
                    titleBar.titleMiddle.setText(dataBean.getDevName());
                    tvName.setText(dataBean.getDevNo());
                    GlideImgManager.loadImage(this, dataBean.getIcon(), ivImage);
                    // Connected value 1 shows 在线 in the theme color; any other value shows 离线 in
                    // gray. getStates() is dereferenced without a null check.
                    if (dataBean.getStates().getConnected() == 1) {// 在线
                        tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                        tvOnline.setText("在线");
                        tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm), null, null, null);
                    } else {// 离线
                        tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvOnline.setText("离线");
                        tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
                    }
                } else {
                    tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                    tvOnline.setText("离线");
                    tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
                }
                break;
        }
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded; both collapsed and
     * partly collapsed states turn it off, so a downward drag scrolls the header first.
     */
    private void setAppbarLayoutListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        swiprefresh.setCanRefresh(true);
                        break;
                    case COLLAPSED:
                        swiprefresh.setCanRefresh(false);
                        break;
                    case INTERMEDIATE:
                        swiprefresh.setCanRefresh(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onfailed(int types, String msg) {
        UIUtils.showToast(msg);
    }

    private void setSwipRefresh() {
        // A refresh asks the fragment to reload, then completes the indicator at once; the
        // indicator does not wait for the fragment's load.
        swiprefresh.setRefreshListener(new RefreshListener() {//刷新数据
            @Override
            public void onRefresh() {
                itemGatewayDeviceFragment.setSwipRefresh();
                swiprefresh.complete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initData, so no further States events
        // reach this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery runs this handler on the UI thread, which the view updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onMessageEventAsync(States bean) {
        LogUtils.d("name=========" + GatewayTuyaActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(bean));
        // Events for other gateways, or arriving before dataBean is loaded, are ignored. The event
        // must carry a gateway number.
        if (dataBean != null && bean.getGatewayNo().equals(dataBean.getGatewayNo())) {
            // Uses the same 1 means online rule and the same styling as onSuccess, so both paths
            // render one state the same way.
            if (bean.getConnected() == 1) {// 在线
                tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                tvOnline.setText("在线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm), null, null, null);
            } else {// 离线
                tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                tvOnline.setText("离线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
            }

        }
    }


}
