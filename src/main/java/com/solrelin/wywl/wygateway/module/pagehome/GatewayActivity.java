/*
 * Shows one gateway's detail page: a header with name, number, version, icon and online state,
 * above a tab strip and ViewPager that hold a controller list and a device list, or the device
 * list alone. initData reads category and devno from the launching Intent and builds the tabs and
 * fragments once. onResume asks the presenter for gateway detail; the reply reaches onSuccess,
 * which fills the header and caches dataBean. The fragments report their counts back through
 * CallBackCustom, which rewrites the tab titles and decides whether the bottom bulk-action bar
 * shows. States events from EventBus update the online badge, and the settings screen's result
 * either closes the page or renames it.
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
import android.widget.LinearLayout;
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
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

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
    @BindView(R.id.lt_bottom)
    LinearLayout ltBottom;
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_allopen)
    TextView tvAllopen;
    @BindView(R.id.tv_allclose)
    TextView tvAllclose;
    @BindView(R.id.tv_alladd)
    TextView tvAlladd;

    private ItemGatewayFragment itemGatewayFragment;
    private ItemGatewayDeviceFragment itemGatewayDeviceFragment;

    /**
     * Sized for the two-tab layout. initTab swaps in a one-element array when category does not
     * match, and every later length check reads this array to tell the two layouts apart.
     */
    private String[] tabTitles = new String[2];

    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter adapter;

    /**
     * Num0 is the controller count and Num1 the device count last reported by the fragments. Both
     * stay 0 until the first callback, so the tabs first read "(0)".
     */
    private int Num0, Num1;
    /**
     * Index of the visible tab, kept in step by both the tab listener and the pager listener. The
     * refresh target and the bottom bar both depend on it.
     */
    private int currentPosition;
    private String category, devno;
    /**
     * Rebuilt from tabTitles on every count change. It must be cleared first, or setTabData would
     * receive duplicated tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Last gateway detail from the presenter. It is null until onSuccess runs, and the EventBus
     * handler ignores events while it is null.
     */
    private GatewayDetailBean.DataBean dataBean;

    /**
     * Tags the settings screen request so onActivityResult acts only on that reply.
     */
    private static final int REQUESTCODE = 110;

    /**
     * Builds the tab strip and fragments once, from category, so category must be set first. The
     * two-tab layout puts controllers at index 0 and devices at 1; the one-tab layout has only
     * devices, at 0.
     */
    private void initTab(int num0, int num1) {
        // Two tabs are built when category occurs inside this string, for example G4S or G1S.
        // String.contains matches any substring, so this is not an exact-equality test.
        if ("G4S G1S".contains(category)) {
            tabTitles[0] = "控制器(" + num0 + ")";
            tabTitles[1] = "设备" + "(" + num1 + ")";
        } else {
            tabTitles = new String[1];
            tabTitles[0] = "设备" + "(" + num1 + ")";
        }

        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        smartTablayout.setTabData(mTabEntities);

        Bundle bundle;
        if ("G4S G1S".contains(category)) {
            // In the two-tab case this same Bundle instance becomes the arguments of both
            // fragments.
            bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("devno", devno);

            itemGatewayFragment = new ItemGatewayFragment();
            itemGatewayFragment.setArguments(bundle);
            fragments.add(itemGatewayFragment);

            itemGatewayDeviceFragment = new ItemGatewayDeviceFragment();
        } else {
            bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("devno", devno);

            itemGatewayDeviceFragment = new ItemGatewayDeviceFragment();
        }
        itemGatewayDeviceFragment.setArguments(bundle);
        fragments.add(itemGatewayDeviceFragment);


        //创建ViewPager适配器
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        homeViewpager.setAdapter(adapter);
        // Selecting a tab moves the pager. The bottom bar shows only on the device tab and only
        // when Num1 is non-zero: with two tabs, position 1 and Num1 3 give VISIBLE, while position
        // 0 gives GONE.
        smartTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                homeViewpager.setCurrentItem(position);
                if (tabTitles.length == 2) {
                    if (position == 0 || Num1 == 0) {
                        ltBottom.setVisibility(View.GONE);
                    } else {
                        ltBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (Num1 == 0) {
                        ltBottom.setVisibility(View.GONE);
                    } else {
                        ltBottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Mirrors onTabSelect for swipes, so the tab strip, currentPosition and the bottom bar
        // stay in step with the pager.
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                smartTablayout.setCurrentTab(position);
                if (tabTitles.length == 2) {
                    if (currentPosition == 0 || Num1 == 0) {
                        ltBottom.setVisibility(View.GONE);
                    } else {
                        ltBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (Num1 == 0) {
                        ltBottom.setVisibility(View.GONE);
                    } else {
                        ltBottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This fragment exists only in the two-tab layout, so the callback below can write both
        // tabTitles slots without going past the array.
        if (itemGatewayFragment != null) {
            itemGatewayFragment.setCallBackCustomListener(new CallBackCustom() {
                @Override
                public void doSomeThing0(int Num0) {
                    // The parameter shadows the field, hence the qualified assignment. The device
                    // title keeps the last known Num1.
                    GatewayActivity.this.Num0 = Num0;
                    mTabEntities.clear();

                    tabTitles[0] = "控制器(" + GatewayActivity.this.Num0 + ")";
                    tabTitles[1] = "设备(" + Num1 + ")";

                    for (int i = 0; i < tabTitles.length; i++) {
                        mTabEntities.add(new TabEntity(tabTitles[i]));
                    }
                    smartTablayout.setTabData(mTabEntities);
                }

                @Override
                public void doSomeThing1(int Num1, int contrNum) {
                }
            });
        }

        if (itemGatewayDeviceFragment != null) {
            itemGatewayDeviceFragment.setCallBackCustomListener(new CallBackCustom() {
                @Override
                public void doSomeThing0(int Num0) {
                }

                @Override
                public void doSomeThing1(int Num1, int contrNum) {
                    // Device count reported by the device fragment. contrNum decides whether
                    // add-all is offered; INVISIBLE hides it but keeps its space.
                    GatewayActivity.this.Num1 = Num1;
                    mTabEntities.clear();

                    if (contrNum == 0) {
                        tvAlladd.setVisibility(View.INVISIBLE);
                    } else {
                        tvAlladd.setVisibility(View.VISIBLE);
                    }

                    // Repeats the layout test from initTab so the titles land in the right slots
                    // of the current tabTitles array.
                    if ("G4S G1S".contains(category)) {
                        tabTitles[0] = "控制器(" + GatewayActivity.this.Num0 + ")";
                        tabTitles[1] = "设备(" + GatewayActivity.this.Num1 + ")";

                        if (currentPosition == 0 || GatewayActivity.this.Num1 == 0) {
                            ltBottom.setVisibility(View.GONE);
                        } else {
                            ltBottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tabTitles[0] = "设备(" + GatewayActivity.this.Num1 + ")";

                        if (GatewayActivity.this.Num1 != 0) {
                            ltBottom.setVisibility(View.VISIBLE);
                        } else {
                            ltBottom.setVisibility(View.GONE);
                        }
                    }

                    for (int i = 0; i < tabTitles.length; i++) {
                        mTabEntities.add(new TabEntity(tabTitles[i]));
                    }
                    smartTablayout.setTabData(mTabEntities);
                }
            });
        }
    }

    /**
     * Allows pull-to-refresh only while the app bar is fully expanded. Collapsed or partly
     * collapsed turns it off, so a pull is not taken as a refresh while the header is scrolled
     * away.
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
                    case INTERMEDIATE:
                        swiprefresh.setCanRefresh(false);
                        break;
                }
            }
        });
    }

    private void setSwipRefresh() {
        swiprefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes the visible fragment. In the one-tab layout itemGatewayFragment is
                // null, so every refresh goes to the device fragment.
                if (currentPosition == 0 && itemGatewayFragment != null) {
                    itemGatewayFragment.setSwipRefresh();
                } else {
                    itemGatewayDeviceFragment.setSwipRefresh();
                }
                // The spinner is ended straight after delegating; it does not wait for the
                // fragment's data.
                swiprefresh.complete();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_gateway;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Bulk actions go to the device fragment whatever tab is shown. The right title image
        // opens settings with this page's category and devno, and the reply is handled in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.tv_alladd:
                itemGatewayDeviceFragment.addAll();
                break;
            case R.id.tv_allopen:
                itemGatewayDeviceFragment.openAll();
                break;
            case R.id.tv_allclose:
                itemGatewayDeviceFragment.closeAll();
                break;
            case R.id.title_image_right:
                Intent intent = new Intent(this, GatewaySettingActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                UIUtils.startActivityForResult(intent, REQUESTCODE);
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
    protected void initData() {
        // Registered here, so the States subscriber below receives events from this point on.
        EventBus.getDefault().register(this);

        // Read before initTab, which branches on category.
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");

        initTab(Num0, Num1);
        setSwipRefresh();
        setAppbarLayoutListener();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);

        ViewUtils.setOnClickListeners(this, tvAllopen, tvAlladd, tvAllclose);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests gateway detail on every resume, so returning from settings reloads the header.
        // The reply arrives in onSuccess or onfailed.
        myPresenter.gatewayDetail(category, devno);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int Host_Code, Object object) {
        // 11: gateway detail request
        if (Host_Code == 11) {

            dataBean = ((GatewayDetailBean) object).getData();

            if (dataBean != null) {
                titleBar.titleMiddle.setText(dataBean.getDevName());
                tvName.setText(dataBean.getDevNo());
                // Subtitle is marketCode-version when both exist: M1 and 2.0 give M1-2.0. It is
                // the version alone when marketCode is null, and is left unchanged when version is
                // null.
                if (dataBean.getVersion() != null && dataBean.getMarketCode() != null) {
                    tvContent.setText(dataBean.getMarketCode() + "-" + dataBean.getVersion().getVersion());
                } else {
                    if (dataBean.getVersion() != null) {
                        tvContent.setText(dataBean.getVersion().getVersion());
                    }
                }
                GlideImgManager.loadImage(this, dataBean.getIcon(), ivImage);
                // A connected value of 1 means online; any other value shows offline.
                if (dataBean.getStates().getConnected() == 1) {
                    tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                    tvOnline.setText("在线");
                    tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm), null, null, null);
                } else {
                    tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                    tvOnline.setText("离线");
                    tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
                }
            } else {
                // A reply without data is shown as offline.
                tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                tvOnline.setText("离线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
            }
        }
    }

    @Override
    public void onfailed(int Host_Code, String Result) {
        UIUtils.showToast(Result);
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(States states) {
        LogUtils.d("name=========" + GatewayActivity.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(states));
        // Updates the badge only for the gateway this page shows, and only after the detail has
        // loaded.
        if (dataBean != null && states.getGatewayNo().equals(dataBean.getGatewayNo())) {
            if (states.getConnected() == 1) {
                tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                tvOnline.setText("在线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm), null, null, null);
            } else {
                tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                tvOnline.setText("离线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm), null, null, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK reply to the settings request. A true delete flag closes this page;
        // otherwise the new name goes into both the title and the cached dataBean.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {
                    finish();
                } else {
                    if (dataBean != null) {
                        dataBean.setDevName(data.getStringExtra("name"));
                    }
                    titleBar.titleMiddle.setText(data.getStringExtra("name"));
                }
            }
        }
    }
}
