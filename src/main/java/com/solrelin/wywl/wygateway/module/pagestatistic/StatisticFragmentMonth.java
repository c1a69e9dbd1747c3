/*
 * Shows one month of a home's energy statistics: a column chart of the detail values, a category
 * pie with a legend grid, and ranked room and device lists, all filled from a single
 * StatisticsPresenter response. The selected month is held in CurrentYear, CurrentMonth and
 * CurrentTime and is compared against today's month, saved in CurrentYear1 and CurrentMonth1. The
 * user changes it with the back/next arrows or with a popup month picker, and both paths end in
 * setIndicator. setIndicator updates arrow visibility and, when the month offset in Condition
 * changes, puts the pull-to-refresh view into refreshing state; that view's listener calls
 * getHttpMonth. onSuccess then rebuilds every chart and list, and the totals it computes feed the
 * adapters' percentages and bar scales.
 */
package com.solrelin.wywl.wygateway.module.pagestatistic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.solrelin.wywl.wygateway.view.FlowLayout.FlowLayout;
import com.solrelin.wywl.wygateway.view.FlowLayout.TagAdapter;
import com.solrelin.wywl.wygateway.view.FlowLayout.TagFlowLayout;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticFragmentMonth extends BaseMVPFragment<StatisticsContract.View, StatisticsPresenter> implements StatisticsContract.View {

    @BindView(R.id.colum_chart)
    ColumnChartView columChart;
    @BindView(R.id.pie_chartview)
    PieChartView pieChartview;
    @BindView(R.id.lt_none)
    LinearLayout ltNone;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_powertitle)
    TextView tvPowertitle;

    /**
     * Column chart points rebuilt on each response, one per detail entry, labelled with its
     * 1-based index.
     */
    private List<HeartRateBean> heartList = new ArrayList<>();
    /**
     * Category rows shared with gvadapter; the adapter renders from this list.
     */
    private List<StatisticsData.DataBean.CategoryUsageBean> mDataspie = new ArrayList<>();
    private List<StatisticsData.DataBean.RoomUsageBean> mDatasroom = new ArrayList<>();
    private List<StatisticsData.DataBean.TopUsageBean> mDatasDevice = new ArrayList<>();
    private CommonAdapter<StatisticsData.DataBean.CategoryUsageBean> gvadapter;
    private CommonAdapter<StatisticsData.DataBean.RoomUsageBean> adapterroom;
    private CommonAdapter<StatisticsData.DataBean.TopUsageBean> adapterdevice;
    @BindView(R.id.gv_pie)
    GridView gvPie;
    @BindView(R.id.lv_roomlistview)
    CustomListview lvRoomlistview;
    @BindView(R.id.lv_devicelistview)
    CustomListview lvDevicelistview;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.tv_timetitle)
    TextView tvTimetitle;
    @BindView(R.id.iv_timenext)
    ImageView ivTimenext;
    @BindView(R.id.iv_timeback)
    ImageView ivTimeback;
    @BindView(R.id.lt_nonepie)
    LinearLayout ltNonePie;
    @BindView(R.id.lt_nonelvroom)
    LinearLayout ltNoneRoom;
    @BindView(R.id.lt_nonelvdevie)
    LinearLayout ltNoneDevice;
    /**
     * Pie slices, cleared and refilled from the category usage on every response.
     */
    private List<SliceValue> pievalues = new ArrayList<>();
    private int homeid;
    /**
     * Sum of all device values from the last response; the device SeekBars use it as their
     * maximum.
     */
    private double allDevicePower;
    /**
     * Sum of all category values; both the legend text and the pie slices divide by it to get
     * percentages.
     */
    private double allpercent;
    /**
     * Sum of all room values; the room SeekBars use it as their maximum.
     */
    private double allRoomPower;
    /**
     * Sum of the detail values, shown after the month title.
     */
    private float allPower;
    private TextView timeTitle;
    /**
     * Year and month currently selected. The popup's year arrows change CurrentYear without
     * touching CurrentTime, so the two can disagree while the popup is open.
     */
    private int CurrentYear;
    private int CurrentMonth;
    /**
     * Selected month as "year-MM" with a zero-padded month, which is the format
     * TimeUtil.getOldMonth is given.
     */
    private String CurrentTime;
    private CommonPopupWindow commonPopupWindow;
    private ImageView ivNext;
    private ImageView ivBefor;
    private TagFlowLayout mFlowLayout;
    /**
     * Twelve month labels "1".."12" filled in initView and shown in the popup tag grid; position 0
     * is month 1.
     */
    private List<String> mVals = new ArrayList<>();
    private TagAdapter<String> mAdapter;
    /**
     * Today's year and month, set once in initPopupWindow and never changed afterwards; they are
     * the fixed reference for blocking future months and computing offsets.
     */
    private int CurrentYear1;
    private int CurrentMonth1;

    // Month offset of the given year/month relative to the current month
    private int getDiscrepantDays(int currentYear, int LastCurrentMonth) {
        // Month in the selected year, shifted down by 12 when it is not the current year. With
        // current month 5, month 3 of this year gives 3-5 = -2, and month 11 of any other year
        // gives 11-12-5 = -6.
        int CurrentYear;
        if (currentYear == CurrentYear1) {
            CurrentYear = LastCurrentMonth;
        } else {
            CurrentYear = LastCurrentMonth - 12;
        }
        return CurrentYear - CurrentMonth1 ;

    }

    private void getHttpMonth() {

        // The presenter may not exist yet, and in that case the call is skipped. Condition is the
        // month offset from getDiscrepantDays, 0 meaning the current month.
        if (myPresenter != null) {
            myPresenter.statistics(homeid, "month", Condition);
        }

    }

    private void initGridViewAdapter() {
        // Legend grid for the pie; each cell shows the category name, its share of allpercent, and
        // a colored dot.
        gvadapter = new CommonAdapter<StatisticsData.DataBean.CategoryUsageBean>(getContext(), mDataspie, R.layout.item_pie_gridview) {
            private ImageView ivLable;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.CategoryUsageBean dataBean, final int position) {
                holder.setText(R.id.tv_name, dataBean.getCategory());
                ivLable = (ImageView) holder.getView(R.id.iv_lable);
                // A zero value short-circuits to 0 so no division happens; otherwise, for values 3
                // and 1, allpercent is 4 and the cells read 75% and 25%.
                holder.setText(R.id.tv_percent, DoubleUtils.getDouble((dataBean.getValue() == 0 ? 0 : (dataBean.getValue() / allpercent) * 100)) + "%");
                // Dot colors go by position and match the pie slice colors given in onSuccess for
                // the same index; positions beyond 7 get no image set.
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

    private void initLvDeviceAdapter() {
        // Ranked device list: rank icon, name, value and a read-only SeekBar used as a
        // proportional bar.
        adapterdevice = new CommonAdapter<StatisticsData.DataBean.TopUsageBean>(getContext(), mDatasDevice, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.TopUsageBean dataBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                // Disabled so the bar is display-only and cannot be dragged.
                seekbar.setEnabled(false);
                int resnum = 0;
                // Only the first three rows get distinct rank icons; every later row shares the
                // fourth icon.
                switch (position) {
                    case 0:
                        resnum = R.mipmap.number_one;
                        break;
                    case 1:
                        resnum = R.mipmap.number_two;
                        break;
                    case 2:
                        resnum = R.mipmap.number_three;
                        break;
                    default:
                        resnum = R.mipmap.number_four;
                        break;
                }
                holder.setImageResource(R.id.iv_number, resnum);
                holder.setText(R.id.tv_name, dataBean.getName());
                holder.setText(R.id.tv_num, DoubleUtils.getDouble(dataBean.getValue()));
                // Both max and progress are scaled by 100 so two decimal places survive the int
                // conversion. A total of 12.5 and a value of 3.25 give max 1250 and progress 325.
                seekbar.setMax((int) (allDevicePower * 100));
                seekbar.setProgress((int) (100 * dataBean.getValue()));
            }
        };
        lvDevicelistview.setAdapter(adapterdevice);
    }

    private void initLvRoomAdapter() {
        // Ranked room list, built the same way as the device list but scaled against allRoomPower.
        adapterroom = new CommonAdapter<StatisticsData.DataBean.RoomUsageBean>(getContext(), mDatasroom, R.layout.item_room_statis) {
            private SeekBar seekbar;

            @Override
            public void convert(ViewHolder holder, StatisticsData.DataBean.RoomUsageBean dataBean, int position) {
                seekbar = (SeekBar) holder.getView(R.id.seekbar);
                seekbar.setEnabled(false);
                int resnum = 0;
                switch (position) {
                    case 0:
                        resnum = R.mipmap.number_one;
                        break;
                    case 1:
                        resnum = R.mipmap.number_two;
                        break;
                    case 2:
                        resnum = R.mipmap.number_three;
                        break;
                    default:
                        resnum = R.mipmap.number_four;
                        break;
                }
                holder.setImageResource(R.id.iv_number, resnum);
                holder.setText(R.id.tv_name, dataBean.getName());
                holder.setText(R.id.tv_num, DoubleUtils.getDouble(dataBean.getValue()));
                // Same ×100 scaling as the device bars, here relative to the sum of all room
                // values.
                seekbar.setMax((int) (allRoomPower * 100));
                seekbar.setProgress((int) (100 * dataBean.getValue()));
            }
        };
        lvRoomlistview.setAdapter(adapterroom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_content_item;
    }

    @Override
    protected void initData() {
        // Focus is removed from the chart and the embedded lists, presumably so they do not take
        // focus inside the scrolling page.
        super.initData();
        pieChartview.setFocusable(false);
        gvPie.setFocusable(false);
        lvRoomlistview.setFocusable(false);
        lvDevicelistview.setFocusable(false);
        // Adapters are attached before the first request so that onSuccess always has adapters to
        // reload.
        initGridViewAdapter();
        initLvRoomAdapter();
        initLvDeviceAdapter();
        // Remembered so onHiddenChanged can detect a change of home and fetch again.
        homeid = HomePageFragment.HOOMID;
        getHttpMonth();
        setRefresh();
        initPopupWindow();
    }

    /**
     * Month offset sent with each request; it starts at 0 (the current month) and changes only in
     * setIndicator.
     */
    private int Condition = 0;

    private void initPopupWindow() {

        // Builds the month-picker popup. The year arrows inside it only switch between the current
        // year and the previous one.
        commonPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popupwindow_month_calender) ;
        commonPopupWindow.setAnimationStyle(R.style.mypopwindowfromtop_anim_style);
        View contentViewRoot = commonPopupWindow.getMenuView();
        mFlowLayout = ((TagFlowLayout) contentViewRoot.findViewById(R.id.id_flowlayout));

        ivBefor = ((ImageView) contentViewRoot.findViewById(R.id.iv_befor));
        ivNext = ((ImageView) contentViewRoot.findViewById(R.id.iv_next));

        timeTitle = ((TextView) contentViewRoot.findViewById(R.id.tv_title));
        // The selection starts at today's month, and the title below shows it zero-padded: month 3
        // appears as "-03".
        CurrentYear = Integer.parseInt(TimeUtil.getTimeYear());
        CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth());
        CurrentTime = CurrentMonth < 10 ? (CurrentYear + "-0" + CurrentMonth) : CurrentYear + "-" + CurrentMonth;
        tvTimetitle.setText(CurrentTime);
        //用于比较
        CurrentYear1 = Integer.parseInt(TimeUtil.getTimeYear());
        CurrentMonth1 = Integer.parseInt(TimeUtil.getTimeMonth());
        timeTitle.setText(CurrentYear + "年");

        // The popup opens on the current year, so there is no next year to go to.
        ivNext.setVisibility(View.GONE);
        ivBefor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one year. The back arrow is hidden at once and the forward arrow
                // shown, so only two years can be reached from here.
                CurrentYear = CurrentYear - 1;
                timeTitle.setText(CurrentYear + "年");
                ivNext.setVisibility(View.VISIBLE);
                ivBefor.setVisibility(View.INVISIBLE);
                // The selected month stays highlighted only if CurrentTime belongs to the year now
                // shown; otherwise the selection is cleared with -1.
                if (CurrentTime.contains("" + CurrentYear)) {
                    mAdapter.setSelectedList(CurrentMonth - 1);
                } else {
                    mAdapter.setSelectedList(-1);
                }
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one year and mirrors the back handler by hiding next and showing
                // back.
                CurrentYear = CurrentYear + 1;
                timeTitle.setText(CurrentYear + "年"); ;
                ivNext.setVisibility(View.INVISIBLE);
                ivBefor.setVisibility(View.VISIBLE);
                if (CurrentTime.contains("" + CurrentYear)) {
                    mAdapter.setSelectedList(CurrentMonth - 1);
                } else {
                    mAdapter.setSelectedList(-1);
                }
            }
        });
        // Tag adapter for the twelve month cells, sized so that four fit per row after 120dp of
        // screen width is set aside.
        mAdapter = new TagAdapter(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, Object object) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_taglayout, mFlowLayout, false);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                layoutParams.width = (UIUtils.getScreenWidth() - UIUtils.dip2px(120)) / 4;
                tv.setLayoutParams(layoutParams);
                tv.setText(object.toString() + "月");
                // Position is 0-based, so in the current year every month after today's is greyed
                // out. With current month 5, positions 5 to 11 (months 6 to 12) are grey.
                if (CurrentYear == CurrentYear1 && CurrentMonth1 <= position) {
                    tv.setTextColor(getResources().getColor(R.color.color_C8CACC));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_5C6066));
                }
                LogUtils.d("position====" + position + ":CurrentMonth====" + CurrentMonth);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // Selected cells get the themed oval background and white text, and unSelected
                // below undoes both.
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.bgbutton_them_oval_5);
                tv.setTextColor(getResources().getColor(R.color.white));

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackgroundResource(0);
                tv.setTextColor(getResources().getColor(R.color.color_5C6066));
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        // Highlights today's month when the popup is first built.
        mAdapter.setSelectedList(CurrentMonth1 - 1);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {


            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position + 1 is the month number. A future month in the current year is refused
                // with a toast, and the previous highlight is restored or cleared.
                if (CurrentYear == CurrentYear1 && CurrentMonth1 < position + 1) {
                    UIUtils.showToast("日期还没到哦");
                    if (CurrentTime.contains("" + CurrentYear1)) {
                        mAdapter.setSelectedList(CurrentMonth - 1);
                    } else {
                        mAdapter.setSelectedList(-1);
                    }

                } else {
                    // Accepts the month: it rebuilds CurrentTime, updates both titles, closes the
                    // popup and lets setIndicator decide whether a new request is needed.
                    CurrentMonth = position + 1;
                    CurrentTime = CurrentMonth < 10 ? (CurrentYear + "-0" + CurrentMonth) : CurrentYear + "-" + CurrentMonth;
                    LogUtils.d("CurrentTime=" + CurrentTime);
                    timeTitle.setText(CurrentYear + "年");
                    tvTimetitle.setText(CurrentTime);
                    commonPopupWindow.dismiss();
                    setIndicator(CurrentYear, CurrentMonth,true);
                }

                // Returning false leaves the click unconsumed for the flow layout.
                return false;
            }
        });
        // Restores full background opacity, undoing the 0.6 dimming applied in onViewClick when
        // the popup was shown.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Keeps the page arrows and the popup year arrows consistent with the selection, then starts a
     * refresh when the month offset changed and isQuest is true.
     */
    private void setIndicator(int currentYear, int currentMonth, boolean isQuest) {
        if (currentYear == CurrentYear1) {
            // In the current year the next arrow disappears once the selection reaches today's
            // month.
            if (currentMonth >= CurrentMonth1) {
                ivTimenext.setVisibility(View.INVISIBLE);
            } else {
                ivTimenext.setVisibility(View.VISIBLE);
            }
            ivTimeback.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
            ivBefor.setVisibility(View.VISIBLE);
        } else if (currentYear == CurrentYear1 - 1) {
            // In the previous year the back arrow disappears at month 1, so the arrows can go no
            // earlier than its January.
            if (currentMonth <= 1) {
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
        // Condition is compared first, so choosing the month already shown starts no new request.
        // The request itself goes out through the refresh listener set in setRefresh.
        if (Condition != getDiscrepantDays(currentYear, currentMonth) && isQuest) {
            Condition = getDiscrepantDays(currentYear, currentMonth);
            swipRefresh.setRefreshing(true);
        }
        LogUtils.d("getDiscrepantDays(currentYear, currentMonth)=" + getDiscrepantDays(currentYear, currentMonth));
    }

    private void setRefresh() {
        // Both a pull by the user and setIndicator's setRefreshing(true) lead here, and the
        // request uses the homeid and Condition current at that moment.
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                getHttpMonth();
            }
        });
    }

    @Override
    protected void initView() {
        tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_month));
        ViewUtils.setOnClickListeners(this, ivTimeback, ivTimenext, tvTimetitle);
        ivTimenext.setVisibility(View.INVISIBLE);
        // Cleared first so a repeated initView does not add the twelve labels twice.
        mVals.clear();
        mVals.add("1");
        mVals.add("2");
        mVals.add("3");
        mVals.add("4");
        mVals.add("5");
        mVals.add("6");
        mVals.add("7");
        mVals.add("8");
        mVals.add("9");
        mVals.add("10");
        mVals.add("11");
        mVals.add("12");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The refreshing indicator stops one second after loading ends rather than straight away.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipRefresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The title opens the picker; next and back step CurrentTime by one month through
        // TimeUtil.getOldMonth with +1 or -1.
        switch (v.getId()) {
            case R.id.tv_timetitle:
                // Anchored below the divider line and dims the page; the popup's dismiss listener
                // restores the opacity.
                commonPopupWindow.showAsDropDown(vLine);
                backgroundAlpha(0.6f);
                // Opening the picker does not change the month, so it returns before setIndicator.
                return;
            case R.id.iv_timenext:
                CurrentTime = TimeUtil.getOldMonth(CurrentTime, 1);
                tvTimetitle.setText(CurrentTime);
                // "-01" is appended to make a full date string for TimeUtil before the year and
                // month are parsed back out.
                CurrentYear = Integer.parseInt(TimeUtil.getTimeYear(CurrentTime + "-01"));
                CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth(CurrentTime + "-01"));
                timeTitle.setText(CurrentYear + "年");
                // Keeps the popup highlight in step with the month picked by the arrows.
                mAdapter.setSelectedList(CurrentMonth - 1);
                break;
            case R.id.iv_timeback:
                CurrentTime = TimeUtil.getOldMonth(CurrentTime, -1);
                tvTimetitle.setText(CurrentTime);
                CurrentYear = Integer.parseInt(TimeUtil.getTimeYear(CurrentTime + "-01"));
                CurrentMonth = Integer.parseInt(TimeUtil.getTimeMonth(CurrentTime + "-01"));
                timeTitle.setText(CurrentYear + "年");
                mAdapter.setSelectedList(CurrentMonth - 1);
                break;
            default:
                return;
        }
        // Reached only after a next or back step; any other view returns above it.
        setIndicator(CurrentYear, CurrentMonth,true);
    }

    @Override
    public StatisticsPresenter initPresenter() {
        return new StatisticsPresenter(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int i = HomePageFragment.HOOMID;
            if (homeid != i) {
                homeid = i;
                getHttpMonth();
            }
        }
    }


    @Override
    public void onSuccess(int type, Object json) {
        // The response can arrive after the fragment is detached, and then getResources and the
        // views cannot be used.
        if (!isAdded()) {
            return;
        }
        // Only type 110 is handled; any other type is ignored.
        if (type == 110) {
            StatisticsData statisticsData = (StatisticsData) json;
            List detail = statisticsData.getData().getDetail();
            heartList.clear();
            allPower = 0;
            if (detail != null) {
                for (int i = 0; i < detail.size(); i++) {
                    // Each detail entry is turned into a string and parsed through get3Double, so
                    // entries of any numeric type are accepted.
                    float power = (float) DoubleUtils.get3Double(detail.get(i) + "");
                    heartList.add(new HeartRateBean(power, (i + 1) + ""));
                    allPower += power;
                }
            }
            // An empty detail list shows the empty placeholder in place of the column chart.
            if (heartList.size() > 0 && isAdded()) {
                ltNone.setVisibility(View.GONE);
                columChart.setVisibility(View.VISIBLE);
                HelloChartLineTools.setColumChartViewDataStatis(heartList, columChart, getResources().getColor(R.color.themcolormain));
            } else {
                ltNone.setVisibility(View.VISIBLE);
                columChart.setVisibility(View.GONE);
            }
            tvPowertitle.setText(UIUtils.getString(getActivity(), R.string.statistic_month) + "\t" + DoubleUtils.getDouble(allPower));


            List<StatisticsData.DataBean.CategoryUsageBean> categoryUsage = statisticsData.getData().getCategoryUsage();
            // Reset before summing so the totals from a previous month are not carried over.
            allpercent = 0;
            if (categoryUsage != null) {
                gvadapter.reloadListView(categoryUsage, true);
                pievalues.clear();
                for (int i = 0; i < categoryUsage.size(); i++) {
                    allpercent += categoryUsage.get(i).getValue();
                }
                for (int i = 0; i < categoryUsage.size(); i++) {
                    // Percent is rounded through DoubleUtils.getDouble and parsed back to a
                    // number. With values 2 and 6 the slices are 25 and 75.
                    double percent = Double.parseDouble(DoubleUtils.getDouble(categoryUsage.get(i).getValue() == 0 ? 0 : (categoryUsage.get(i).getValue() / allpercent) * 100));
                    // Colors follow the category index in the same order as the legend dots; a
                    // ninth or later category gets no slice.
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
            // A total of zero hides the pie, including when the category list is null or every
            // value is 0.
            if (allpercent == 0) {
                ltNonePie.setVisibility(View.VISIBLE);
                pieChartview.setVisibility(View.GONE);
            } else if (isAdded()) {
                ltNonePie.setVisibility(View.GONE);
                pieChartview.setVisibility(View.VISIBLE);
                HelloChartLineTools.initPieChart(pievalues, pieChartview);
            }


            allRoomPower = 0;
            List<StatisticsData.DataBean.RoomUsageBean> roomUsage = statisticsData.getData().getRoomUsage();
            if (roomUsage != null) {
                for (int i = 0; i < roomUsage.size(); i++) {
                    allRoomPower += roomUsage.get(i).getValue();
                }
                // allRoomPower is summed before the reload so the bars can be scaled against the
                // new total.
                adapterroom.reloadListView(roomUsage, true);
            } else {
                adapterroom.reloadListView(new ArrayList<StatisticsData.DataBean.RoomUsageBean>(), true);
            }
            // The placeholder is chosen from the adapter count, so a null list and an empty list
            // are handled the same way.
            if (adapterroom.getCount() == 0) {
                ltNoneRoom.setVisibility(View.VISIBLE);
                lvRoomlistview.setVisibility(View.GONE);
            } else {
                ltNoneRoom.setVisibility(View.GONE);
                lvRoomlistview.setVisibility(View.VISIBLE);
            }
            // Reset before summing for the same reason as the room total; it sets the device bar
            // maximum.
            allDevicePower = 0;
            List<StatisticsData.DataBean.TopUsageBean> topUsage = statisticsData.getData().getTopUsage();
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
        }
    }

    @Override
    public void onfailed(int type, String failed) {
        // Any failure is shown as a toast whatever its type, and the charts keep their previous
        // content.
        UIUtils.showToast(failed);
    }
}
