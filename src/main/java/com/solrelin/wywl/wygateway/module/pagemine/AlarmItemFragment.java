/*
 * Shows the user's warning log as a paged list in a RecyclerView, with pull-to-refresh and
 * load-more. initData builds the adapter and checks the stored user id against
 * HomePageFragment.OWNERID. On a match it asks the presenter for the first page and wires the
 * refresh and load-more listeners; on a mismatch it only shows a no-permission empty view. Results
 * come back through onSuccess and onfailed. Those methods share pageIndex with the listeners to
 * tell a first page from a later one and to step the page back after a failed load.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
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

public class AlarmItemFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Backing list handed to the adapter at construction; rows reach it only through
     * adapter.refreshDatas.
     */
    private List<WarnLogData.DataBean.RowsBean> mDatas = new ArrayList<WarnLogData.DataBean.RowsBean>();
    private CommonRecyclerViewAdapter<WarnLogData.DataBean.RowsBean> adapter;
    /**
     * Zero-based page number. The pull-to-refresh listener resets it to 0 and load-more increments
     * it before each request. onSuccess reads it to pick the refreshDatas flag, and onfailed
     * decrements it.
     */
    private int pageIndex = 0;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;
    public int deletePosition;
    public boolean isResume;
    private VaryViewHelper varyViewHelper;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_alarmfragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Must be created before the access check below, since both branches call setUpText on it
        // and the else branch shows the empty view at once.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), lvListview, null);
        adapter = new CommonRecyclerViewAdapter<WarnLogData.DataBean.RowsBean>(getActivity(), mDatas) {
            @Override
            public int getLayoutViewId(int msgType) {
                return R.layout.item_message_warn;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, WarnLogData.DataBean.RowsBean dataBean, int position) {
                holder.setText(R.id.tv_warn, dataBean.getTitle());
                // Joins three fields with tab-bar-tab separators, e.g. home "A", room "B", name
                // "C" give "A\t|\tB\t|\tC".
                holder.setText(R.id.tv_device, dataBean.getHome() + "\t|\t" + dataBean.getRoom() + "\t|\t" + dataBean.getName());
                holder.setText(R.id.tv_contentdetail, dataBean.getContent());
                // getTime() is treated as seconds and scaled to milliseconds; the 1000L literal
                // keeps the product in long arithmetic, e.g. 1,700,000,000 s becomes
                // 1,700,000,000,000 ms.
                holder.setText(R.id.tv_time, TimeUtil.getTimeYMDHMS(dataBean.getTime() * 1000L));
                holder.setImage(R.id.iv_picture, R.mipmap.alarm_icon);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);

        // OWNERID is turned into a string so it can be compared with the string stored under
        // "userid"; only an equal id loads data.
        if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
            myPresenter.warninglog(pageIndex, pageSize, "");
            setRefresh();
            // This text is what showEmptyView displays later if the loaded list turns out empty.
            varyViewHelper.setUpText(UIUtils.getString(getActivity(), R.string.string_noderrorata));
        } else {
            // For any other user no request is sent: refresh is switched off and the empty view
            // shows the no-permission text straight away.
            swipRefresh.setCanRefresh(false);
            varyViewHelper.setUpText(UIUtils.getString(getActivity(), R.string.string_nolimitlook));
            varyViewHelper.showEmptyView();
        }
    }

    /**
     * Called right after the first request. It turns the refresh indicator on for that request,
     * then installs the listeners that drive every later page.
     */
    private void setRefresh() {
        showLoading();
        swipRefresh.setRefreshing(true);


        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageIndex = 0;
                myPresenter.warninglog(pageIndex, pageSize, null);
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                //上拉加载
                pageIndex++;
                // Incrementing first makes onSuccess see a non-zero pageIndex and pass false to
                // refreshDatas.
                myPresenter.warninglog(pageIndex, pageSize, "");
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Delegates to hideLoaddialog from the base fragment.
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int homeid, Object object) {
        // Only response id 59 is handled; any other id falls through with nothing done.
        switch (homeid) {
            case 59:
                WarnLogData warnLogData = (WarnLogData) object;
                if (pageIndex == 0) {
                    // The second argument is true only for page 0, the initial load or a
                    // pull-to-refresh.
                    adapter.refreshDatas(warnLogData.getData().getRows(), true);
                } else {
                    adapter.refreshDatas(warnLogData.getData().getRows(), false);
                }
                // Emptiness is judged from the adapter's count after the update, so a page with no
                // rows still shows the data view while the adapter reports items.
                if (0 == adapter.getItemCount()) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                swipRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onfailed(int homeid, String message) {
        // Stops the indicator and shows the message before the page rollback below.
        swipRefresh.setRefreshing(false);
        UIUtils.showToast(message);
        // A failed load-more puts pageIndex back so the same page is requested again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // Same empty/data choice as onSuccess, so rows already shown stay visible after a failed
        // load.
        if (0 == adapter.getItemCount()) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

}
