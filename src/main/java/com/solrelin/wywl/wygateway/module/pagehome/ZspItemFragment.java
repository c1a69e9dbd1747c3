/*
 * Shows one device's statistics for one time span (today, this week or this month) and keeps its
 * status line current. initView reads the span and a JSON device from the fragment arguments, and
 * getData asks the presenter for statistics. The answer comes back through onSuccess with flag 45.
 * Its text values become floats in listNum, which both setTextState (for the total) and
 * getAxisXLables (for the chart points) read. EventBus DeviceObject events with the same device
 * number refresh the status texts live without redrawing the chart.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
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

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MVP view for HomeDataPresenter and as an EventBus subscriber. The presenter comes
 * from initPresenter and is reached through the inherited myPresenter field.
 */
public class ZspItemFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Column chart used for every category except "ZSL". It starts INVISIBLE in initView and
     * becomes visible only when setTextState runs for a non-"ZSL" device.
     */
    @BindView(R.id.colum_chart)
    ColumnChartView chart;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_descripe1)
    TextView tvDescripe1;
    @BindView(R.id.tv_descripe2)
    TextView tvDescripe2;
    @BindView(R.id.tv_haspeople)
    TextView tvHaspeople;
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;
    /**
     * Line chart used only for category "ZSL". setTextState switches between it and the column
     * chart so that only one of them shows.
     */
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    /**
     * Region that varyViewHelper switches between its loading view and the real content.
     */
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    /**
     * Badge shown only by the "ZSL" branch of setState, where it holds a brightness band. Other
     * categories leave it as the layout defines it.
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Parsed once from the "device" argument. It stays null when that argument is empty, and then
     * getData sends no request.
     */
    private DeviceObject deviceObject;
    private String devicestr;
    /**
     * Read from the "fragment" argument. It picks the request method, the x-axis labels and the
     * captions. A value outside 0..2 matches no switch branch, so nothing is requested.
     */
    private int type;//0:今天,1：本周 2：本月
    private Context context;
    /**
     * Device number used to filter EventBus events. It stays null when no device argument was
     * given, and then every event is ignored.
     */
    private String devNo;
    /**
     * Chart points built from listNum, one per value, each labelled according to type.
     */
    private List<HeartRateBean> heartList=new ArrayList<>();
    private VaryViewHelper varyViewHelper;
    /**
     * Values from the statistics response in order. Empty entries are stored as 0 so that
     * positions still line up with the axis labels.
     */
    private List<Float> listNum=new ArrayList<>();
    /**
     * Integer total of listNum, recomputed by setTextState and shown with the "times" text for
     * non-"ZSL" devices.
     */
    private int ALLNUM;

    @Override
    protected int getLayoutId() {
        // Layout that holds both charts, the summary texts and ltContainer.
        return R.layout.activity_homepage_zspitem;
    }

    @Override
    protected void initView() {
     // Kept so that later callbacks can resolve string resources through UIUtils.
     context = getActivity();
        // Registration is paired with unregister in onDestroy. The two must stay in these
        // lifecycle callbacks so that every registration is undone exactly once. A recreated view
        // runs initView again while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment must be created with an arguments bundle. Bundle.getInt returns 0 (today)
        // when the "fragment" key is missing.
        type = getArguments().getInt("fragment");
        devicestr = getArguments().getString("device");
        // Zoom is turned off so the fixed axis stays readable. The chart is hidden until a
        // response arrives and setTextState shows the right chart.
        chart.setZoomEnabled(false);
        chart.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(devicestr)) {
            // The device number is cached right away because onMessageEventAsync compares incoming
            // events against it.
            deviceObject = JsonUtils.parseJsonToBean(devicestr, DeviceObject.class);
            devNo = deviceObject.getDevno();
            LogUtils.d("deviceObject==========" + JsonUtils.parseBeantojson(deviceObject));
        }

        // The helper is built before getData. showLoading and hideLoading use it as soon as the
        // presenter starts a request.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), ltContainer, null);
        // Starts the single statistics request. The result arrives asynchronously in onSuccess.
        getData();

    }

    /**
     * Turns listNum into labelled points and draws them. For type 0 the labels are indexes from
     * "0". For type 1 they are weekday names for indexes 0 to 6. For type 2 they are 1-based day
     * numbers. For example, month values [2, 0, 5] give the points (2,"1"), (0,"2") and (5,"3").
     */
    private void getAxisXLables() {
        switch (type) {
            case 0:
                // Index labels start at zero, so the first value is labelled "0".
                for (int i = 0; i < listNum.size(); i++) {
                    heartList.add(new HeartRateBean(listNum.get(i), i + ""));
                }
                break;
            case 1:
                // Only indexes 0 to 6 have a weekday branch. Any value past the seventh gets no
                // point.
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
                break;
            case 2:
                // Labels are 1-based here, unlike type 0, so the first value is labelled "1".
                for (int i = 0; i < listNum.size(); i++) {
                    heartList.add(new HeartRateBean(listNum.get(i), (i + 1) + ""));
                }
                break;
        }
        LogUtils.d("heartList=" + heartList.size());
        // getResources needs the fragment to be attached, so nothing is drawn once it has been
        // detached.
        if (isAdded()) {
            // The choice must match the visibility set in setTextState. "ZSL" data goes to the
            // line chart and every other category to the column chart.
            if(deviceObject.getCategory().equals("ZSL")){
                HelloChartLineTools.setChartViewData(heartList, lineChart, getResources().getColor(R.color.themcolormain));
            }else{
                HelloChartLineTools.setColumChartViewData(heartList, chart, getResources().getColor(R.color.themcolormain));
            }
        }
    }

    /**
     * Picks the presenter method by type (day, week or month) and the metric by category:
     * "brightness" for "ZSL", "sos" for "ZSR" and "state" for any other. The home id is read from
     * the static HomePageFragment.HOOMID, so it must be set before this fragment loads.
     */
    private void getData() {

        switch (type) {
            case 0:
                // With no device argument nothing is requested, and the chart stays hidden.
                if (deviceObject != null){
                    if (deviceObject.getCategory().equals("ZSL")) {
                        myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"brightness");
                    } else if (deviceObject.getCategory().equals("ZSR")) {
                        myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"sos");
                    } else {
                        myPresenter.deviceStatistics(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"state");
                    }
                }
                break;
            case 1:
                if (deviceObject != null){
                    if (deviceObject.getCategory().equals("ZSL")) {
                        myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"brightness");
                    } else if (deviceObject.getCategory().equals("ZSR")) {
                        myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"sos");
                    } else {
                        myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"state");
                    }
                }
                break;
            case 2:
                if (deviceObject != null){
                    if (deviceObject.getCategory().equals("ZSL")) {
                        myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"brightness");
                    } else if (deviceObject.getCategory().equals("ZSR")) {
                        myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"sos");
                    } else {
                        myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, deviceObject.getCategory(), deviceObject.getDevno(),"state");
                    }
                }
                break;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter keeps this view so it can call back showLoading, hideLoading, onSuccess
        // and onfailed.
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
        // Replaces the content of ltContainer with the helper's loading view.
        varyViewHelper.showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Restores the real content of ltContainer once the request ends.
        varyViewHelper.showDataView();
    }

    @Override
    public void onSuccess(int flag, Object data) {
        // A response can arrive after the fragment has left its activity, when views and resources
        // can no longer be used, so it is dropped.
        if (!isAdded())
            return;
        // 统计数据返回
        if (flag == 45) {
            // The cast relies on flag 45 always carrying a ZSPDevicestates.
            ZSPDevicestates zspDevicestates = (ZSPDevicestates) data;
            for (int i = 0; i < zspDevicestates.getData().size(); i++) {
                // TextUtils.isEmpty treats null and "" alike, so both become 0. Any other entry
                // must be numeric text, because Float.parseFloat throws NumberFormatException
                // otherwise.
                if(!TextUtils.isEmpty(zspDevicestates.getData().get(i))){
                    Float num=Float.parseFloat(zspDevicestates.getData().get(i));
                    listNum.add(num);
                }else{
                    listNum.add(0f);
                }
            }

            // An empty data list leaves the chart hidden and the captions unset.
            if (listNum != null && listNum.size() > 0) {
                // setTextState runs first so the right chart is made visible before getAxisXLables
                // fills it.
                setTextState(deviceObject);
                getAxisXLables();
            }
        }
    }

    @Override
    public void onfailed(int flag, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. Without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 在主线程中进行
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject event) {
        // Runs on the main thread, so the views below can be touched directly.
        LogUtils.d("name=========" + ZspItemFragment.class.getName());
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(event));
        // Only events for this fragment's device are used. Events for other devices are ignored.
        if (!TextUtils.isEmpty(devNo) && devNo.equals(event.getDevno())) {
            if (isAdded()) {
                // Uses the event's category, state and brightness, but sums the listNum already
                // stored, so the total stays the same and the chart is not redrawn.
                setTextState(event);
            }
        }
    }

    /**
     * Fills the headline number and picks the chart, then delegates the captions to setState. For
     * "ZSL" the headline is the current brightness with " lux". For other categories it is the
     * period total with the "times" text. For "ZSR", setState later replaces that headline with
     * yes or no.
     */
    private void setTextState(DeviceObject deviceObject) {
        // The total is reset first so that repeated calls, such as one per EventBus event, do not
        // pile up.
        ALLNUM=0;
        for (int i = 0; i <listNum.size() ; i++) {
            // The running total is cast to int at every step, so fractions are dropped as it goes.
            // For example, values 1.5 and 1.5 give (int)1.5 = 1 and then (int)2.5 = 2, so the
            // result is 2 rather than 3.
            ALLNUM=(int)((float)ALLNUM+listNum.get(i));

        }
        if (deviceObject.getCategory().equals("ZSL")) {
            lineChart.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            tvNum.setText(deviceObject.getBrightness()+" lux");
        }else {
           lineChart.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
            tvNum.setText(ALLNUM + UIUtils.getString(context, R.string.times));
        }
        setState(deviceObject);
    }

    /**
     * Sets the status text from the device's state (0 or not 0) and the two captions from type,
     * with one switch branch per category. A null device changes nothing.
     */
    private void setState(DeviceObject deviceObject) {
        if (deviceObject != null) {
            switch (deviceObject.getCategory()) {
                // "ZSG", "ZSS", "ZS1" and the default branch all use normal or abnormal for the
                // state and the alarm captions.
                case "ZSG":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.normal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.abnormal));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber));
                            break;
                    }
                    break;
                // For "ZSP", state 0 shows the no-people text and any other state shows the
                // have-people text, with action captions.
                case "ZSP":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.nopeople));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.havepeople));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayactions));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayactionsdata));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekactions));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekactionsdata));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthactions));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthactionsdata));
                            break;
                    }
                    break;
                case "ZSS":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.normal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.abnormal));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber));
                            break;
                    }
                    break;
                // For "ZSD", state 0 shows the shut text and any other state the open text. The
                // captions are the alarm ones.
                case "ZSD":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.shut));

                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.openthe));

                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber));
                            break;
                    }
                    break;
                // For "IN4", a non-zero state shows the trigger text, and the captions are the
                // plain period count texts.
                case "IN4":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.normal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.trigger));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.today));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todaynumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekthe));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weeknumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monththe));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthnumber));
                            break;
                    }
                    break;
                case "ZS1":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.normal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.abnormal));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber));
                            break;
                    }
                    break;
                // For "ZSL" the brightness itself is the status. The badge shows one of three
                // bands.
                case "ZSL":
                    tvStatus.setVisibility(View.VISIBLE);
                    tvHaspeople.setText(deviceObject.getBrightness()+"lux");
                    // The bands are up to 120 (dim, blue), above 120 up to 240 (comfortable, theme
                    // colour) and above 240 (bright, orange). For example, 180 gives the green
                    // comfortable badge.
                    if(deviceObject.getBrightness()<=120){
                        tvStatus.setBackgroundResource(R.drawable.bgblue_oval);
                        tvStatus.setText(UIUtils.getString(context, R.string.dim));
                        tvStatus.setTextColor(UIUtils.getColor(R.color.blue));
                    }else if(deviceObject.getBrightness()>120&&deviceObject.getBrightness()<=240){
                        tvStatus.setBackgroundResource(R.drawable.bggreen_oval);
                       tvStatus.setTextColor( UIUtils.getColor(R.color.themcolor));
                        tvStatus.setText(UIUtils.getString(context, R.string.comfortable));
                    }else if(deviceObject.getBrightness()>240){
                        tvStatus.setBackgroundResource(R.drawable.bgorigin_oval);
                        tvStatus.setText(UIUtils.getString(context, R.string.bright));
                        tvStatus.setTextColor(UIUtils.getColor(R.color.oriange));
                    }

                    // The description uses the same todaylight text for every span. Only the chart
                    // title changes with type.
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todaylight));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todaylightpower));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todaylight));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weeklightpower));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todaylight));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthlightpower));
                            break;
                    }
                    break;
                // For "ZSR", state 0 shows the removal text and any other state the protecting
                // text. The theme colour is applied to the status text.
                case "ZSR":
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.removal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.protectioning));
                    }

                    // This overwrites the total that setTextState wrote into tvNum. A non-zero sos
                    // shows "yes" in red, and 0 shows "no" in gray.
                    if (deviceObject.getSos() == 0) {
                        tvNum.setText(UIUtils.getString(context, R.string.no));
                        tvNum.setTextColor(getResources().getColor(R.color.text_gray3));
                    } else {
                        tvNum.setText(UIUtils.getString(context, R.string.yes));
                        tvNum.setTextColor(getResources().getColor(R.color.red));
                    }
                    tvDescripe2.setText(UIUtils.getString(context, R.string.SOSalarm));
                    tvHaspeople.setTextColor(getResources().getColor(R.color.themcolormain));
                    // The SOS description stays the same for every span. Only the chart title
                    // follows type.
                    switch (type) {
                        case 0:
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber2));
                            break;
                        case 1:
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber2));
                            break;
                        case 2:
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber2));
                            break;
                    }
                    break;
                // Any category not listed above is shown like an alarm device: normal or abnormal,
                // with the alarm captions.
                default:
                    if (deviceObject.getState() == 0) {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.normal));
                    } else {
                        tvHaspeople.setText(UIUtils.getString(context, R.string.abnormal));
                    }
                    switch (type) {
                        case 0:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.todayalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.todayalarmnumber));
                            break;
                        case 1:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.weekalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.weekalarmnumber));
                            break;
                        case 2:
                            tvDescripe2.setText(UIUtils.getString(context, R.string.monthalarm));
                            tvTitleChart.setText(UIUtils.getString(context, R.string.monthalarmnumber));
                            break;
                    }
                    break;
            }
        }

    }


}
