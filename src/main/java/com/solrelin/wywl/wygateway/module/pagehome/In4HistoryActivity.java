/*
 * Displays one device's sensor state-change history for a single chosen day, as a paged list with
 * pull-to-refresh and load-more. initView sets the shown day to today and disables the next-day
 * button. initData reads category, devno and alarm from the intent, builds the list, sends the
 * first request, and then setRefresh wires the refresh and load-more handlers. The previous and
 * next buttons move a day offset between -30 and 0 and request that day's first page. Every
 * request goes through the presenter's states call, and onSuccess uses the returned paging token
 * pageState and the pageIndex flag to hand each page to the adapter.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.TemHistoryBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器历史记录
 *
 */
public class In4HistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    @BindView(R.id.iv_befor)
    ImageView ivBefor;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Backing list given to the adapter at construction; pages arrive through
     * adapter.refreshDatas.
     */
    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;
    /**
     * pageIndex is 0 for a request that starts a day's list and 1 for a load-more request;
     * pageSize asks for 20 records per request.
     */
    private int pageIndex, pageSize = 20;
    /**
     * pageState holds the paging token from the last response, and null means there is no further
     * page; it is reset to null whenever a day's list is restarted. alarm is the state value that
     * counts as triggered.
     */
    private String pageState, category, devno, alarm;
    private VaryViewHelper varyViewHelper;

    public int deletePosition;

    /**
     * Must run after initData has created the adapter, because it sets load-more options on it; it
     * also starts the spinner for the request that initData has just sent.
     */
    private void setRefresh() {
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only when the shown day is today; for an earlier day the spinner
                // is simply stopped.
                if (date.equals(TimeUtil.getcurrentTime2())) {
                    pageIndex = 0;
                    pageState = null;
                    // Dashes are stripped from the date before it is sent.
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                } else {
                    swipRefresh.setRefreshing(false);
                }
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // Marks the next response as a following page, so onSuccess passes false to
                // refreshDatas.
                pageIndex = 1;
                // A null token means the last response had no further page, so nothing is
                // requested.
                if (pageState != null) {
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                } else {
                    swipRefresh.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_history_recycleview_refresh;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_befor:
                ivNext.setAlpha(1.0f);
                ivNext.setEnabled(true);
                pageIndex = 0;
                // The offset stops at -30: after thirty presses from today, day is -30, no request
                // is sent, and the button is dimmed to 0.3 alpha and disabled.
                if (day > -30) {
                    day--;
                    // The date is recomputed from today's date and the offset, rather than by
                    // stepping the previous date.
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, null, date.replace("-", ""), null);
                }
                if (day <= -30) {
                    ivBefor.setAlpha(0.3f);
                    ivBefor.setEnabled(false);
                } else {
                    ivBefor.setAlpha(1.0f);
                    ivBefor.setEnabled(true);
                }

                break;
            case R.id.iv_next:
                ivBefor.setAlpha(1.0f);
                ivBefor.setEnabled(true);
                pageIndex = 0;
                // The offset never passes 0, so today is the latest day that can be shown; at 0
                // the next button is dimmed and disabled.
                if (day < 0) {
                    day++;
                    pageState = null;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                }
                if (day >= 0) {
                    ivNext.setAlpha(0.3f);
                    ivNext.setEnabled(false);
                } else {
                    ivNext.setAlpha(1.0f);
                    ivNext.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        swipRefresh.setRefreshing(false);
    }


    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        alarm = getIntent().getStringExtra("alarm");
        // Swaps the list for an empty-state view when there are no records.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {

            @Override
            public void convert(CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean item, int position) {
                // A record whose state equals the alarm value from the intent is shown as
                // triggered (触发); any other state is shown as normal (正常).
                holder.setText(R.id.tv_title, (alarm.equals(item.getState()) ? " 检测到状态变为: 触发" : " 检测到状态变为: 正常"));

                holder.setText(R.id.tv_time, (TimeUtil.getHMS(item.getTime())));
            }

            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_temhistory;
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(layoutManager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enable;
                // pull-to-refresh only while the list is scrolled to its top
                enable = recyclerView.getChildCount() > 0 ?
                        recyclerView.getChildAt(0).getTop() >= 0 : true;
                swipRefresh.setCanRefresh(enable);
            }


        });
        varyViewHelper.setUpText("暂无历史记录");
        // Relies on date having been set by initView; this first request goes out before
        // setRefresh wires the handlers.
        myPresenter.states(category, devno, pageSize, pageState, date, null);
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    private String date;
    private int day;

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("历史记录");
        // date is read by initData's first request; the next button starts disabled because the
        // shown day starts at today.
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);
        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int code, Object data) {

        // Only code 137, the states response, is handled; other codes are ignored.
        if (code == 137) {
            TemHistoryBean temHistoryBean = (TemHistoryBean) data;
            if (temHistoryBean.getData() != null) {
                pageState = temHistoryBean.getData().getPagedState();
                // A pageIndex of 0 passes true to refreshDatas, and a load-more page passes false.
                if (pageIndex == 0) {
                    adapter.refreshDatas(((TemHistoryBean) data).getData().getPagedData(), true);
                } else {
                    adapter.refreshDatas(((TemHistoryBean) data).getData().getPagedData(), false);
                }
                // With no token left, load-more is ended on the adapter.
                if (pageState == null) {
                    adapter.loadMoreComplete(true);
                }

            }
            // Runs even when the response carries no data, so an empty list still shows the empty
            // view.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }

        }
    }

    @Override
    public void onfailed(int code, String message) {
        // On failure the spinner is stopped and the current items are kept; the empty view shows
        // only when no item has loaded.
        swipRefresh.setRefreshing(false);
        UIUtils.showToast(message);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void showLoading() {

    }


}
