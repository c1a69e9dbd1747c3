/*
 * Paged list of invitations for the current home. Pull-to-refresh reloads page 0, and the
 * adapter's load-more callback asks for the next page. Both go through the presenter's invitedlist
 * with HomePageFragment.HOOMID and a page size of 20. pageIndex is shared state: it is reset on
 * refresh, advanced before each load-more, and stepped back on failure. onSuccess sets load-more
 * from the page size, fills the adapter, then switches the VaryViewHelper between its empty and
 * data views.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.InvationData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我邀请的
 */

public class MyInvitationPeopelActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    private VaryViewHelper varyViewHelper;
    private CommonRecyclerViewAdapter<InvationData.DataBean> adapter;
    private List<InvationData.DataBean> mDatas = new ArrayList<>();
    /**
     * Zero-based index of the page last requested; it never goes below 0.
     */
    private int pageIndex = 0;
    /**
     * A page that returns at least this many rows is taken to mean more may follow.
     */
    private int pagesize = 20;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_listview_refresh;
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initData() {
        // initAdapter must run first, because setRefresh registers the load-more listener on the
        // adapter.
        initAdapter();
        setRefresh();
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add_black);
        titleBar.titleMiddle.setText("我邀请的");
        // The helper swaps lvListview for an empty view with the text set below; its click
        // listener does nothing.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(MyInvitationPeopelActivity.this, lvListview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        varyViewHelper.setUpText("暂无邀请记录");
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        if (view.getId() == R.id.title_image_right) {
            // The add icon opens AddPersonActivity; this screen is not refreshed from here
            // afterwards.
            UIUtils.startActivity(AddPersonActivity.class);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner whether the request succeeded or failed.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void onfailed(int code, String failed) {
        // Example: a failed load of page 2 steps pageIndex back to 1, so the next load-more asks
        // for page 2 again. A failed refresh leaves it at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        UIUtils.showToast(failed);
    }

    @Override
    public void onSuccess(int type, Object object) {
        InvationData data = (InvationData) object;
        // Set before refreshDatas, which reads it when page 0 replaces the rows.
        if (data.getData().size() >= pagesize) {
            // Example: 20 rows back turns load-more on; 7 rows turns it off.
            adapter.setLoadMore(true);
        } else {
            adapter.setLoadMore(false);
        }
        if (pageIndex == 0) {
            adapter.refreshDatas(data.getData(), true);
        } else {
            adapter.refreshDatas(data.getData(), false);
        }
        // This checks the adapter's total after the update, so an empty later page still shows the
        // data view when earlier rows exist.
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }

    private void setRefresh() {
        // The spinner shows at once. This method sends no request itself; it only registers the
        // callbacks that do.
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 0, so onSuccess replaces the rows instead of
                // appending.
                pageIndex = 0;
                myPresenter.invitedlist(HomePageFragment.HOOMID, pageIndex, pagesize);
            }
        });
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // Pre-increment: pageIndex moves to the next page before the call, which lets
                // onfailed undo it.
                myPresenter.invitedlist(HomePageFragment.HOOMID, ++pageIndex, pagesize);
            }
        });
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enable = false;
                // Pull-to-refresh is allowed only when the list has no children, or its first
                // child's top is at or below the list's top edge, that is, scrolled to the start.
                if (recyclerView.getChildCount() == 0) {
                    enable = true;
                } else {
                    enable = recyclerView.getChildAt(0).getTop() >= 0;
                }
                swipRefresh.setCanRefresh(enable);
            }
        });
    }

    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<InvationData.DataBean>(this, mDatas) {

            // Status view of the row being bound; reassigned on every convert call.
            private TextView tvStatus;

            @Override
            public int getLayoutViewId(int type) {
                return R.layout.item_myinvatation;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, InvationData.DataBean dataBean, int position) {
                tvStatus = (TextView) holder.getView(R.id.tv_status);
                // A null or empty name is replaced with "" on the bean itself, so the row shows
                // the phone and two tabs instead of the text "null".
                if (TextUtils.isEmpty(dataBean.getInvitedName())){
                    dataBean.setInvitedName("");
                }
                holder.setText(R.id.tv_nickname, dataBean.getInvitedPhone() + "\t\t" + dataBean.getInvitedName());
                tvStatus.setText(dataBean.getStatus());
                // The status text picks the colour: "待接受" is blue, "已接受" is themcolor, and any
                // other value, null included, is gray.
                if ("待接受".equals(dataBean.getStatus())) {
                    tvStatus.setTextColor(MyInvitationPeopelActivity.this.getResources().getColor(R.color.blue));
                } else if ("已接受".equals(dataBean.getStatus())) {
                    tvStatus.setTextColor(MyInvitationPeopelActivity.this.getResources().getColor(R.color.themcolor));
                } else {
                    tvStatus.setTextColor(MyInvitationPeopelActivity.this.getResources().getColor(R.color.text_gray9));
                }

            }
        };
        // Default LinearLayoutManager gives a vertical list, with a divider decoration between
        // rows.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, 1));
        lvListview.setAdapter(adapter);
    }
}
