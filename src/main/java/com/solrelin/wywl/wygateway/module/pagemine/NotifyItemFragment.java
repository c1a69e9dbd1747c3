/*
 * Shows a pull-to-refresh list of notifications and opens an invitation screen when an item is
 * tapped. initData builds the empty-view helper, the adapter and the list layout. onResume then
 * asks the presenter for notifications and starts the refresh spinner. The presenter answers
 * through onSuccess or onfailed, which fill the adapter and switch between the empty view and the
 * data view. initData must have run before onResume, because onResume uses varyViewHelper and
 * setRefresh uses adapter.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.NotificationData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyItemFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;

    private CommonRecyclerViewAdapter<NotificationData.DataBean> adapter;
    private List<NotificationData.DataBean> mDatas = new ArrayList<>();
    private VaryViewHelper varyViewHelper;

    private int pageIndex = 0;
    private int pageSize = 20;


    public int deletePosition;
    private int homeId;
    public boolean isResume = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_notifyalarmfragment;
    }


    @Override
    protected void initData() {
        // The helper swaps lvListview for an empty-state view when there is nothing to show.
        // onResume sets that view's text each time.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), lvListview, null);
        adapter = new CommonRecyclerViewAdapter<NotificationData.DataBean>(getActivity(), mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, NotificationData.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
                // Linkage-scene notifications and those with empty content get a blank second
                // line. getType() must not be null, or equals throws.
                if (dataBean.getType().equals("sceneLinkage") || TextUtils.isEmpty(dataBean.getContent())) {
                    holder.setText(R.id.tv_waitnum, "");
                } else {
                    holder.setText(R.id.tv_waitnum, dataBean.getContent());
                }
            }

            @Override
            public int getLayoutViewId(int item) {
                return R.layout.item_message_notify;
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lvListview.setLayoutManager(layoutManager);
        // The spacing argument is 10 dp converted to pixels for the current screen.
        lvListview.addItemDecoration(new DividerItemDecoration(getActivity(), 1, UIUtils.dip2px(10)));
        lvListview.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                NotificationData.DataBean dataBean = adapter.getItem(position);
                // Only type "homeInvited" opens HomeInvationActivity; every other type goes to
                // LinkagesInvationActivity. No extras are attached, so the opened screen receives
                // nothing about the tapped item.
                if(dataBean.getType().equals("homeInvited")){
                    intent = new Intent(getActivity(), HomeInvationActivity.class);
                }else{
                    intent = new Intent(getActivity(), LinkagesInvationActivity.class);
                }
                UIUtils.startActivity(intent);

            }
        });
    }


    @Override
    protected void initView() {
        homeId = HomePageFragment.HOOMID;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the refresh indicator that setRefresh turns on when a request starts.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list after the user comes back from an invitation
        // screen. setRefresh shows the spinner again and reinstalls the pull listener.
        varyViewHelper.setUpText("暂无通知");
        myPresenter.notifications();
        setRefresh();
    }


    @Override
    public void onSuccess(int requestCode, Object o) {
        // Only request code 103 is handled here; responses with any other code are ignored.
        if (requestCode == 103) {
            NotificationData notificationData = (NotificationData) o;
            // pageIndex is never changed in this class, so each response replaces the whole list
            // instead of appending to it.
            if (pageIndex == 0) {
                adapter.refreshDatas(notificationData.getData(), true);
            } else {
                adapter.refreshDatas(notificationData.getData(), false);
            }
            // The count is read after the refresh, so a response with an empty list shows the
            // empty view.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
        // On failure the current rows are kept, and the empty view appears only if nothing had
        // loaded before.
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }


    /**
     * A pull-down sends the same notifications request as onResume. Load-more is turned off on the
     * adapter, so reaching the end of the list triggers nothing more.
     */
    private void setRefresh() {
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.notifications();
            }
        });
        adapter.setLoadMore(false);
    }
}
