/*
 * Shows one week of usage statistics for the selected home. The display has a column chart of
 * per-entry values, a category pie with a percentage grid, and ranked room and device lists.
 * initData creates the three adapters, sends the first request with the week offset in Condition,
 * and works out the week around today. The arrow clicks move to a neighbouring week, recompute
 * Condition and set the refresh view refreshing; a pull-to-refresh sends the request again.
 * onSuccess fills the shared lists and totals (allpercent, allRoomPower, allDevicePower) that the
 * adapters' convert methods read when rows are drawn, and swaps each chart or list with its empty
 * placeholder.
 */
package com.solrelin.wywl.wygateway.module.pagestatistic;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.HeartRateBean;
import com.solrelin.wywl.wygateway.bean.StatisticsData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.StatisticsContract;
import com.solrelin.wywl.wygateway.mvp.presenter.StatisticsPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.HelloChartLineTools;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CustomListview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticFragmentWeek extends BaseMVPFragment<StatisticsContract.View, StatisticsPresenter> implements StatisticsContract.View {
    @BindView(R.id.tv_powertitle)
    TextView tvPowertitle;
    @BindView(R.id.colum_chart)
    ColumnChartView columChart;
    @BindView(R.id.lt_none)
    LinearLayout ltNone;
    @BindView(R.id.lt_nonepie)
    LinearLayout ltNonePie;
    @BindView(R.id.lt_nonelvroom)
    LinearLayout ltNoneRoom;
    @BindView(R.id.lt_nonelvdevie)
    LinearLayout ltNoneDevice;
    @BindView(R.id.tv_timetitle)
    TextView tvTimetitle;
    @BindView(R.id.pie_chartview)
    PieChartView pieChartview;
    @BindView(R.id.gv_pie)
    GridView gvPie;
    @BindView(R.id.lv_roomlistview)
    CustomListview lvRoomlistview;
    @BindView(R.id.lv_devicelistview)
    CustomListview lvDevicelistview;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.iv_timeback)
    ImageView ivTimeback;
    @BindView(R.id.iv_timenext)
    ImageView ivTimenext;

    /**
     * Category rows shown by gvadapter in the legend grid; their order also decides the pie slice
     * colours.
     */
    private List<StatisticsData.DataBean.CategoryUsageBean> mDataspie = new ArrayList<>();
    private List<StatisticsData.DataBean.RoomUsageBean> mDatasroom = new ArrayList<>();
    private List<StatisticsData.DataBean.TopUsageBean> mDatasDevice = new ArrayList<>();
    private CommonAdapter<StatisticsData.DataBean.CategoryUsageBean> gvadapter;
    private CommonAdapter<StatisticsData.DataBean.RoomUsageBean> adapterroom;
    private CommonAdapter<StatisticsData.DataBean.TopUsageBean> adapterdevice;
    /**
     * Column chart points, rebuilt on each reply with one point per detail entry, labelled by
     * TimeUtil.getWeek2 of that entry's index.
     */
    private List<HeartRateBean> heartList = new ArrayList<>();
    /**
     * Home whose data is on screen, copied from HomePageFragment.HOOMID; onHiddenChanged compares
     * against it to notice a home switch.
     */
    private int homeid;
    private List<SliceValue> pievalues = new ArrayList<>();
    /**
     * Sum of the rounded detail values of the last reply, appended to the title text.
     */
    private float allPower;
    /**
     * Sum of the device values of the last reply; device rows scale their bars against it.
     */
    private double allDevicePower;
    /**
     * Sum of the room values of the last reply; room rows scale their bars against it.
     */
    private double allRoomPower;
    /**
     * 传给服务器的周偏移（当前周与所选周相差的周数）
     */
    private int Condition = 0;

    /**
     * First and last day of the displayed week, set only by getTimeOfWeek; the arrow handlers step
     * outward from them.
     */
    private String weekBegintime, weekEndtime;
    /**
     * January 1 of the year before the current one, built as "(year - 1)-01-01"; the back arrow
     * hides once a week begins on or before it.
     */
    private String lastYearOnmonth;
    /**
     * Sum of all category values, the divisor for both pie slices and grid percentages.
     */
    private double allpercent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_content_item;
    }

    @Override
    protected void initData() {
        super.initData();
        pieChartview.setFocusable(false);
        gvPie.setFocusable(false);
        lvRoomlistview.setFocusable(false);
        lvDevicelistview.setFocusable(false);
        // The adapters are created before getHttpWeek sends the first request.
        initGridViewAdapter();
        initLvRoomAdapter();
        initLvDeviceAdapter();
        homeid = HomePageFragment.HOOMID;
        // Condition is still 0 here. getTimeOfWeek(today) below starts the week 0 to 6 days back,
        // and for example -6 / 7 truncates to 0, so the offset stays equal and no second refresh
        // is marked.
        getHttpWeek();
        setRefresh();
        getTimeOfWeek(TimeUtil.getcurrentTime2());

    }

    @Override
    protected void initView() {
        tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_week));
        // Starts hidden because the first week shown contains today; getTimeOfWeek re-evaluates it
        // on every week change.
        ivTimenext.setVisibility(View.GONE);
        // Both arrows use this fragment as click handler, handled in onViewClick.
        ViewUtils.setOnClickListeners(this, ivTimeback, ivTimenext);
        lastYearOnmonth = (Integer.parseInt(TimeUtil.getTimeYear(TimeUtil.getcurrentTime2())) - 1) + "-01-01";
        tvTimetitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Does nothing while the presenter has not been created; otherwise it sends the home id, the
     * "week" period and the current offset in Condition.
     */
    private void getHttpWeek() {
        if (myPresenter != null) {
            myPresenter.statistics(homeid, "week", Condition);
        }
    }

    /***
     * 根据传入日期计算所在周的开始和结束时间
     */
    private void getTimeOfWeek(String dataStr) {
        // A weekday value d of 1 marks the date as the last day of its week, so the range runs six
        // days back to it. Any other d uses offsets 2 - d and 8 - d; for example, d = 4 gives -2
        // and +4, again a seven-day span.
        int weekDayOfMonth = TimeUtil.getWeekDayOfMonth(dataStr);
        if (weekDayOfMonth == 1) {
            weekBegintime = TimeUtil.getOldDate(dataStr, -6);
            weekEndtime = dataStr;
        } else {
            weekBegintime = TimeUtil.getOldDate(dataStr, 2 - weekDayOfMonth);
            weekEndtime = TimeUtil.getOldDate(dataStr, 8 - weekDayOfMonth);
        }
        LogUtils.d("dataStr=" + dataStr);
        LogUtils.d("weekBegintime=" + weekBegintime + "=" + weekDayOfMonth);
        LogUtils.d("weekEndtime=" + weekEndtime);
        tvTimetitle.setText(weekBegintime + "至" + weekEndtime);
        // Hides the next arrow when the week ends today or later, so no future week can be
        // selected.
        long getloneTime = TimeUtil.getloneTime(weekEndtime);
        long getloneTime1 = TimeUtil.getloneTime(TimeUtil.getcurrentTime2());
        if (getloneTime >= getloneTime1) {
            ivTimenext.setVisibility(View.GONE);
        } else {
            ivTimenext.setVisibility(View.VISIBLE);
        }
        // Hides the back arrow once the week start reaches the lower bound in lastYearOnmonth.
        if (TimeUtil.getloneTime(weekBegintime) <= TimeUtil.getloneTime(lastYearOnmonth)) {
            ivTimeback.setVisibility(View.GONE);
        } else {
            ivTimeback.setVisibility(View.VISIBLE);
        }
        // Only a changed offset puts the refresh view into refreshing, so selecting the week
        // already held in Condition leaves it alone.
        if (Condition != getDiscrepantDays(weekBegintime)) {
            Condition = getDiscrepantDays(weekBegintime);
            swipRefresh.setRefreshing(true);
        }
    }

    /***
     * @return 获取当前时间和传入时间  相差的周数
     */
    public static int getDiscrepantDays(String data1Str) {
        Date data1 = null;
        Date data2 = null;
        // Both strings are parsed as yyyy-MM-dd, so they must start in that form; parse(String)
        // ignores any text after the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            data1 = format.parse(TimeUtil.getcurrentTime2());
            data2 = format.parse(data1Str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Converts milliseconds to seconds, minutes, hours, days and then whole weeks, each step
        // by integer division. Past dates give negative results truncated toward zero: 13 days
        // back gives -13 / 7 = -1, and 14 days back gives -2.
        long diff = (data2.getTime() - data1.getTime()) / 1000;
        long min = diff / (60);
        long hour = min / 60;
        long day = hour / (24);
        return (int) (day / 7);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The dialog and the refresh indicator are cleared one second later, on the handler from
        // UIUtils.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoaddialog();
                swipRefresh.setRefreshing(false);
            }
        }, 1000);
    }

    private void initGridViewAdapter() {
        gvadapter = new CommonAdapter<StatisticsData.DataBean.CategoryUsageBean>(getContext(), mDataspie, R.layout.item_pie_gridview) {
            private ImageView ivLable;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.CategoryUsageBean dataBean, int position) {
                holder.setText(R.id.tv_name, dataBean.getCategory());
                ivLable = (ImageView) holder.getView(R.id.iv_lable);
                // The zero check keeps a zero value at 0 when allpercent is also 0, instead of 0/0
                // giving NaN. For example, values 3 and 1 sum to 4 and show 75% and 25%.
                double res = dataBean.getValue() == 0 ? 0 : dataBean.getValue() / allpercent * 100;
                holder.setText(R.id.tv_percent, DoubleUtils.getDouble(res) + "" +
                        "%");
                // Dot drawables are chosen by position and pair with the slice colours in
                // onSuccess by the same index; only positions 0 to 7 get a dot.
                switch (position) {
                    case 0://照明
                        ivLable.setImageResource(R.drawable.dot_bg_dengguang);
                        break;
                    case 1://电源
                        ivLable.setImageResource(R.drawable.dot_bg_dianyuan);
                        break;
                    case 2://环境
                        ivLable.setImageResource(R.drawable.dot_bg_huanjing);
                        break;
                    case 3://安防
                        ivLable.setImageResource(R.drawable.dot_bg_anfang);
                        break;
                    case 4://遮阳
                        ivLable.setImageResource(R.drawable.dot_bg_zheyang);
                        break;
                    case 5://娱乐
                        ivLable.setImageResource(R.drawable.dot_bg_yule);
                        break;
                    case 6://电器
                        ivLable.setImageResource(R.drawable.dot_bg_dianqi);
                        break;
                    case 7://其他
                        ivLable.setImageResource(R.drawable.dot_bg_other);
                        break;
                }
            }
        };
        gvPie.setAdapter(gvadapter);
    }

    private void initLvRoomAdapter() {
        adapterroom = new CommonAdapter<StatisticsData.DataBean.RoomUsageBean>(getContext(), mDatasroom, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.RoomUsageBean roomUsageBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                // The bar only displays a share and cannot be dragged.
                seekbar.setEnabled(false);
                // Rows 0 to 2 get their own rank image; every later row shares the fourth one.
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_one);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_two);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_three);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_four);
                        break;
                }
                holder.setText(R.id.tv_name, roomUsageBean.getName());
                holder.setText(R.id.tv_num, DoubleUtils.getDouble(roomUsageBean.getValue()));
                // Max and progress are both scaled by 100 and truncated to int, so two decimals
                // survive. For example, a total of 12.5 and a room value of 5.0 give 1250 and 500,
                // a 40% bar.
                seekbar.setMax((int) (allRoomPower*100));
                seekbar.setProgress((int) (roomUsageBean.getValue()*100));
            }
        };
        lvRoomlistview.setAdapter(adapterroom);
    }

    private void initLvDeviceAdapter() {
        // Uses the same row layout and rendering as the room list, with bars scaled against
        // allDevicePower.
        adapterdevice = new CommonAdapter<StatisticsData.DataBean.TopUsageBean>(getContext(), mDatasDevice, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.TopUsageBean topUsageBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                seekbar.setEnabled(false);
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_one);
                        break;
                    case 1:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_two);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_three);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_number, R.mipmap.number_four);
                        break;
                }
                holder.setText(R.id.tv_name, topUsageBean.getName());
                holder.setText(R.id.tv_num, DoubleUtils.getDouble(topUsageBean.getValue()));
                seekbar.setMax((int) (allDevicePower*100));
                seekbar.setProgress((int) (topUsageBean.getValue()*100));
            }
        };
        lvDevicelistview.setAdapter(adapterdevice);
    }

    private void setRefresh() {
        // A pull sends the request again with the current homeid and Condition.
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                getHttpWeek();
            }
        });

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        String getTime = null;
        switch (v.getId()) {
            case R.id.iv_timeback:
                // Three days before the week's first day falls in the previous week, and
                // getTimeOfWeek expands it to that week's full range; the next arrow likewise
                // steps three days past the last day.
                getTime = weekBegintime;
                getTime = TimeUtil.getOldDate(getTime, -3);
                getTimeOfWeek(getTime);
                break;
            case R.id.iv_timenext:
                getTime = weekEndtime;
                getTime = TimeUtil.getOldDate(getTime, 3);
                getTimeOfWeek(getTime);
                break;
            default:
                break;
        }
    }

    @Override
    public StatisticsPresenter initPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the home changed while the fragment was hidden; Condition is kept, so
        // the same week is requested for the new home.
        if (!hidden) {
            if (this.homeid != HomePageFragment.HOOMID) {
                this.homeid = HomePageFragment.HOOMID;
                getHttpWeek();
            }
        }
    }

    @Override
    public void onfailed(int TYPE, String errorMsg) {
        // The error text is shown as a toast for any request type, and the charts and lists keep
        // their previous contents.
        UIUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess(int TYPE, Object data) {
        // Replies arriving after the fragment is detached are dropped, since getResources and
        // getActivity need an attached fragment.
        if (!isAdded()) return;
        // Only type 110 is handled here; any other type is ignored.
        switch (TYPE) {
            case 110:
                StatisticsData statistics = (StatisticsData) data;
                List<Double> detail = statistics.getData().getDetail();
                heartList.clear();
                // The total is reset before summing, so a reply without detail shows 0 instead of
                // the previous week's total.
                allPower = 0;
                if (detail != null) {
                    for (int i = 0; i < detail.size(); i++) {
                        // Each value is rounded by get3Double from its string form before it is
                        // plotted and summed.
                        float res = (float) DoubleUtils.get3Double(detail.get(i) + "");
                        heartList.add(new HeartRateBean(res, TimeUtil.getWeek2(i)));
                        allPower += res;
                    }
                }
                if (heartList.size() > 0 && isAdded()) {// 显示图表
                    ltNone.setVisibility(View.GONE);
                    columChart.setVisibility(View.VISIBLE);
                    HelloChartLineTools.setColumChartViewDataStatis(heartList, columChart,
                            getResources().getColor(R.color.themcolormain));
                } else {
                    ltNone.setVisibility(View.VISIBLE);
                    columChart.setVisibility(View.GONE);
                }
                tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_week) + "\t"
                        + DoubleUtils.getDouble(allPower));

                List<StatisticsData.DataBean.CategoryUsageBean> categoryUsage = statistics.getData().getCategoryUsage();
                // Reset so that a null category list leaves the pie on its placeholder below.
                allpercent = 0;
                if (categoryUsage != null) {
                    gvadapter.reloadListView(categoryUsage, true);
                    pievalues.clear();
                    // 先求总量，再按总量计算各分类的百分比
                    for (int i = 0; i < categoryUsage.size(); i++) {
                        allpercent += categoryUsage.get(i).getValue();
                    }
                    for (int i = 0; i < categoryUsage.size(); i++) {
                        double divide = categoryUsage.get(i).getValue() == 0 ? 0 : categoryUsage.get(i).getValue() / allpercent * 100;
                        // Formatting with DoubleUtils.getDouble and parsing back rounds each slice
                        // to the precision shown in the grid.
                        divide = Double.parseDouble(DoubleUtils.getDouble(divide));
                        // Only indices 0 to 7 add a slice, with colours matching the grid dots of
                        // the same position.
                        switch (i) {
                            case 0://照明
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_dengguang)));
                                break;
                            case 1://电源
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_dianyuan)));
                                break;
                            case 2://环境
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_huanjing)));
                                break;
                            case 3://安防
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_anfang)));
                                break;
                            case 4://遮阳
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_zheyang)));
                                break;
                            case 5://娱乐
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_yule)));
                                break;
                            case 6://电器
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_dianqi)));
                                break;
                            case 7://其他
                                pievalues.add(new SliceValue((float) (divide), getResources().getColor(R.color.color_others)));
                                break;
                        }
                    }
                } else {
                    gvadapter.reloadListView(new ArrayList<StatisticsData.DataBean.CategoryUsageBean>(), true);
                }
                // A zero total covers both a null category list and a list whose values are all
                // zero.
                if (allpercent == 0) {
                    ltNonePie.setVisibility(View.VISIBLE);
                    pieChartview.setVisibility(View.GONE);
                } else if (isAdded()) {
                    ltNonePie.setVisibility(View.GONE);
                    pieChartview.setVisibility(View.VISIBLE);
                    HelloChartLineTools.initPieChart(pievalues, pieChartview);
                }
                // The room total is summed before the list reloads, so rows scale against this
                // reply's total.
                allRoomPower = 0;
                List<StatisticsData.DataBean.RoomUsageBean> roomUsage = statistics.getData().getRoomUsage();
                if (roomUsage != null) {
                    for (int i = 0; i < roomUsage.size(); i++) {
                        allRoomPower += roomUsage.get(i).getValue();
                    }
                    adapterroom.reloadListView(roomUsage, true);
                } else {
                    adapterroom.reloadListView(new ArrayList<StatisticsData.DataBean.RoomUsageBean>(), true);
                }
                // The placeholder replaces the list whenever the reply yields no room rows,
                // including a null list.
                if (adapterroom.getCount() == 0) {
                    ltNoneRoom.setVisibility(View.VISIBLE);
                    lvRoomlistview.setVisibility(View.GONE);
                } else {
                    ltNoneRoom.setVisibility(View.GONE);
                    lvRoomlistview.setVisibility(View.VISIBLE);
                }
                // Same reset, sum and placeholder handling as the rooms, for the top device list.
                allDevicePower = 0;
                List<StatisticsData.DataBean.TopUsageBean> topUsage = statistics.getData().getTopUsage();
                if (topUsage != null) {
                    for (int i = 0; i < topUsage.size(); i++) {
                        allDevicePower += topUsage.get(i).getValue();
                    }
                    adapterdevice.reloadListView(topUsage, true);
                } else {
                    adapterdevice.reloadListView(new ArrayList<StatisticsData.DataBean.TopUsageBean>(), true);
                }
                if (adapterdevice.getCount() == 0) {
                    ltNoneDevice.setVisibility(View.VISIBLE);
                    lvDevicelistview.setVisibility(View.GONE);
                } else {
                    ltNoneDevice.setVisibility(View.GONE);
                    lvDevicelistview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
