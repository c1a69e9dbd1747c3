/*
 * Lists one device's light readings for a single day, one page at a time, and lets the user step
 * between today and up to 30 days back. Category and device number arrive as intent extras.
 * initData builds the empty-state helper first, then the adapter, which sends the first query,
 * then the refresh and load-more listeners; each step uses what the one before created. Queries go
 * through the presenter's states call with a page size of 20 and the paging cursor pageState.
 * onSuccess replaces or appends rows depending on pageIndex and stores the next cursor, and the
 * day arrows, refresh and load more all reset or reuse these shared fields.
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
 * 光照历史
 */

public class LisHistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    public int deletePosition;

    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;
    private VaryViewHelper varyViewHelper;
    /**
     * Read by onSuccess to decide between replacing the list and appending to it; it defaults to
     * 0, so the first response replaces the list.
     */
    private int pageIndex; //0刷新，1加载更多
    /**
     * Cursor from the last response; sent as null it asks for the first page, and received as null
     * it means no further pages exist.
     */
    private String pageState;//分页状态
    private int pageSize = 20; //每页的条数
    private String category, devno;
    @BindView(R.id.iv_befor)
    ImageView ivBefor;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String date;
    /**
     * Offset in days from today, kept between -30 and 0 by the arrow handlers, which recompute
     * date as today plus this offset.
     */
    private int day;


    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean dataBean, int position) {
                // Same lux bands as LisActivity's setSwitch, so 550 is still mid-bright while 551
                // is high; the row shows the lux value, "Lux," and the band label.
                int light = dataBean.getLight();
                String lightstatus = "";
                if (light <= 9) {
                    lightstatus = "暗";
                } else if (light > 9 && light <= 99) {
                    lightstatus = "低亮";
                } else if (light > 99 && light <= 550) {
                    lightstatus = "中亮";
                } else if (light > 550) {
                    lightstatus = "高亮";
                }
                holder.setText(R.id.tv_title, "光照亮度：" + dataBean.getLight() + "Lux," + lightstatus);
                holder.setText(R.id.tv_time, TimeUtil.getHMS(dataBean.getTime()));
            }

            @Override
            public int getLayoutViewId(int viewtype) {
                return R.layout.item_temhistory;
            }
        };
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(manager);
        /**
         * 添加分割线
         * */
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        /**
         * 列表滚动到顶部时才允许下拉刷新
         **/
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only when the list has no children or the first
                // attached child's top edge is at or below the list's top, so a downward drag in
                // mid-list scrolls instead.
                swipRefresh.setCanRefresh(recyclerView.getChildCount() == 0 ||
                        recyclerView.getChildAt(0).getTop() >= 0);
            }
        });

        varyViewHelper.setUpText("暂无历史记录");
        // First query, sent with no cursor and with date exactly as initView set it, without
        // removing dashes.
        myPresenter.states(category, devno, pageSize, pageState, date, null);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_history_recycleview_refresh;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            //上一天
            case R.id.iv_befor:
                // Going back re-enables the next arrow and resets paging so that the new day's
                // first page replaces the list. Example: from day 0 one click gives day -1 and
                // queries yesterday; on the thirtieth click day reaches -30, that query still
                // runs, and the back arrow is dimmed to 0.3 and disabled.
                pageIndex = 0;
                ivNext.setAlpha(1f);
                ivNext.setEnabled(true);
                //一个月的数据
                if (day > -30) {
                    day -= 1;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, null, date.replace("-", ""), null);
                }
                if (day <= -30) {
                    ivBefor.setAlpha(0.3f);
                    ivBefor.setEnabled(false);
                } else {
                    ivBefor.setAlpha(1f);
                    ivBefor.setEnabled(true);
                }

                break;
            //下一天
            case R.id.iv_next:
                // Mirrors the back arrow but stops at day 0, where the next arrow is dimmed and
                // disabled because no later day is offered.
                pageIndex = 0;
                ivBefor.setAlpha(1f);
                ivBefor.setEnabled(true);
                //最多到今天
                if (day < 0) {
                    day += 1;
                    pageState = null;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                }
                if (day >= 0) {
                    ivNext.setAlpha(0.3f);
                    ivNext.setEnabled(false);
                } else {
                    ivNext.setAlpha(1f);
                    ivNext.setEnabled(true);
                }
                break;
        }
    }


    @Override
    public void onSuccess(int tag, Object data) {
        // Only responses tagged 137 are handled; any other tag is ignored.
        if (tag == 137) {
            TemHistoryBean temHistoryBean = (TemHistoryBean) data;
            if (temHistoryBean.getData() != null) {
                // When getData() is null the rows are left as they are and pageState keeps its
                // earlier value.
                pageState = temHistoryBean.getData().getPagedState();
                if (pageIndex == 0) {//下拉刷新
                    adapter.refreshDatas(temHistoryBean.getData().getPagedData(), true);
                } else {//加载更多
                    adapter.refreshDatas(temHistoryBean.getData().getPagedData(), false);
                }
            }
            //没有更多数据
            if (pageState == null) {
                adapter.loadMoreComplete(true);
            }
            // The empty placeholder is chosen from the adapter's total count, so a day with no
            // readings shows it too.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        }
    }


    @Override
    public void onfailed(int tag, String error) {
        // A failure keeps any rows already shown; the empty view appears only if there were none.
        UIUtils.showToast(error);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner, including the one setRefresh turns on at launch.
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // This helper must exist before initAdapter sets its empty text, and category and devno
        // must be read before initAdapter sends the first query.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        initAdapter();
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("历史记录");
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        // Today is the latest day that can be chosen, so the next arrow starts dimmed and
        // disabled.
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);
        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    private void setRefresh() {
        swipRefresh.setRefreshing(true);
        //      设置下拉刷新
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh queries again only when the selected date equals today's formatted date;
                // on any past day it just stops the spinner.
                if (date.equals(TimeUtil.getcurrentTime2())) {
                    pageIndex = 0;
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                } else {
                    swipRefresh.setRefreshing(false);
                }
            }
        });
        //        设置上啦加载
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // pageIndex is set to 1 even when no query follows; a null cursor means the last
                // page is already loaded.
                pageIndex = 1;
                if (pageState != null) {
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                }
            }
        });
    }
}
