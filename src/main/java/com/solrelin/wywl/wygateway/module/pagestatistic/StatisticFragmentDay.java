/*
 * Shows one day's energy statistics for the current home: a column chart of the day's detail
 * values with their total, a pie chart and legend grid of shares by category, and ranked room and
 * device lists drawn as proportional bars. The day is picked with back and next arrows or a
 * calendar popup, and both paths end in setIndicator. setIndicator keeps CurrentTime, its split
 * year, month and day fields and the arrow visibility in step, and turns the date into Condition,
 * a day offset from today. When Condition changes the refresh view is set refreshing, and its
 * listener calls getHttpDay, which asks the presenter for "day" data with homeid and Condition.
 * onSuccess then rebuilds every chart and list from the returned StatisticsData.
 */
package com.solrelin.wywl.wygateway.module.pagestatistic;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.CustomListview;
import com.solrelin.wywl.wygateway.view.SignCalendar;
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

/**
 * 日数据
 */

public class StatisticFragmentDay extends BaseMVPFragment<StatisticsContract.View, StatisticsPresenter> implements StatisticsContract.View {

    @BindView(R.id.iv_timeback)
    ImageView ivTimeback;
    @BindView(R.id.iv_timenext)
    ImageView ivTimenext;
    @BindView(R.id.colum_chart)
    ColumnChartView columChart;
    @BindView(R.id.pie_chartview)
    PieChartView pieChartview;
    @BindView(R.id.gv_pie)

