/*
 * Shows one device's temperature and humidity readings for a single day, page by page, and lets
 * the user step back up to 30 days and forward to today. initView sets the date and the button
 * states, and initData builds the list adapter and asks for the first page. setRefresh adds
 * pull-to-refresh and load-more. Every request goes through myPresenter.states, and results are
 * handled in onSuccess under code 137. There, pageState decides whether more pages exist and
 * pageIndex decides whether the list starts over or grows.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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

public class TemHistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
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
     * 0 means the next result starts the list over and 1 means it is added as a further page. It
     * is set just before each request.
     */
    private int pageIndex;
    /**
     * Paging token from the last result. Null asks for the first page, and a null reply means
     * there is nothing more to load.
     */
    private String pageState;

    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;
    public int deletePosition;//需要删除的位置
    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private VaryViewHelper varyViewHelper;


    private int pageSize=20;//一页的数据数量
    private String category;
    private  String devno;
    /**
     * Date of the page being shown. The refresh, load-more and button requests remove its dashes
     * before passing it to the presenter.
     */
    private  String date;
    // offset in days from today, between -30 and 0
    private int day;
    /**
     * Must run after initData has created adapter, since it calls adapter methods. It also starts
     * the spinner for the first request, which hideLoading stops.
     */
    private void setRefresh() {
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            // Reloads only when date equals today's date, resetting pageIndex and pageState so the
            // first page replaces the list. For an earlier day the spinner is stopped at once and
            // nothing is fetched.
            @Override
            public void onRefresh() {
                //刷新的时候就是今天
                //当前时间
                if (date.equals(TimeUtil.getcurrentTime2())) {
                    pageIndex = 0;
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);

                }else {
                    swipRefresh.setRefreshing(false);

                }


            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {

                // Marks the coming result as a further page. With no pageState there is no next
                // page, so nothing is requested.
                pageIndex = 1;
                if (pageState != null) {
                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);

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
                // A press here always makes a later forward step possible, so next is re-enabled
                // before day is checked.
                ivNext.setAlpha(1.0f);
                ivNext.setEnabled(true);
                // Steps back one day while day is above -30. For example, from -29 it becomes -30,
                // that date's first page is fetched, and the check below greys out and disables
                // this button.
                if (day>-30) {
                    day--;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);

                     tvTime.setText(date);
                    pageIndex = 0;
                    pageState = null;
                    myPresenter.states(category, devno, pageSize, null, date.replace("-", ""), null);
                }
                if (day <= -30) {
                    ivBefor.setAlpha(0.3f);
                    ivBefor.setEnabled(false);

                }else {
                    ivBefor.setAlpha(1.0f);
                    ivBefor.setEnabled(true);
                }

                break;
            case R.id.iv_next:
                ivBefor.setAlpha(1.0f);
                ivBefor.setEnabled(true);
                // Steps forward while day is below 0. For example, from -1 it becomes 0 (today),
                // and the check below then disables next.
                if (day<0) {
                    day++;
                    pageIndex = 0;
                    pageState = null;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);

                    myPresenter.states(category, devno, pageSize, pageState, date.replace("-", ""), null);
                }
                if (day >= 0) {
                    ivNext.setAlpha(0.3f);
                    ivNext.setEnabled(false);
                }else {
                    ivNext.setAlpha(1.0f);
                    ivNext.setEnabled(true);
                }


                break;


        }
    }


    /**
     * Stops the pull-to-refresh spinner started in setRefresh or by a pull.
     */
    @Override
    public void hideLoading() {
        swipRefresh.setRefreshing(false);

    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);

        // Each row shows temperature and humidity, each divided by 100 before display, and the
        // reading's time as formatted by TimeUtil.getHMS.
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {
            private ListView lvItem;

            @Override
            public void convert(CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean bean, int position) {
                holder.setText(R.id.tv_title, "温度:" + bean.getTemperature() / 100 + "°C; 湿度:" + bean.getHumidity() / 100 + "%");
                holder.setText(R.id.tv_time, TimeUtil.getHMS(bean.getTime()));

            }

            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_temhistory;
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
                // pull-to-refresh only while the list is empty or scrolled to the top
                swipRefresh.setCanRefresh(recyclerView.getChildCount() == 0
                        || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        varyViewHelper.setUpText("暂无历史记录");
        // Uses date as assigned in initView with pageState still null and pageIndex 0, so it asks
        // for the first page and the result fills the list from the start.
        myPresenter.states(category, devno, pageSize, pageState, date, null);
        setRefresh();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("历史记录");
        // The date and its label start at today, and day keeps its default of 0, so next starts
        // disabled.
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);

        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(int what, Object o) {
        switch (what) {
            case 137:
                TemHistoryBean bean = (TemHistoryBean) o;

                // When data is absent, pageState and the list keep their earlier values.
                if (bean.getData() != null) {
                    pageState = bean.getData().getPagedState();
                    if (pageIndex == 0) {
                        adapter.refreshDatas(bean.getData().getPagedData(), true);
                    } else {
                        adapter.refreshDatas(bean.getData().getPagedData(), false);
                    }

                }

                // A missing token tells the adapter that loading more has finished. onloadmore
                // also checks pageState, so no further request is made.
                if (pageState == null) {
                    adapter.loadMoreComplete(true);
                }
                // The adapter's count is checked after the update, so an empty page on an empty
                // list shows the text set in initData.
                if (adapter.getItemCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;

        }

    }


    @Override
    public void onfailed(int what, String msg) {
        // Shows the message and keeps any rows already listed. It switches to the empty view only
        // when there are none.
        UIUtils.showToast(msg);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }

    }



}
