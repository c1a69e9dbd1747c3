/*
 * Shows one device's trip records one day at a time, in pages, and opens a detail screen when a
 * record is tapped. The device comes from the category and devno intent extras. Every load goes
 * through HomeDataPresenter.states with the event type "bft", and results come back through
 * onSuccess or onfailed. The date buttons, pull-to-refresh, load-more and the result handler all
 * share date, day, pageState and pageIndex. A date change or a refresh clears pageState and sets
 * pageIndex to 0; load-more sets pageIndex to 1 and resends the stored pageState. The first
 * request in initAdapter reads date, which initView sets.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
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
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.MCCBPhaseUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MccbBHQTZHistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    public int deletePosition;

    /**
     * Backing list handed to the adapter; rows change only through adapter.refreshDatas, never by
     * editing this list here.
     */
    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;
    private VaryViewHelper varyViewHelper;
    /**
     * 0 marks a result as a first page (initial load, refresh or new date) and 1 marks a load-more
     * result; onSuccess reads it to pick the refreshDatas flag.
     */
    private int pageIndex;
    /**
     * Paging token taken from the last response. Null means no further page, which also stops
     * load-more from sending a request.
     */
    private String pageState;
    private String category;
    private String devno;
    private int pageSize = 20;
    @BindView(R.id.iv_befor)
    ImageView ivBefor;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Selected day as text; refresh, load-more and the date buttons strip its '-' separators with
     * replace before sending it.
     */
    private String date;
    /**
     * Offset in days from today, kept between -30 and 0: 0 is today and -1 is yesterday.
     */
    private int day;
    private String eventtype = "bft";

    /**
     * Builds the row adapter, wires row clicks and scrolling, then sends the first request. It
     * calls varyViewHelper.setUpText, so the helper must exist before this runs.
     */
    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {
            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_mccb_bhqtz;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean pagedDataBean, int position) {
                // Title is MCCBPhaseUtil's phase text for the record's trip phase plus a suffix;
                // the label is MCCBPhaseUtil's text for the trip reason.
                holder.setText(R.id.tv_title, MCCBPhaseUtil.getPhase(pagedDataBean.getBftripphase()) + "相");
                holder.setText(R.id.tv_lable, MCCBPhaseUtil.getBftripreason(pagedDataBean.getBftripreason()));
                // The trip time is in seconds. Multiplying by the long 1000L does the product in
                // long arithmetic, so 5 becomes 5000 ms with no int overflow.
                holder.setText(R.id.tv_time, "跳闸时间：" + TimeUtil.getTimeYMDHMS(pagedDataBean.getBftriptime() * 1000L));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MccbBHQTZHistoryActivity.this, MccbTZZJdetailActivity.class);
                // type 1 marks these records for the detail activity; the self-check list sends 0
                // to the same activity.
                intent.putExtra("type", 1);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                UIUtils.startActivity(intent);
            }
        });
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recycle, int dx, int dy) {
                super.onScrolled(recycle, dx, dy);
                // Pull-to-refresh is on only when the list sits at its top. With no children it is
                // allowed; otherwise the first visible child's top must be >= 0, and a row
                // scrolled partly off the top has a negative top, which blocks refresh.
                if (recycle.getChildCount() == 0) {
                    swipRefresh.setCanRefresh(true);
                } else {
                    swipRefresh.setCanRefresh(recycle.getChildAt(0).getTop() >= 0);
                }

            }
        });
        varyViewHelper.setUpText("暂无历史记录");
        // pageState is still null here, so this asks for the first page of the starting date.
        myPresenter.states(category, devno, pageSize, pageState, date, eventtype);
    }

    private void setRefresh() {
        // Spinner shown for the first request; hideLoading clears it.
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only when the selected date equals today's text from getcurrentTime2. On
                // an earlier day the gesture just stops the spinner and sends nothing.
                if (date.equals(TimeUtil.getcurrentTime2())) {
                    pageIndex = 0;
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), eventtype);
                } else {
                    swipRefresh.setRefreshing(false);
                }
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // Marks the coming result as a continuation, so onSuccess passes false to
                // refreshDatas.
                pageIndex = 1;
                //加载下一页
                if (pageState != null) {
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), eventtype);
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
                pageIndex = 0;
                ivNext.setAlpha(1.0f);
                ivNext.setEnabled(true);
                // Moves back at most 30 days. From -29 one press reaches -30, and the block below
                // then dims and disables the button.
                if (day > -30) {
                    day = day - 1;
                    // The date is rebuilt from today plus the offset each time; with day at -3 it
                    // is three days before today.
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    pageState = null;
                    // A new day always starts from its first page, so the token is dropped.
                    myPresenter.states(category, devno, pageSize, null, date.replace("-", ""), eventtype);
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
                pageIndex = 0;
                ivBefor.setAlpha(1.0f);
                ivBefor.setEnabled(true);
                // Forward stops at today. From -1 one press reaches 0, and the next button is then
                // dimmed and disabled.
                if (day < 0) {
                    day = day + 1;
                    pageState = null;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), eventtype);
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner, including the one started in setRefresh.
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // Created before initAdapter, which sets the helper's empty text.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        initAdapter();
        // Runs after initAdapter because it installs listeners on the adapter built there.
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("保护器跳闸");
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        // day starts at 0 (today), so forward navigation begins disabled.
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);
        // The activity itself listens for clicks on both date buttons.
        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int code, Object info) {
        // Only responses with code 137 are handled, and their payload is cast to TemHistoryBean.
        if (code == 137) {
            TemHistoryBean histoyBean = (TemHistoryBean) info;
            if (histoyBean.getData() != null) {
                // Each response overwrites the token, so a response without one ends paging.
                pageState = histoyBean.getData().getPagedState();
                if (pageIndex == 0) {
                    adapter.refreshDatas(histoyBean.getData().getPagedData(), true);
                } else {
                    adapter.refreshDatas(histoyBean.getData().getPagedData(), false);
                }
            }
            // No further page, so the adapter's load-more is marked complete.
            if (pageState == null) {
                adapter.loadMoreComplete(true);
            }
            // Chooses the empty or data view from the adapter's row count after the update.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }

        }
    }

    @Override
    public void onfailed(int code, String info) {
        // Shows the failure text. The view choice rests on the rows already present, so an error
        // leaves earlier rows on screen.
        UIUtils.showToast(info);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }
}
