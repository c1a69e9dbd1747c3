/*
 * Shows the detail screen of a mesh gateway. It reads category and devno from the launching
 * Intent, builds a single device tab backed by ItemMeshGatewayDeviceFragment, and asks
 * HomeDataPresenter for the gateway details on every onResume. A method-11 reply stores the detail
 * bean and fills the name, number, version line, icon and online label. Later States events from
 * EventBus restyle the same online label for the matching gateway. The fragment reports device
 * counts back through CallBackCustom, which rewrites the tab title, and the mesh-manager button
 * needs the stored bean, so it does nothing before the first detail reply.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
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
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.States;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.callback.CallBackCustom;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 网关详情
 */
public class GatewayMeshActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Only index 0 is ever written; it holds the single tab title and is handed to the pager
     * adapter.
     */
    private String []     tabTitles                    = new String[2];
    private CommonFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String category,devno;
    /**
     * Null until the first detail reply; both the status handler and the mesh-manager click check
     * it before use.
     */
    private GatewayDetailBean.DataBean dataBean;
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();
    /**
     * devNum is never assigned in this class, so it keeps its default 0; Num1 holds the last count
     * reported by the device fragment.
     */
    private int Num1,Num0,devNum;
    private CommonPopupWindow mMangerPop;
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
    private ItemMeshGatewayDeviceFragment itemGatewayDeviceFragment;


    /**
     * 初始化tabLayout
     */
    private void initTab(int devNum) {
        // Called from initData with devNum still 0, so the title first reads 设备(0) until the
        // fragment reports a count.
        tabTitles[0] = "设备(" + devNum + ")";
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(tabTitles[0]));
        smartTablayout.setTabData(mTabEntities);
        Bundle bundle = new Bundle();
        bundle.putString("category",category);
        bundle.putString("devno",devno);
        // The fragment gets category and devno in its arguments so it can load this gateway's
        // devices itself.
        itemGatewayDeviceFragment=new ItemMeshGatewayDeviceFragment();
        itemGatewayDeviceFragment.setArguments(bundle);
        fragments.add(itemGatewayDeviceFragment);
        // The adapter shares the fragments list and title array; every call of this method appends
        // one more fragment to that list.
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        homeViewpager.setAdapter(adapter);
        // Tab strip and pager drive each other: a tab tap moves the pager, and a page swipe
        // selects the matching tab.
        smartTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                smartTablayout.setCurrentTab(position);
            }
        });
        // The fragment reports its total through doSomeThing1, for example 5 gives the title
        // 设备(5); doSomeThing0 is ignored.
        itemGatewayDeviceFragment.setCallBackCustomListener(new CallBackCustom() {
            @Override
            public void doSomeThing0(int totalNum01) {

            }

            @Override
            public void doSomeThing1(int totalNum11, int id) {
                Num1=totalNum11;
                // CommonTabLayout takes a whole list, so the list is cleared and refilled to keep
                // exactly one tab.
                mTabEntities.clear();
                tabTitles[0] = "设备(" + Num1 + ")";
                mTabEntities.add(new TabEntity(tabTitles[0]));
                smartTablayout.setTabData(mTabEntities);
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_gateway;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                Intent intent23=new Intent(this,GatewaySettingActivity.class);
                intent23.putExtra("category",category);
                intent23.putExtra("devno",devno);
                UIUtils.startActivity(intent23);
                break;
            // The mesh MAC lives in the detail bean's devParams, so nothing opens before the
            // details have loaded.
            case R.id.meshGatewayManager:
                if(dataBean==null){
                    break;
                }
                // devParams is turned to text with toString and parsed as JSON into
                // DevParamsMeshBean; its MAC goes with devno and category to
                // GateMeshHandlerActivity.
                DevParamsMeshBean meshBean=JsonUtils.parseJsonToBean(dataBean.getDevParams().toString(),DevParamsMeshBean.class);
                startActivity(GateMeshHandlerActivity.createStartIntent(this,devno,category,meshBean.getMac()));
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without this registration onMessageEventAsync
        // receives no States events.
        EventBus.getDefault().register(this);
        category=getIntent().getStringExtra("category");
        devno=getIntent().getStringExtra("devno");
        initTab(devNum);

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        findViewById(R.id.meshGatewayManager).setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can restyle tvOnline directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(States event) {
        LogUtils.d("name========="+GatewayMeshActivity.class.getName());
        LogUtils.d("接收到数据了------"+JsonUtils.parseBeantojson(event));
        // 网关详情尚未加载时忽略状态消息
        if(dataBean!=null&&event.getGatewayNo().equals(dataBean.getGatewayNo())){
            // A connected value of 1 means online; any other value, including 0, gets the gray
            // offline style.
            if(event.getConnected() ==1){
                tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                tvOnline.setText("在线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm),null,null,null);
            }else {
                tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                tvOnline.setText("离线");
                tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm),null,null,null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData refreshes the header each time the screen comes
        // back to the foreground, such as after the settings screen closes.
        myPresenter.gatewayDetail(category,devno);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(int method, Object o) {
        switch (method){
            // Method 11 carries a GatewayDetailBean; the bean is stored even when null, so later
            // clicks and events see that no details are loaded.
            case 11:
                dataBean=((GatewayDetailBean)o).getData();
                if(dataBean!=null){
                    titleBar.titleMiddle.setText(dataBean.getDevName());
                    tvName.setText(dataBean.getDevNo());
                    // With a version object the subtitle is marketCode-version, for example
                    // A1-1.0.3; without one it falls back to the category.
                    if(dataBean.getVersion()!=null){
                        tvContent.setText(dataBean.getMarketCode() + "-" + dataBean.getVersion().getVersion());
                    }else {
                        tvContent.setText(dataBean.getCategory());
                    }
                    GlideImgManager.loadImage(this,dataBean.getIcon(),ivImage);
                    // Same rule as the EventBus handler: 1 is online, anything else is offline.
                    if(dataBean.getStates().getConnected() ==1){
                        tvOnline.setTextColor(getResources().getColor(R.color.themcolor));
                        tvOnline.setText("在线");
                        tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bgthem_line_dm),null,null,null);
                    }else {
                        tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                        tvOnline.setText("离线");
                        tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm),null,null,null);
                    }
                }else{
                    // A reply without data is shown as offline.
                    tvOnline.setTextColor(getResources().getColor(R.color.text_gray9));
                    tvOnline.setText("离线");
                    tvOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bggray_line_dm),null,null,null);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onfailed(int method, String msg) {
        // Any failure, whatever the method number, is shown as a toast of the presenter's message.
        UIUtils.showToast(msg);
    }

}
