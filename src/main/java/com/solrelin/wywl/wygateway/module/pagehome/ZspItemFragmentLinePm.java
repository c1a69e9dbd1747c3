/*
 * Shows one device's humidity, temperature and three particulate readings, grades the PM2.5 value
 * into a comfort label, and plots a single PM2.5 line chart for today, the past seven days or the
 * month. initView reads the period and the device JSON from the fragment arguments, fills the
 * readings and calls getData, which requests one PM25 series. onSuccess turns that response into
 * the shared listNum and heartList buffers, and getAxisXLables labels and draws it. EventBus
 * delivers DeviceObject updates on the main thread that refresh the readings for the same device
 * number; registration happens in initView and is undone in onDetach.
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
public class ZspItemFragmentLinePm extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_shushi)
    TextView tvShushi;
    @BindView(R.id.tv_pm1)
    TextView tvPm1;
    @BindView(R.id.tv_pm10)
    TextView tvPm10;
    @BindView(R.id.tv_pm25)
    TextView tvPm25;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;

    private VaryViewHelper varyViewHelper;
    private Context context;
    /**
     * Period from the arguments: 0 today, 1 seven days, 2 month. Any other value sets no title and
     * sends no request.
     */
    private int type;
    /**
     * Reused buffers, cleared at the start of every onSuccess so that points never pile up across
     * responses.
     */
    private List<Float> listNum = new ArrayList<>();
    private List<HeartRateBean> heartList = new ArrayList<>();
    private DeviceObject deviceObject;
    private String devicestr;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Null when no device JSON was passed, and then every live event is ignored.
     */
    private String devNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_zspitemlinepm;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // Guards against a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be present. A missing "fragment" key reads as 0, which means today.
        Bundle bundle = getArguments();
        type = bundle.getInt("fragment");//0，今日，1，七日  2，月
        devicestr = bundle.getString("device");//获取设备对象
        // The chart starts hidden but keeps its layout space.
        lineChart.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(devicestr)) {
            deviceObject = JsonUtils.parseJsonToBean(devicestr, DeviceObject.class);
            devNo=deviceObject.getDevno();
            setState(deviceObject);
            LogUtils.d("deviceObject==========" + JsonUtils.parseBeantojson(deviceObject));
        }
        // Assigned before getData, because showLoading and hideLoading dereference it.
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
        // Skips responses that arrive after detach, when resource lookups would have no activity.
        if (!isAdded()) {
            return;
        }
        listNum.clear();
        heartList.clear();
        // Only request type 45 is charted; any other type leaves both buffers empty and draws
        // nothing. Blank entries become 0, e.g. ["30","","42"] gives [30.0, 0.0, 42.0], and a
        // non-numeric entry makes parseFloat throw.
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
        }
    }

    @Override
    public void onfailed(int errCode, String errString) {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    private void getData() {
        if (type == 0) {//今天
            tvTitleChart.setText(UIUtils.getString(context, R.string.todaypm25));
            // With no device, only the title is set and no request is made.
            if (deviceObject != null) {
                myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "PM25");
            }
        } else if (type == 1) {//七天
            tvTitleChart.setText(UIUtils.getString(context, R.string.weekpm25));
            if (deviceObject != null) {
                myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "PM25");
            }
        } else if (type == 2) {//月
            tvTitleChart.setText(UIUtils.getString(context, R.string.monthpm25));
            if (deviceObject != null) {
                myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(), "PM25");
            }
        }
    }

    /**
     * 得到X轴数据列表
     */
    private void getAxisXLables(int type) {
        // The parameter is not read here; the single chart is always lineChart. Labels follow
        // this.type: 0-based indexes for today, Mon to Sun for indexes 0 to 6 of a week (later
        // indexes are dropped), and 1-based days for a month.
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
        HelloChartLineTools.setChartViewData(heartList, lineChart, getResources().getColor(R.color.themcolormain));

    }

    /**
     * Integer division truncates, so temperature 2356 shows as 23℃ and humidity 4599 as 45%RH.
     */
    private void setState(DeviceObject object) {
        //温度
        int temperature = object.getTemperature() / 100;
        //湿度
        int humidity = object.getHumidity() / 100;
        tvNum.setText(humidity + "%RH");
        tvNum2.setText(temperature + "℃");
        // The PM values are shown as received. A unit is appended only to PM2.5, so an empty PM2.5
        // shows as "ug/m³" alone.
        tvPm1.setText(object.getPM10());
        tvPm10.setText(object.getPM100());
        tvPm25.setText(object.getPM25() + "ug/m³");
        // Integer.parseInt throws on a value such as "12.5". An empty PM2.5 leaves the previous
        // label and background unchanged.
        if (!TextUtils.isEmpty(object.getPM25())) {
            int pm = Integer.parseInt(object.getPM25());

            // The grades are ≤35, 36–75, 76–115, 116–150, 151–250 and above 250. For example, pm
            // 80 matches the third branch, giving the mild text on the blue oval. The & operator
            // here evaluates both comparisons, but the result is the same as with &&.
            if (pm<=35) {
                tvShushi.setText(UIUtils.getString(context, R.string.optimal));
                tvShushi.setBackgroundResource(R.drawable.bggreen_oval);
            } else if (pm>35&pm<=75) {
                tvShushi.setText(UIUtils.getString(context, R.string.good));
                tvShushi.setBackgroundResource(R.drawable.bggreen_oval);
            } else if (pm>75&pm<=115) {
                tvShushi.setText(UIUtils.getString(context, R.string.mild));
                tvShushi.setBackgroundResource(R.drawable.bgblue_oval);
            } else if (pm>115&pm<=150) {
                tvShushi.setText(UIUtils.getString(context, R.string.moderate));
                tvShushi.setBackgroundResource(R.drawable.bgblue_oval);
            } else if (pm>150&pm<=250) {
                tvShushi.setText(UIUtils.getString(context, R.string.severe));
                tvShushi.setBackgroundResource(R.drawable.bggreen_oval);
            } else if (pm>250) {
                tvShushi.setText(UIUtils.getString(context, R.string.serious));
                tvShushi.setBackgroundResource(R.drawable.bggreen_oval);
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration from initView once the fragment detaches.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("name=========" + ZspItemFragmentLinePm.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(object));
        // Matches the device number so that events for other devices sharing the bus are ignored;
        // the chart is not redrawn.
        if (!TextUtils.isEmpty(devNo) && devNo.equals(object.getDevno()) && isAdded()) {
            setState(object);
        }
    }


}