    GridView gvPie;
    @BindView(R.id.lv_roomlistview)
    CustomListview lvRoomlistview;
    @BindView(R.id.lv_devicelistview)
    CustomListview lvDevicelistview;
    @BindView(R.id.tv_powertitle)
    TextView tvPowertitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_timetitle)
    TextView tvTimetitle;
    @BindView(R.id.rt_timeselect)
    RelativeLayout rtTimeselect;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lt_nonelvroom)
    LinearLayout ltNoneRoom;
    @BindView(R.id.lt_nonelvdevie)
    LinearLayout ltNoneDevice;
    @BindView(R.id.lt_none)
    LinearLayout ltNone;
    @BindView(R.id.lt_nonepie)
    LinearLayout ltNonePie;


    private CommonAdapter<StatisticsData.DataBean.CategoryUsageBean> gvadapter;
    private CommonAdapter<StatisticsData.DataBean.TopUsageBean> adapterdevice;
    private CommonAdapter<StatisticsData.DataBean.RoomUsageBean> adapterroom;
    private List<StatisticsData.DataBean.CategoryUsageBean> mDataspie = new ArrayList<>();
    private List<StatisticsData.DataBean.RoomUsageBean> mDatasroom = new ArrayList<>();
    private List<StatisticsData.DataBean.TopUsageBean> mDatasDevice = new ArrayList<>();
    /**
     * Sum of all room values in the latest response; room bars use it, times 100, as their
     * maximum.
     */
    private double allRoomPower;
    /**
     * Sum of all device values in the latest response; device bars use it, times 100, as their
     * maximum.
     */
    private double allDevicePower;
    private List<HeartRateBean> heartList = new ArrayList<>();
    private List<SliceValue> pievalues = new ArrayList<>();
    /**
     * Sum of category values, the denominator for both the legend percentages and the pie slices.
     */
    private double allpercent;
    /**
     * Year, month and day of the selected date in CurrentTime, updated together whenever the date
     * changes.
     */
    private int CurrentYear;
    private int CurrentMonth;
    private SignCalendar signCalendar;
    /**
     * Year, month and day of today, taken once when the popup is built; they set the upper limit
     * for arrows and calendar navigation.
     */
    private int CurrentYear1;
    private int CurrentMonth1;
    private ImageView ivBefor;
    private ImageView ivNext;
    private TextView timeTitle;
    private int CurrentDay1;
    private int CurrentDay;
    /**
     * Selected date in the yyyy-MM-dd form that TimeUtil and getDiscrepantDays parse; starts as
     * today in initView.
     */
    private String CurrentTime;
    /**
     * Total of the detail values for the day, appended to the power title after each response.
     */
    private float allPower;
    private CommonPopupWindow commonPopupWindow;
    /**
     * Offset in days of the selected date from today, sent with each request: 0 for today, -1 for
     * yesterday.
     */
    private int Condition = 0;
    /**
     * Home whose statistics are shown; compared with HomePageFragment.HOOMID when the fragment is
     * shown again.
     */
    private int homeid;

    /**
     * Returns the selected date minus today in whole days, from both dates parsed as yyyy-MM-dd at
     * midnight, so yesterday gives -1 and today gives 0.
     */
    public static int getDiscrepantDays(String time) {
        int day = 0;
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = TimeUtil.getcurrentTime2();
        Date todaydate = null;
        Date seldate = null;
        try {
            todaydate = myFormatter.parse(today);
            seldate = myFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The millisecond difference is divided down to days and truncated toward zero before the
        // cast to int.
        long diff = (seldate.getTime() - todaydate.getTime()) / 1000 / 60 / 60 / 24;// 天
        day = (int) diff;
        return day;
    }

    /**
     * Skips the request while no presenter exists; the offset sent is whatever Condition holds at
     * call time.
     */
    private void getHttpDay() {
        if (myPresenter != null) {
            myPresenter.statistics(homeid, "day", Condition);
        }
    }

    /**
     * Builds the legend grid under the pie chart from mDataspie; each cell shows a category name,
     * its share of allpercent and a colored dot.
     */
    private void initGridViewAdapter() {
        gvadapter = new CommonAdapter<StatisticsData.DataBean.CategoryUsageBean>(getContext(), mDataspie, R.layout.item_pie_gridview) {
            private ImageView ivLable;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.CategoryUsageBean categoryUsageBean, int position) {
                holder.setText(R.id.tv_name, categoryUsageBean.getCategory());
                ivLable = (ImageView) holder.getView(R.id.iv_lable);
                // Share is value / allpercent * 100, so values 2 and 6 with allpercent 8 show 25%
                // and 75%; a zero value shows 0 without dividing.
                holder.setText(R.id.tv_percent, DoubleUtils.getDouble(categoryUsageBean.getValue() == 0 ? 0 : (categoryUsageBean.getValue() / allpercent) * 100) + "%");
                // Dot drawables for positions 0 to 7 follow the same order as the slice colors
                // chosen in onSuccess, so each legend cell matches its slice; positions from 8 on
                // set no image.
                switch (position) {
                    case 0:
                        ivLable.setImageResource(R.drawable.dot_bg_dengguang);
                        break;
                    case 1:
                        ivLable.setImageResource(R.drawable.dot_bg_dianyuan);
                        break;
                    case 2:
                        ivLable.setImageResource(R.drawable.dot_bg_huanjing);
                        break;
                    case 3:
                        ivLable.setImageResource(R.drawable.dot_bg_anfang);
                        break;
                    case 4:
                        ivLable.setImageResource(R.drawable.dot_bg_zheyang);
                        break;
                    case 5:
                        ivLable.setImageResource(R.drawable.dot_bg_yule);
                        break;
                    case 6:
                        ivLable.setImageResource(R.drawable.dot_bg_dianqi);
                        break;
                    case 7:
                        ivLable.setImageResource(R.drawable.dot_bg_other);
                        break;
                }
            }
        };
        gvPie.setAdapter(gvadapter);
    }

    /**
     * Builds the device ranking list: a rank image, name, value and a read-only bar scaled against
     * the sum of all device values.
     */
    private void initLvDeviceAdapter() {
        adapterdevice = new CommonAdapter<StatisticsData.DataBean.TopUsageBean>(getContext(), mDatasDevice, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.TopUsageBean topUsageBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                seekbar.setEnabled(false);//不可以拖动
                // The first three rows get their own rank images, and every later row shares the
                // fourth.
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
                // Max and progress are both scaled by 100 so two decimals survive the int cast:
                // total 3.5 and value 1.25 give max 350 and progress 125.
                seekbar.setMax((int) (allDevicePower * 100));
                seekbar.setProgress((int) (topUsageBean.getValue() * 100));
            }
        };
        lvDevicelistview.setAdapter(adapterdevice);
    }

    /**
     * Builds the room ranking list in the same way as the device list, scaled against
     * allRoomPower.
     */
    private void initLvRoomAdapter() {
        adapterroom = new CommonAdapter<StatisticsData.DataBean.RoomUsageBean>(getContext(), mDatasroom, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.RoomUsageBean roomUsageBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                seekbar.setEnabled(false);//不可以拖动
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
                // Same scaling as the device bars: total 4.0 and a room value 0.75 give max 400
                // and progress 75.
                seekbar.setMax((int) (allRoomPower * 100));
                seekbar.setProgress((int) (roomUsageBean.getValue() * 100));
            }
        };
        lvRoomlistview.setAdapter(adapterroom);
    }

    /**
     * Creates the calendar popup, records today's year, month and day as the limit, and wires
     * month paging and day selection.
     */
    private void initPopupWindow() {
        commonPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popupwindow_calender);
        commonPopupWindow.setAnimationStyle(R.style.mypopwindowfromtop_anim_style);

        View view = commonPopupWindow.getMenuView();

        signCalendar = (SignCalendar) view.findViewById(R.id.id_calendar);
        ivBefor = (ImageView) view.findViewById(R.id.iv_befor);
        ivNext = (ImageView) view.findViewById(R.id.iv_next);
        timeTitle = (TextView) view.findViewById(R.id.tv_title);

        CurrentYear = signCalendar.getCalendarYear();
        CurrentYear1 = signCalendar.getCalendarYear();
        CurrentMonth = signCalendar.getCalendarMonth();
        CurrentMonth1 = signCalendar.getCalendarMonth();
        CurrentDay = Integer.parseInt(TimeUtil.getTimeDay());
        CurrentDay1 = Integer.parseInt(TimeUtil.getTimeDay());

        timeTitle.setText(signCalendar.getCalendarYear() + "年" + signCalendar.getCalendarMonth() + "月");
        // The calendar opens on the current month, and nothing later than it may be shown, so the
        // next-month arrow starts hidden.
        ivNext.setVisibility(View.GONE);

        ivBefor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signCalendar.lastMonth();
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signCalendar.nextMonth();
            }
        });

        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                timeTitle.setText(year + "年" + month + "月");
                // Paging stops at the current month, with next hidden, and at January of the
                // previous year, with back hidden; months in between show both arrows.
                if (year == CurrentYear1 && month == CurrentMonth1) {
                    ivNext.setVisibility(View.GONE);
                    ivBefor.setVisibility(View.VISIBLE);
                } else if (year == CurrentYear1 - 1 && month <= 1) {
                    ivNext.setVisibility(View.VISIBLE);
                    ivBefor.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                    ivBefor.setVisibility(View.VISIBLE);
                }
            }
        });
        signCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int year, int month, String time) {
                if (time != null) {
                    LogUtils.d(time);
                    long time1 = TimeUtil.getloneTime(time);
                    long time2 = TimeUtil.getloneTime(TimeUtil.getcurrentTime2());
                    // A day after today is refused: the mark goes back onto the previously
                    // selected CurrentTime and a toast is shown, so the selection stays unchanged.
                    if (time1 > time2) {
                        signCalendar.addMark(CurrentTime, 0);
                        UIUtils.showToast("日期还没到哦");
                        return;
                    }
                    CurrentTime = time;
                    tvTimetitle.setText(CurrentTime);
                    // The clicked date is split into year, month and day before setIndicator,
                    // which reads both these fields and its own arguments.
                    CurrentYear = Integer.parseInt(TimeUtil.getTimeYear(CurrentTime));
                    CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth(CurrentTime));
                    CurrentDay = Integer.parseInt(TimeUtil.getTimeDay(CurrentTime));
                    setIndicator(CurrentYear, CurrentMonth, CurrentDay);
                    commonPopupWindow.dismiss();
                }
            }
        });

        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window brightness that onViewClick dims to 0.6 when the popup
                // opens.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Applies a newly selected date: updates both titles, marks the day and shows its month in the
     * calendar, sets the day and month arrows for the allowed range, and triggers a reload when
     * the offset changed.
     */
    private void setIndicator(int year, int month, int day) {
        tvTimetitle.setText(CurrentTime);
        signCalendar.addMark(CurrentTime, 0);
        signCalendar.showCalendar(CurrentYear, CurrentMonth);
        timeTitle.setText(year + "年" + month + "月");

        // 如果是今天 就没有点击 箭头 判断大于等于今天
        if (year == CurrentYear1 && month == CurrentMonth1) {
            if (day >= CurrentDay1) {
                ivTimenext.setVisibility(View.INVISIBLE);
            } else {
                ivTimenext.setVisibility(View.VISIBLE);
            }
            ivTimeback.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
            ivBefor.setVisibility(View.VISIBLE);
        } else if (year == CurrentYear1 - 1 && month <= 1) {
            if (day <= 1) {
                ivTimeback.setVisibility(View.INVISIBLE);
            } else {
                ivTimeback.setVisibility(View.VISIBLE);
            }
            ivTimenext.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
            ivBefor.setVisibility(View.GONE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            ivBefor.setVisibility(View.VISIBLE);
            ivTimeback.setVisibility(View.VISIBLE);
            ivTimenext.setVisibility(View.VISIBLE);
        }
        // Stepping to a new date always changes the offset, so this reloads except when the same
        // day is picked again in the calendar.
        if (Condition != getDiscrepantDays(CurrentTime)) {//重新获取网络请求
            Condition = getDiscrepantDays(CurrentTime);
            swipRefresh.setRefreshing(true);
        }
    }

    /**
     * The refresh listener is the one place that calls getHttpDay for date changes and pull-down.
     */
    private void setRefresh() {
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                getHttpDay();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_content_item;
    }

    @Override
    protected void initData() {
        super.initData();
        // Charts and lists are made unfocusable.
        pieChartview.setFocusable(false);
        gvPie.setFocusable(false);
        lvRoomlistview.setFocusable(false);
        lvDevicelistview.setFocusable(false);

        // Adapters are created before the first request, so onSuccess can reload them when the
        // response arrives.
        initGridViewAdapter();
        initLvRoomAdapter();
        initLvDeviceAdapter();

        // Reads the current home before the first request, which uses offset 0, i.e. today.
        homeid = HomePageFragment.HOOMID;
        showLoaddialog();
        getHttpDay();
        setRefresh();
        initPopupWindow();
    }

    @Override
    protected void initView() {
        tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_day));
        ViewUtils.setOnClickListeners(this, ivTimeback, ivTimenext, tvTimetitle);
        // The start date is today, so there is no next day to move to yet.
        ivTimenext.setVisibility(View.INVISIBLE);
        CurrentTime = TimeUtil.getTimeYMD();
        tvTimetitle.setText(CurrentTime);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
        // Stops the pull-to-refresh indicator 500 ms after the loading dialog is hidden.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipRefresh.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_timeback:
                // Moves the selected date back by one day via getOldDate, re-splits it into year,
                // month and day and applies it.
                CurrentTime = TimeUtil.getOldDate(CurrentTime, -1);
                CurrentYear = Integer.parseInt(TimeUtil.getTimeYear(CurrentTime));
                CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth(CurrentTime));
                CurrentDay = Integer.parseInt(TimeUtil.getTimeDay(CurrentTime));
                setIndicator(CurrentYear, CurrentMonth, CurrentDay);

                break;
            case R.id.iv_timenext:
                // Same as the back arrow but one day forward; the arrow is hidden when the
                // selected day is today.
                CurrentTime = TimeUtil.getOldDate(CurrentTime, 1);
                CurrentYear = Integer.parseInt(TimeUtil.getTimeYear(CurrentTime));
                CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth(CurrentTime));
                CurrentDay = Integer.parseInt(TimeUtil.getTimeDay(CurrentTime));
                setIndicator(CurrentYear, CurrentMonth, CurrentDay);
                break;
            case R.id.tv_timetitle:
                // Opens the calendar below the divider line and dims the window until the popup is
                // dismissed.
                commonPopupWindow.showAsDropDown(vLine);
                backgroundAlpha(0.6f);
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
        // When the fragment becomes visible and another home has been chosen meanwhile, data is
        // fetched again for the same day offset.
        if (!hidden) {
            if (homeid != HomePageFragment.HOOMID) {
                homeid = HomePageFragment.HOOMID;
                getHttpDay();
            }
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // A response that arrives after the fragment is detached is dropped, because the code
        // below uses getResources and the activity.
        if (!isAdded()) {
            return;
        }
        switch (code) {
            // 110 is the only response code this view handles; others are ignored.
            case 110:
                StatisticsData dara = (StatisticsData) data;
                //图表
                List<?> listData = dara.getData().getDetail();
                heartList.clear();
                allPower = 0;
                if (listData != null) {
                    for (int i = 0; i < listData.size(); i++) {
                        // Each detail element is turned into a string and parsed by get3Double,
                        // its index becomes the bar label, and all values are summed: detail [0.5,
                        // 1.25] gives two bars and allPower 1.75.
                        float rate = (float) DoubleUtils.get3Double("" + listData.get(i));
                        heartList.add(new HeartRateBean(rate, i + ""));
                        allPower += rate;
                    }
                }
                if (heartList.size() > 0 && isAdded()) {
                    ltNone.setVisibility(View.GONE);
                    columChart.setVisibility(View.VISIBLE);
                    HelloChartLineTools.setColumChartViewDataStatis(heartList, columChart, getResources().getColor(R.color.themcolormain));
                } else {
                    ltNone.setVisibility(View.VISIBLE);
                    columChart.setVisibility(View.GONE);
                }
                tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_day) + "\t" + DoubleUtils.getDouble(allPower));
                //分电器类型
                List<StatisticsData.DataBean.CategoryUsageBean> categoryUsage = dara.getData().getCategoryUsage();
                // The total is reset before summing, so an empty or null category list leaves it
                // 0, and the pie is replaced by its empty placeholder below.
                allpercent = 0;
                if (categoryUsage != null) {
                    gvadapter.reloadListView(categoryUsage, true);

                    //饼状图
                    pievalues.clear();
                    //饼状图颜色
                    for (int i = 0; i < categoryUsage.size(); i++) {
                        allpercent += categoryUsage.get(i).getValue();
                    }
                    // Each slice takes the category's percentage of allpercent, rounded by
                    // DoubleUtils.getDouble and then parsed back; only the first eight categories
                    // get a slice and a color.
                    for (int i = 0; i < categoryUsage.size(); i++) {
                        double percent = Double.parseDouble(DoubleUtils.getDouble(categoryUsage.get(i).getValue() == 0 ? 0 :
                                (categoryUsage.get(i).getValue() / allpercent) * 100));
                        switch (i) {
                            case 0:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_dengguang)));
                                break;
                            case 1:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_dianyuan)));
                                break;
                            case 2:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_huanjing)));
                                break;
                            case 3:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_anfang)));
                                break;
                            case 4:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_zheyang)));
                                break;
                            case 5:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_yule)));
                                break;
                            case 6:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_dianqi)));
                                break;
                            case 7:
                                pievalues.add(new SliceValue((float) percent, getResources().getColor(R.color.color_others)));
                                break;
                        }
                    }
                } else {
                    gvadapter.reloadListView(new ArrayList<StatisticsData.DataBean.CategoryUsageBean>(), true);
                }
                // A zero total covers a null list, an empty list and all-zero values, and in each
                // case the empty placeholder replaces the pie.
                if (allpercent == 0) {
                    ltNonePie.setVisibility(View.VISIBLE);
                    pieChartview.setVisibility(View.GONE);
                } else if (isAdded()) {
                    ltNonePie.setVisibility(View.GONE);
                    pieChartview.setVisibility(View.VISIBLE);
                    HelloChartLineTools.initPieChart(pievalues, pieChartview);
                }
                //按房间排名
                allRoomPower = 0;
                List<StatisticsData.DataBean.RoomUsageBean> roomUsage = dara.getData().getRoomUsage();
                // The total is summed before the reload so the rebuilt rows already scale their
                // bars against this response's total.
                if (roomUsage != null) {
                    for (int i = 0; i < roomUsage.size(); i++) {
                        allRoomPower += roomUsage.get(i).getValue();
                    }
                    adapterroom.reloadListView(roomUsage, true);
                } else {
                    adapterroom.reloadListView(new ArrayList<StatisticsData.DataBean.RoomUsageBean>(), true);
                }
                // Visibility follows the adapter's row count after the reload, so a null or empty
                // list shows the empty placeholder.
                if (adapterroom.getCount() == 0) {
                    ltNoneRoom.setVisibility(View.VISIBLE);
                    lvRoomlistview.setVisibility(View.GONE);
                } else {
                    ltNoneRoom.setVisibility(View.GONE);
                    lvRoomlistview.setVisibility(View.VISIBLE);
                }
                //设备能耗排名
                allDevicePower = 0;
                List<StatisticsData.DataBean.TopUsageBean> topUsage = dara.getData().getTopUsage();
                // Same order as rooms: sum first, then reload, then choose between the list and
                // its placeholder.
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

    @Override
    public void onfailed(int code, String error) {
        UIUtils.showToast(error);
    }
}
