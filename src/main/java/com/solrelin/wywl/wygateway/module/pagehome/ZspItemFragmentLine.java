/*
 * Shows one device's current temperature and humidity and plots two line charts of its temperature
 * and humidity statistics for today, the past seven days or the month. initView reads the period
 * and the device JSON from the fragment arguments, fills the readings and calls getData, which
 * asks the presenter for both series. Each onSuccess rebuilds the shared listNum and heartList
 * buffers from one response, and getAxisXLables labels the points by period and draws into the
 * chart chosen by request type. EventBus delivers DeviceObject updates on the main thread that
 * refresh the readings for the same device number; registration happens in initView and is undone
 * in onDetach.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.HeartRateBean;
import com.solrelin.wywl.wygateway.bean.ZSPDevicestates;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.HelloChartLineTools;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//显示时间和折线图
public class ZspItemFragmentLine extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.line_chart2)
    LineChartView lineChart2;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    @BindView(R.id.tv_haspeople2)
    TextView tvHaspeople2;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_descripe3)
    TextView tvDescripe3;
    @BindView(R.id.tv_descripe4)
    TextView tvDescripe4;
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;
    @BindView(R.id.tv_title_chart2)
    TextView tvTitleChart2;

    private VaryViewHelper varyViewHelper;
    private Context context;
    /**
     * Period from the arguments: 0 today, 1 seven days, 2 month. Any other value sets no chart
     * titles and sends no request.
     */
    private int type;
    /**
     * Scratch buffers shared by every response. onSuccess clears both first, so a later response
     * replaces the earlier data instead of being appended to it.
     */
    private List<Float> listNum = new ArrayList<>();
    private List<HeartRateBean> heartList = new ArrayList<>();
    private DeviceObject deviceObject;
    private String devicestr;
    @BindView(R.id.tv_haspeople)
    TextView tvHaspeople;
    @BindView(R.id.tv_descripe1)
    TextView tvDescripe1;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_descripe2)
    TextView tvDescripe2;
    /**
     * Device number of the argument device. It stays null when no device JSON was passed, and then
     * onMessageEventAsync ignores every event.
     */
    private String devNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_zspitemline;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be set, or this dereferences null. getInt returns 0 when "fragment" is
        // absent, so a missing key behaves as today.
        Bundle bundle = getArguments();
        type = bundle.getInt("fragment");//0，今日，1，七日  2，月
        devicestr = bundle.getString("device");//获取设备对象
        // Both charts start hidden; INVISIBLE keeps their layout space.
        lineChart.setVisibility(View.INVISIBLE);
        lineChart2.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(devicestr)) {
            deviceObject = JsonUtils.parseJsonToBean(devicestr, DeviceObject.class);
            // Cached so that live events can be matched to this device.
            devNo=deviceObject.getDevno();
            setState(deviceObject);
            LogUtils.d("deviceObject==========" + JsonUtils.parseBeantojson(deviceObject));
        }
        // Built before getData, because showLoading and hideLoading dereference the helper.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), ltContainer, null);
        getData();
    }

    @Override
    public void showLoading() {
        varyViewHelper.showLoadingView();
    }

    @Override
    public void hideLoading() {
        varyViewHelper.showDataView();
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        // A response can arrive after the fragment is detached, and getResources and getString
        // would then have no activity to use.
        if (!isAdded()) {
            return;
        }
        listNum.clear();
        heartList.clear();
        // Request type 45 fills the first chart and 46 the second; any other type only clears the
        // buffers. Blank entries become 0 so that each value stays at its index, e.g.
        // ["21.5","","23"] gives [21.5, 0.0, 23.0]. A non-numeric entry makes Float.parseFloat
        // throw NumberFormatException.
        if (requestType == 45) {
            ZSPDevicestates zspDevicestates = (ZSPDevicestates) data;
            for (int i = 0; i < zspDevicestates.getData().size(); i++) {
                float temp;
                if (!TextUtils.isEmpty(zspDevicestates.getData().get(i))) {
                    temp = Float.parseFloat(zspDevicestates.getData().get(i));
                    listNum.add(temp);
                } else {
                    listNum.add(0f);
                }
            }
            getAxisXLables(0);
        } else if (requestType == 46) {
            ZSPDevicestates zspDevicestates = (ZSPDevicestates) data;
            float temp2;
            for (int i = 0; i < zspDevicestates.getData().size(); i++) {
                if (!TextUtils.isEmpty(zspDevicestates.getData().get(i))) {
                    temp2 = Float.parseFloat(zspDevicestates.getData().get(i));
                    listNum.add(temp2);
                } else {
                    listNum.add(0f);
                }
            }
            if (isAdded()) {
                getAxisXLables(1);
            }
        }
    }

    @Override
    public void onfailed(int errCode, String errString) {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Both series are requested back to back and each response redraws only its own chart, so the
     * order of arrival does not matter. The titles are set even when deviceObject is null.
     */
    private void getData() {
        if (type == 0) {//今天
            tvTitleChart.setText(UIUtils.getString(context, R.string.todaytemperaturedata));
            tvTitleChart2.setText(UIUtils.getString(context, R.string.todayhumiditydata));
            if (deviceObject != null) {
                //温度
                myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "temperature");
                myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "humidity");
            }
        } else if (type == 1) {//七天
            tvTitleChart.setText(UIUtils.getString(context, R.string.weektemperaturedata));
            tvTitleChart2.setText(UIUtils.getString(context, R.string.weekhumiditydata));
            if (deviceObject != null) {
                myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "temperature");
                myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "humidity");
            }
        } else if (type == 2) {//月
            tvTitleChart.setText(UIUtils.getString(context, R.string.monthtemperaturedata));
            tvTitleChart2.setText(UIUtils.getString(context, R.string.monthhumiditydata));
            if (deviceObject != null) {
                myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "temperature");
                myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "humidity");
            }
        }
    }

    /**
     * 得到X轴数据列表
     * //type=0,画第一个图表；否则画第二个图表
     */
    private void getAxisXLables(int type) {
        // The parameter type picks the target chart (0 the first, anything else the second), while
        // this.type picks the labels. Today labels points by 0-based index. Week maps indexes 0 to
        // 6 to Mon through Sun and adds no point for index 7 or higher. Month labels days from 1,
        // e.g. three values give "1", "2", "3".
        if (this.type == 0) {
            for (int i = 0; i < listNum.size(); i++) {
                heartList.add(new HeartRateBean(listNum.get(i), i + ""));
            }
        } else if (this.type == 1) {
            for (int i = 0; i < listNum.size(); i++) {
                switch (i) {
                    case 0:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Mon)));
                        break;
                    case 1:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Tue)));
                        break;
                    case 2:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Wed)));
                        break;
                    case 3:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Thu)));
                        break;
                    case 4:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Fri)));
                        break;
                    case 5:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Sat)));
                        break;
                    case 6:
                        heartList.add(new HeartRateBean(listNum.get(i), UIUtils.getString(context, R.string.Sun)));
                        break;
                }
            }
        } else if (this.type == 2) {
            for (int i = 0; i < listNum.size(); i++) {
                heartList.add(new HeartRateBean(listNum.get(i), (i + 1) + ""));
            }
        }
        // Each chart is drawn in its own color.
        if (type == 0) {
            HelloChartLineTools.setChartViewData(heartList, lineChart, getResources().getColor(R.color.themcolormain));

        } else {
            HelloChartLineTools.setChartViewData(heartList, lineChart2, getResources().getColor(R.color.bg_fdq844));

        }

    }

    /**
     * Raw values are divided by 100 and rounded half up: temperature 2356 gives 23.56, shown as
     * 24℃, and humidity 4549 gives 45.49, shown as 45%.
     */
    private void setState(DeviceObject object) {
        //温度
        int temperature = (int) Math.round(((double) object.getTemperature()) / 100);
        //湿度
        int humidity = (int) Math.round((double) object.getHumidity() / 100);
        tvHaspeople.setText(temperature + "℃");
        tvNum.setText(humidity + "%");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in initView, so events stop reaching the fragment once it
        // is detached.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + ZspItemFragmentLine.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        // Only events for this device number, arriving while the fragment is attached, update the
        // readings. The charts are not redrawn.
        if (!TextUtils.isEmpty(devNo) && devNo.equals(object.getDevno()) && isAdded()) {
            setState(object);
        }
    }


}
