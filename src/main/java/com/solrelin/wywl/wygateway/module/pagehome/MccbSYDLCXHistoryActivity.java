/*
 * Lists one device's residual-current history for a single day, page by page, in one of three
 * views chosen by the type extra. initData maps the type to a title and an event type, then builds
 * the empty-state helper, the adapter and the refresh and load-more listeners; initAdapter issues
 * the first request. Every request goes through myPresenter.states with the current paging cursor.
 * onSuccess then fills or extends the list and stores the next cursor. The arrows move the shown
 * day back up to 30 days and forward to today, and each move restarts the query from its first
 * page.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.TemHistoryBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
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

public class MccbSYDLCXHistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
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

    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;

    private VaryViewHelper varyViewHelper;
    /**
     * Paging cursor from the last response. Sending null requests the first page; after a
     * response, null means no further pages exist.
     */
    private String pageState;
    /**
     * 0 for a first-page request and 1 for a load-more request. onSuccess passes true to
     * refreshDatas for 0 and false otherwise.
     */
    private int pageIndex;
    private int pageSize = 20;
    private String category;
    private String devno;
    public int deletePosition;

    private String date;

    /**
     * Offset in days from today of the shown date. The arrow handlers keep it between -30 and 0.
     */
    private int day;
    private String eventtype;
    /**
     * Value of the type extra; convert and initData treat every value other than 0 and 1 as the
     * record view.
     */
    private int classType;


    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {
            private View line3;
            private View line4;
            private RelativeLayout rt3;
            private RelativeLayout rt4;

            @Override
            public void convert(CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean entity, int position) {
                line3 = holder.getView(R.id.line3);
                line4 = holder.getView(R.id.line4);
                rt3 = holder.getView(R.id.rt_3);
                rt4 = holder.getView(R.id.rt_4);
                if (classType == 0) {
                    holder.setText(R.id.tv_1, "剩余电流最大相");
                    holder.setText(R.id.tv_11, MCCBPhaseUtil.getPhase(entity.getLaevphase())+"相");
                    holder.setText(R.id.tv_2, "剩余电流值");
                    holder.setText(R.id.tv_22, entity.getLaevcurr() + "mA");
                    holder.setText(R.id.tv_3, "开始时间");
                    // Times are multiplied by 1000 to turn seconds into milliseconds. The L suffix
                    // keeps the product in long arithmetic, so 1,700,000,000 becomes
                    // 1,700,000,000,000 instead of overflowing int.
                    holder.setText(R.id.tv_33, TimeUtil.getTimeYMDHMS(entity.getLaevbegtime() * 1000L));
                    holder.setText(R.id.tv_4, "结束时间");
                    holder.setText(R.id.tv_44, TimeUtil.getTimeYMDHMS(entity.getLaevendtime() * 1000L));
                } else if (classType == 1) {
                    // The alarm view shows only a start and an end time, so the third and fourth
                    // rows and the line3 and line4 views are hidden.
                    rt3.setVisibility(View.GONE);
                    rt4.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    holder.setText(R.id.tv_1, "开始时间");
                    holder.setText(R.id.tv_11, TimeUtil.getTimeYMDHMS(entity.getMbegtime() * 1000L));
                    holder.setText(R.id.tv_2, "结束时间");
                    holder.setText(R.id.tv_22, TimeUtil.getTimeYMDHMS(entity.getMendtime() * 1000L));
                } else {
                    // The record view has a single occurrence time, so only the fourth row and
                    // line4 are hidden.
                    rt4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    holder.setText(R.id.tv_1, "剩余电流最大相");
                    holder.setText(R.id.tv_11, MCCBPhaseUtil.getPhase(entity.getLrphase())+"相");
                    holder.setText(R.id.tv_2, "剩余电流值");
                    holder.setText(R.id.tv_22, entity.getLrele() + "mA");
                    holder.setText(R.id.tv_3, "发生时间");
                    holder.setText(R.id.tv_33, TimeUtil.getTimeYMDHMS(entity.getLrtime() * 1000L));
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_mccb_sydlcx;
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the list is empty or its first attached
                // child is not scrolled above the top edge, so a pull gesture in the middle of the
                // list scrolls it instead of refreshing.
                boolean enable = recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0;
                swipRefresh.setCanRefresh(enable);
            }
        });
        varyViewHelper.setUpText("暂无历史记录");
        // This is the first request; pageState has not been set yet, so the first page of the date
        // in date is fetched.
        myPresenter.states(category, devno, pageSize, pageState, date, eventtype);
    }

    private void setRefresh() {
        // Starts the spinner for the initial request; hideLoading stops it.
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only when the shown date equals the current date string; for past
                // days it just cancels the spinner. Clearing pageIndex and pageState makes the
                // response replace the list, and dashes are stripped from the date before sending.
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
                // Marks the coming response as an append. Without a cursor no request is made,
                // because the last response already reported that no pages remain.
                pageIndex = 1;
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


    /**
     * Handles the two arrows registered in initView. Each move resets pageIndex and pageState so
     * the new day's first page replaces the list, then sets both arrows' alpha and enabled state.
     * For example, at day -29 a tap on the back arrow sets day to -30 and loads that date; since
     * day is now <= -30, the back arrow is dimmed and disabled. A later tap on the next arrow
     * brings day back to -29 and re-enables it.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.iv_befor:
                pageIndex = 0;
                ivNext.setAlpha(1.0f);
                ivNext.setEnabled(true);
                if (day > -30) {
                    day = day - 1;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    pageState = null;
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
                // Forward moves stop at day 0, which is today; reaching it dims and disables the
                // next arrow.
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
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // type falls back to 0, the over-limit view, when the extra is absent.
        classType = getIntent().getIntExtra("type",0);
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        if (classType==0){
           titleBar.titleMiddle.setText("剩余电流超限");
           eventtype="lae";
       }else if (classType==1){
            titleBar.titleMiddle.setText("剩余电流报警");
            eventtype="m";
        }else {
            titleBar.titleMiddle.setText("剩余电流记录");
            eventtype="lr";
        }
        // Must be created before initAdapter, which sets its empty text, and before any response
        // reaches onSuccess or onfailed, which switch its views.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        initAdapter();
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // initAdapter's first request and the refresh check in setRefresh both read date, so it
        // has to be set before they run.
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        // The screen opens on today (day 0), so there is no later day and the next arrow starts
        // dimmed and disabled.
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);
        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int code, Object o) {
        // 137: history query result
        if (code == 137) {
            TemHistoryBean bean = (TemHistoryBean) o;
            if (bean.getData() != null) {
                // The cursor is updated only from a response that carries data; a response without
                // data keeps the previous cursor.
                pageState = bean.getData().getPagedState();
                if (pageIndex == 0) {
                    adapter.refreshDatas(bean.getData().getPagedData(), true);
                } else {
                    adapter.refreshDatas(bean.getData().getPagedData(), false);
                }
            }
            // A null cursor tells the adapter that no more pages remain.
            if (pageState == null) {
                adapter.loadMoreComplete(true);
            }
            // The placeholder depends on the adapter's total count rather than on this page, so an
            // empty later page keeps the earlier rows on screen.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        }
    }

    @Override
    public void onfailed(int states, String msg) {
        // A failure keeps any rows already listed and falls back to the empty placeholder only
        // when there are none.
        UIUtils.showToast(msg);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }
}
