/*
 * Shows the operation log as a paged list in a RecyclerView, 20 rows per request, with
 * pull-to-refresh and load-more. initData builds the adapter and loads data only when the stored
 * user id equals HomePageFragment.OWNERID; otherwise it shows a no-permission empty view.
 * pageIndex is shared by the listeners and the presenter callbacks. It is reset to 0 on refresh,
 * raised before each load-more request, read in onSuccess to choose the refreshDatas flag, and
 * stepped back in onfailed. Only hideLoading switches the refresh indicator off.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.OperationBean;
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

public class AlarmLogItemFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Backing list given to the adapter; it changes only through adapter.refreshDatas.
     */
    private List<OperationBean.DataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<OperationBean.DataBean> adapter;
    private int homeId;
    private int pageIndex = 0;
    /**
     * Rows requested per page.
     */
    private int pageSize = 20;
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
        // Copies HomePageFragment.HOOMID when the view is set up.
        homeId = HomePageFragment.HOOMID;
    }

    @Override
    protected void initData() {
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), lvListview, null);
        adapter = new CommonRecyclerViewAdapter<OperationBean.DataBean>(getActivity(), mDatas) {
            @Override
            public int getLayoutViewId(int msgType) {
                return R.layout.item_message_warn;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, OperationBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_warn, dataBean.getType());
                // Joins position and name with a tab-bar-tab separator, e.g. "P\t|\tN".
                holder.setText(R.id.tv_device, dataBean.getPosition() + "\t|\t" + dataBean.getName());
                holder.setText(R.id.tv_contentdetail, dataBean.getDetail());
                // getTime() is read as seconds and scaled to milliseconds in long arithmetic by
                // the 1000L literal.
                holder.setText(R.id.tv_time, TimeUtil.getTimeYMDHMS(dataBean.getTime() * 1000L));
                holder.setImage(R.id.iv_picture, R.mipmap.alarm_icon);
                holder.setImage(R.id.iv_picture, R.mipmap.operation_icon);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);

        // OWNERID is turned into a string to compare with the stored "userid". The empty-view text
        // is set before the request so an empty result shows the no-log message.
        if ((HomePageFragment.OWNERID + "").equals(SPutils.get("userid"))) {
            varyViewHelper.setUpText(UIUtils.getString(getActivity(), R.string.string_nolog));
            myPresenter.operationLog(pageIndex, pageSize, null);
            setRefresh();
        } else {
            // For other users nothing is requested; refresh is disabled and the no-permission text
            // shows at once.
            varyViewHelper.setUpText(UIUtils.getString(getActivity(), R.string.string_nolimitlook));
            swipRefresh.setCanRefresh(false);
            varyViewHelper.showEmptyView();
        }
    }

    private void setRefresh() {
        // Turns the indicator on for the request just sent, then installs the listeners for later
        // pages.
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageIndex = 0;
                myPresenter.operationLog(pageIndex, pageSize, null);
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                //上拉加载
                pageIndex++;
                // pageIndex is raised before the request, so onSuccess passes false for this page
                // and onfailed can undo the step.
                myPresenter.operationLog(pageIndex, pageSize, null);
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // onSuccess and onfailed in this class never stop the indicator, so it is cleared only
        // through this callback.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    public void onSuccess(int homeid, Object object) {
        switch (homeid) {
            // Only response id 73 is handled; other ids are ignored.
            case 73:
                OperationBean operationBean = (OperationBean) object;
                if (pageIndex == 0) {
                    // true is passed only for page 0, meaning the initial load or a
                    // pull-to-refresh.
                    adapter.refreshDatas(operationBean.getData(), true);
                } else {
                    adapter.refreshDatas(operationBean.getData(), false);
                }
                // Decided from the adapter's count after the update, not from the size of this
                // page.
                if (0 == adapter.getItemCount()) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
        }
    }

    @Override
    public void onfailed(int homeid, String message) {
        UIUtils.showToast(message);
        // A failed load-more puts pageIndex back so the same page is requested again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // Rows already loaded stay visible after a failure; the empty view shows only if the
        // adapter has no items.
        if (0 == adapter.getItemCount()) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

}
