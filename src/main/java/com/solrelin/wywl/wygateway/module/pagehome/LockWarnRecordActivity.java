/*
 * Shows one device's lock alarm log for a single day as a paged list. initData reads the device
 * number from the launching intent, builds the adapter and calls setRefresh, which sends the first
 * request through the presenter. Pull-to-refresh, the title date picker and load-more all call
 * warninglog with the shared pageIndex, devno and date fields. Results come back through onSuccess
 * or onfailed, which fill the list or step the page back, then switch between the data view and
 * the empty view.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.SwipRefreshViewCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @desc 报警日志
 */

public class LockWarnRecordActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    private Context context;
    /**
     * Zero-based page number shared by every request: 0 means the next result replaces the list,
     * and higher values add to it.
     */
    private int pageIndex = 0;
    /**
     * Every request asks for pages of 20 rows.
     */
    private int pageSize = 20;
    /**
     * Device number from the intent extra "devNo", sent with every request; it is null if the
     * extra is absent.
     */
    private String devno;
    /**
     * Day whose alarms are listed (yyyy-MM-dd), today until the user picks another.
     */
    private String date = TimeUtil.getcurrentTime2();
    /**
     * Last parsed response, used only inside onSuccess.
     */
    private WarnLogData warnLogData;
    /**
     * Backing list for the rows; it is created in initView and handed to the adapter in initData.
     */
    private List<WarnLogData.DataBean.RowsBean> mDatas;
    /**
     * Swaps lvListview for an empty view carrying the text set in initData, and back again.
     */
    private VaryViewHelper varyViewHelper;
    private CommonPopupWindow commonPopupWindow;
    private CommonRecyclerViewAdapter<WarnLogData.DataBean.RowsBean> adapter;
    @BindView(R.id.swip_refresh)
    SwipRefreshViewCommon swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_videowarnrecord;
    }

    @Override
    protected void initView() {
        // Kept so the anonymous click listener below can build the dialog with this activity as
        // its context.
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.errorlog));
        // The title starts on today's date, with a ▾ marker showing that it opens a picker.
        titleBar.titleRight.setText(TimeUtil.getcurrentTime() + "▾");
        titleBar.titleRight.setTextSize(14);
        titleBar.titleRight.setTextColor(UIUtils.getColor(R.color.text_gray9));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_next);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDatas = new ArrayList<>();
        titleBar.titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on the device's current date, not on the last date
                // picked.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month,
                                                  int day) {
                                String mMonth = null, mDay, mYear, mYear2;
                                // DatePicker months are 0-based, so index 0..8 becomes "01".."09"
                                // (index 2 gives "03") and index 9..11 becomes "10".."12".
                                if (month < 9) {
                                    mMonth = "0" + (month + 1);
                                } else {
                                    mMonth = String.valueOf(month + 1);
                                }
                                // Days are 1-based, so day 7 becomes "07" and day 12 stays "12";
                                // with month index 2 the request date ends in "-03-07".
                                if (day <= 9) {
                                    mDay = "0" + day;
                                } else {
                                    mDay = String.valueOf(day);
                                }
                                // Both year strings hold the same value: one builds the request
                                // date, the other the title text.
                                mYear = String.valueOf(year);
                                mYear2 = String.valueOf(year);

                                String time = mYear2 + "-" + mMonth + "-" + mDay;
                                String show = mYear + "." + mMonth + "." + mDay;
                                // The picked day's first page replaces the list.
                                date = time;
                                pageIndex = 0;
                                myPresenter.warninglog(pageIndex, pageSize, devno, date);
                                // The title shows the chosen date as "yyyy.MM.dd▾".
                                titleBar.titleRight.setText(show + "▾");
                            }
                        }, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    private void setRefresh() {
        // Turns on the adapter's load-more callback, which is registered further down.
        adapter.setLoadMore(true);//上拉加载更多
        //刷新
        swipRefresh.setRefreshing(true);
        // First load, for today's date; the spinner started just above is stopped in hideLoading.
        myPresenter.warninglog(pageIndex, pageSize, devno, date);
        //刷新数据
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, and the reload restarts at page 0 so its result
                // replaces the list.
                swipRefresh.setRefreshing(false);
                pageIndex = 0;
                myPresenter.warninglog(pageIndex, pageSize, devno, date);

            }
        });
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // Moves to the next page; if the request fails, onfailed steps back so the same
                // page is asked for again.
                pageIndex += 1;
                myPresenter.warninglog(pageIndex, pageSize, devno, date);

            }
        });
    }

    @Override
    protected void initData() {
        // Wraps lvListview so it can be swapped for an empty view; the retry click does nothing.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        varyViewHelper.setUpText(UIUtils.getString(this, R.string.string_noderrorata));
        // Read before setRefresh below, because the first request sends devno.
        devno = getIntent().getStringExtra("devNo");
        adapter = new CommonRecyclerViewAdapter<WarnLogData.DataBean.RowsBean>(this, mDatas) {
            // Reused across binds; each convert call points it at the row being bound.
            private ImageView ivPicture;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_video_warn;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder,
                                WarnLogData.DataBean.RowsBean bean, int position) {
                holder.setText(R.id.tv_warn, bean.getSubTitle());
                // The row time is in seconds, and multiplying by 1000L does the math in long,
                // giving milliseconds without int overflow.
                holder.setText(R.id.tv_time, TimeUtil.getTimeYMDHMS(bean.getTime() * 1000L));
                ivPicture = holder.getView(R.id.iv_picture);
                ivPicture.setScaleType(ImageView.ScaleType.CENTER);
                // The empty check also protects the switch, since switching on a null String
                // throws NullPointerException.
                if (!TextUtils.isEmpty(bean.getSubTitle())) {
                    // Each matched subtitle sets its own icon and returns, which skips the
                    // fallback; any other text falls out of the switch.
                    switch (bean.getSubTitle()) {
                        case "防拆报警":
                        case "未关锁报警":
                        case "假锁报警":
                        case "门锁不上报警":
                        case "门锁布防报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_open);
                            return;
                        case "解除防拆报警":
                        case "解除未关锁报警":
                        case "锁定报警":
                        case "取消报警":
                        case "解除假锁报警":
                        case "解除胁迫报警":
                        case "解除非法操作报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_jjbj);
                            return;
                        case "密码验证多次失败报警":
                        case "锁键盘报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_password);
                            return;
                        case "禁止指纹输入报警":
                        case "指纹验证多次失败报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_zhiwen);
                            return;
                        case "禁止卡片输入报警":
                        case "卡片验证多次失败报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_mk);
                            return;
                        case "机械钥匙报警":
                            holder.setImage(R.id.iv_picture, R.mipmap.lock_yaoshi);
                            return;
                    }

                }
                // any other alarm gets the generic icon
                holder.setImage(R.id.iv_picture, R.mipmap.lock_other);

            }


        };
        // Vertical list with a divider between rows.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);

        // Registers the listeners and starts the first load; it must run after adapter is
        // assigned, because setRefresh uses it.
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter is built with this activity as its view.
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner started in setRefresh.
        swipRefresh.setRefreshing(false);

    }

    @Override
    public void onfailed(int what, String errorMsg) {
        UIUtils.showToast(errorMsg);
        // A failed load-more puts pageIndex back so the same page is requested again.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        // With nothing loaded the empty view is shown; otherwise the earlier pages stay visible.
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void onSuccess(int resultCode, Object o) {

        // 59: warning log result
        if (resultCode == 59) {
            warnLogData = (WarnLogData) o;
            //列表数据显示
            if (warnLogData != null) {
                // Passes true only for page 0, the case after a refresh or a new date; later pages
                // pass false and add to the rows already shown.
                if (pageIndex == 0) {
                    adapter.refreshDatas(warnLogData.getData().getRows(), true);
                } else {
                    adapter.refreshDatas(warnLogData.getData().getRows(), false);
                }
                //数据为空时显示空布局
                if (adapter.getItemCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }

            }
        }
    }


}
