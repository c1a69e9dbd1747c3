/*
 * Shows live readings for one meter device. initData parses the device bean passed as JSON under
 * the "data" intent extra, fills a seven-cell grid from its DeviceObject, builds six tabs and asks
 * the presenter for a snapshot history. When onSuccess receives that snapshot, it is stored and
 * drawn on the line chart, and later tab selections redraw from the same stored snapshot. While
 * the screen is alive it is registered on EventBus, so each posted DeviceObject for the same
 * device number refills the grid values in place. The grid list order must stay in step with the
 * adapter's position switch, and the tab order with the chart switch.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.HeartRateBean;
import com.solrelin.wywl.wygateway.bean.SnapShots;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.HelloChartLineTools;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterDataActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;
    private CommonAdapter<Double> adapter;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    /**
     * Reused buffer of chart points; it is cleared and refilled on every chart redraw.
     */
    private List<HeartRateBean> heartList = new ArrayList<>();
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;
    private CommonFragmentPagerAdapter pageradapter;

    @BindView(R.id.smart_tablayout)
    CommonTabLayout tablayout;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per chart tab; index i is the tab position that initLineChartView later receives.
     */
    private String[] tabTitles = new String[6];


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void initData() {
        // The caller must put the device bean JSON under "data"; deviceObject is taken from it
        // before initAdapter, which reads it.
        String jsonStr = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(jsonStr,DeviceDateBean.class);
        LogUtils.d("databean="+JsonUtils.parseBeantojson(databean));
        deviceObject = databean.getDeviceObject();
        initAdapter();
        initPagerAdapter();
        // The result comes back through onSuccess, which stores it and draws the first chart.
        myPresenter.snapshot(databean.getCategory(),databean.getDevNo());
    }



    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Grid values in a fixed order: current, voltage, power rate, temperature, leakage current,
     * power, power factor. The convert switch reads them by position, so any reordering must be
     * mirrored there and in onMessageEventAsync.
     */
    private List<Double> mDatas = new ArrayList<>();

    private DeviceObject deviceObject;
    private DeviceDateBean databean;
    /**
     * Null until the snapshot request succeeds; initLineChartView checks it, so a tab switch
     * before then draws only the trailing zero point.
     */
    private SnapShots snapShots;


    /**
     * With no DeviceObject the list stays empty and the grid shows no cells; otherwise exactly
     * seven values are added.
     */
    private void initAdapter() {
        if(deviceObject!=null){
            mDatas.clear();
            // Current and leakage current pass through intValue, so any fraction is dropped before
            // widening to Double, e.g. 12.7 becomes 12.0.
            mDatas.add(Double.valueOf(deviceObject.getElectric().intValue()));
            mDatas.add(Double.valueOf(deviceObject.getVoltage()));
            mDatas.add(Double.valueOf(deviceObject.getPowerrate()));
            mDatas.add(Double.valueOf(deviceObject.getTemperature()));
            mDatas.add(Double.valueOf(deviceObject.getLeakagecurrent().intValue()));
            mDatas.add(deviceObject.getPower());
            mDatas.add(Double.valueOf(deviceObject.getPowerfactor()));
        }

        adapter = new CommonAdapter<Double>(this, mDatas, R.layout.item_meterdata) {
            @Override
            public void convert(ViewHolder holder, Double homeDeviceData, int position) {
                String temp="";
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_dianliu);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.electric));
                        // Values under 1000 stay in mA; from 1000 up they are divided by 1000 and
                        // shown in A, so 1500 passes 1.5 to get1Double with suffix A.
                        if(homeDeviceData<1000){
                            temp = DoubleUtils.get1Double(homeDeviceData)+"mA";
                        }else{
                            temp = DoubleUtils.get1Double(homeDeviceData/1000)+"A";
                        }

                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_dianya);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.voltage));
                        temp = DoubleUtils.get1Double(homeDeviceData)+"V";
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_gonglv);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.power));
                        // Same split for power: 800 shows as W, while 2300 passes 2.3 to
                        // get1Double with suffix KW.
                        if(homeDeviceData<1000){
                            temp = DoubleUtils.get1Double(homeDeviceData)+"W";
                        }else{
                            temp = DoubleUtils.get1Double(homeDeviceData/1000)+"KW";
                        }
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_tempeter);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.temperature));
                        // The stored temperature is divided by 100, so 2530 becomes 25.3 ℃.
                        temp =  DoubleUtils.get1Double(homeDeviceData/100)+"℃";
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_lddianliu);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.loudiandianliu));
                        // Leakage current is also divided by 100 before the mA suffix, e.g. 350
                        // becomes 3.5.
                        temp =  DoubleUtils.get1Double(homeDeviceData/100)+"mA";
                        break;
                    case 5:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_dianneng);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.yougongdianneng));
                        temp = DoubleUtils.get1Double(homeDeviceData)+"kW·h";
                        break;
                    case 6:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.meter_glyinshu);
                        holder.setText(R.id.tv_name, getResources().getString(R.string.glyinshu));
                        // Power factor is divided by 1000 and formatted by get3Double with no
                        // unit, so 950 passes 0.95.
                        temp = DoubleUtils.get3Double(homeDeviceData/1000)+"";
                        break;
                    // A position past 6 returns before tv_num is set, leaving that cell's number
                    // text unchanged.
                    default:
                        return;
                }
                holder.setText(R.id.tv_num,temp);
            }

        };
        gridView.setAdapter(adapter);
    }


    /**
     * Rebuilds heartList for the series at tab index page (0 to 5) and hands it to the chart
     * helper; any other value leaves only the trailing zero point.
     */
    private void initLineChartView(int page) {

        heartList.clear();
        switch (page){
            case 0:
                // 电流
                tvTitleChart.setText("电流 mA");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getElectric()!=null) {
                    int templist = snapShots.getData().getElectric().size();
                    for (int j = 0; j < templist; j++) {
                        // Reads the series from its last index down, so j = 0 takes index size-1;
                        // with 3 samples the plotted order is index 2, 1, 0. The time list is read
                        // at the same index so each value keeps its timestamp, and it must be at
                        // least as long as the value list.
                        HeartRateBean tempodel = new HeartRateBean(snapShots.getData().getElectric().get(templist - 1 - j), TimeUtil.getHMS(snapShots.getData().getTime().get(templist-1-j)));
                        heartList.add(j, tempodel);
                    }
                }
                break;
            case 1:
                // 电压
                tvTitleChart.setText("电压 V");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getVoltage()!=null) {
                    int templist1 = snapShots.getData().getVoltage().size();
                    for (int j1 = 0; j1 < templist1; j1++) {
                        HeartRateBean tempodel1 = new HeartRateBean(snapShots.getData().getVoltage().get(templist1 - 1 - j1), TimeUtil.getHMS(snapShots.getData().getTime().get(templist1-1-j1)));
                        heartList.add(j1, tempodel1);
                    }
                }
                LogUtils.d("电压值:="+JsonUtils.parseBeantojson(heartList));
                break;
            case 2:
                // 功率
                tvTitleChart.setText("功率 W");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getPowerrate()!=null) {
                    int templist2 = snapShots.getData().getPowerrate().size();
                    for (int j2 = 0; j2 < templist2; j2++) {
                        HeartRateBean tempodel2 = new HeartRateBean(snapShots.getData().getPowerrate().get(templist2 - 1 - j2), TimeUtil.getHMS(snapShots.getData().getTime().get(templist2 - 1 - j2)));
                        heartList.add(j2, tempodel2);
                    }
                }
                break;
            case 3:
                tvTitleChart.setText("温度 ℃");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getTemperature()!=null) {
                    int templist3 = snapShots.getData().getTemperature().size();
                    for (int j3 = 0; j3 < templist3; j3++) {
                        // Temperature samples are cast to float and divided by 100, matching the
                        // grid scaling: 2530 plots as 25.3.
                        HeartRateBean tempodel3 = new HeartRateBean(((float)snapShots.getData().getTemperature().get(templist3 - 1 - j3))/100, TimeUtil.getHMS(snapShots.getData().getTime().get(templist3 - 1 - j3)));
                        heartList.add(j3, tempodel3);
                    }
                }
                break;
            case 4:
                tvTitleChart.setText("漏电电流 mA");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getLeakagecurrent()!=null) {
                    int templist4 = snapShots.getData().getLeakagecurrent().size();
                    for (int j4 = 0; j4 < templist4; j4++) {
                        // Leakage samples get the same divide-by-100 as the grid cell.
                        HeartRateBean tempodel4 = new HeartRateBean(((float)snapShots.getData().getLeakagecurrent().get(templist4 - 1 - j4))/100, TimeUtil.getHMS(snapShots.getData().getTime().get(templist4 - 1 - j4)));
                        heartList.add(j4, tempodel4);
                    }
                }
                break;
            case 5:

                tvTitleChart.setText("有功电能 kW·h");
                if (snapShots!=null&&snapShots.getData()!=null&&snapShots.getData().getPower()!=null) {
                    int templist5 = snapShots.getData().getPower().size();
                    for (int j5 = 0; j5 < templist5; j5++) {
                        HeartRateBean tempodel5 = new HeartRateBean(snapShots.getData().getPower().get(templist5 - 1 - j5), TimeUtil.getHMS(snapShots.getData().getTime().get(templist5 - 1 - j5)));
                        heartList.add(j5, tempodel5);
                    }
                }
                break;
        }



        // A zero-valued point with an empty label is appended after the samples, so the chart
        // helper always gets at least one point even when the snapshot or the chosen series is
        // missing.
        heartList.add(heartList.size(), new HeartRateBean(0.0f, ""));
        HelloChartLineTools.setChartViewDataScroll(heartList, lineChart, getResources().getColor(R.color.themcolormain));

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_meterdata;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy; without it the Subscribe
        // method below would never be called.
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.celiangshuju));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and delivering updates after it
        // is destroyed.
        EventBus.getDefault().unregister(this);

    }

    private void initPagerAdapter() {
        // The tab titles reuse the string resources of the first six grid cells; power factor has
        // no tab or chart.
        tabTitles[0] = UIUtils.getString(MeterDataActivity.this,R.string.electric);
        tabTitles[1] = UIUtils.getString(MeterDataActivity.this,R.string.voltage);
        tabTitles[2] = UIUtils.getString(MeterDataActivity.this,R.string.power);
        tabTitles[3] = UIUtils.getString(MeterDataActivity.this,R.string.temperature);
        tabTitles[4] = UIUtils.getString(MeterDataActivity.this,R.string.loudiandianliu);
        tabTitles[5] = UIUtils.getString(MeterDataActivity.this,R.string.yougongdianneng);


        // Each tab gets a MeterDataItemFragment whose arguments carry its title under "title",
        // which the fragment reads in initView.
        for (int i = 0;i<tabTitles.length;i++){

            Bundle bundle = new Bundle();
            bundle.putString("title",tabTitles[i]);
            bundle.putString("data","data");
            MeterDataItemFragment fragment = new MeterDataItemFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pageradapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }

        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The selected tab position picks the series in initLineChartView, so the title
                // order above must match that switch's cases.
                initLineChartView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    @Override
    public void onfailed(int errorCode, String errorMessage) {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only request code 97 is handled; the snapshot is kept for later tab switches and the
        // first series is drawn at once.
        if (requestCode==97){
            snapShots = (SnapShots)data;
            initLineChartView(0);
        }

    }

    /**
     * Runs on the main thread because it touches the adapter. A device matches when its number
     * equals this screen's devNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        // equals is called on the posted device's number, so that number must not be null; events
        // for other devices change nothing.
        if(deviceObject.getDevno().equals(databean.getDevNo())){
            // Values are re-added in the same order as initAdapter, since the convert switch
            // formats cells by position; notifyDataSetChanged then redraws the grid.
            mDatas.clear();
            mDatas.add(Double.valueOf(deviceObject.getElectric().intValue()));
            mDatas.add(Double.valueOf(deviceObject.getVoltage()));
            mDatas.add(Double.valueOf(deviceObject.getPowerrate()));
            mDatas.add(Double.valueOf(deviceObject.getTemperature()));
            mDatas.add(Double.valueOf(deviceObject.getLeakagecurrent().intValue()));
            mDatas.add(deviceObject.getPower());
            mDatas.add(Double.valueOf(deviceObject.getPowerfactor()));
            adapter.notifyDataSetChanged();
        }
    }

}
