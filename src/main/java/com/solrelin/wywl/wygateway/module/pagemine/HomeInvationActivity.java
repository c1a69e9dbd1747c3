/*
 * Lists the family invitations the user has received, in pages of 20 grouped under time titles,
 * with pull-to-refresh and load-more. initData builds a RecyclerView adapter whose rows each hold
 * a nested ListView of invitations, then asks the presenter for page 0. Results come back through
 * onSuccess or onfailed, which update the adapter and switch between the empty view and the data
 * view. The shared pageIndex ties these together: refresh resets it, load-more raises it and
 * failure steps it back. Tapping a pending invitation opens a dialog whose buttons send the reply
 * straight through RetrofitManager.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.InvitationListData;
import com.solrelin.wywl.wygateway.bean.PinnedSectionBeanTwolist;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.ReMapListUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeInvationActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    /**
     * Backing list handed to the adapter when it is built; the code here never edits it directly.
     */
    private List<PinnedSectionBeanTwolist> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<PinnedSectionBeanTwolist> adapter;
    private VaryViewHelper varyViewHelper;
    public boolean isResume = false;
    public int deletePosition = 0;
    /**
     * Zero-based page number shared by the first load, refresh, load-more and the failure
     * rollback. For example, after two load-mores it is 2; a third load-more makes it 3, and if
     * that request fails it returns to 2.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private SignDialog signDialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_recycleview_refresh;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh indicator that setRefresh and accessive turn on.
        swipRefresh.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // Must exist before the presenter call below, because onSuccess and onfailed use it to
        // switch between the empty view and the data view.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview,null);
        adapter = new CommonRecyclerViewAdapter<PinnedSectionBeanTwolist>(this, mDatas) {
            private  ListView lv_item;

            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_homeinvation;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, final PinnedSectionBeanTwolist item, final int position) {
                holder.setText(R.id.tv_title, item.getTime());
                // Each grouped row holds its own ListView, and its adapter is rebuilt over that
                // group's details list every time the row is bound.
                lv_item = holder.getView(R.id.lv_item);
                lv_item.setFocusable(false);
               lv_item.setAdapter(new CommonAdapter<InvitationListData.DataBean>(HomeInvationActivity.this,item.getDetails(),R.layout.item_message_inme) {
                   private TextView tvWarn;
                   private TextView tvContentdetail;
                   private TextView tvTime;
                   private TextView tvStatus;

                   @Override
                    public void convert(ViewHolder holder, final InvitationListData.DataBean dataBean, int position) {
                       tvWarn = holder.getView(R.id.tv_warn);
                       tvContentdetail = holder.getView(R.id.tv_contentdetail);
                       tvTime = holder.getView(R.id.tv_time);
                       tvStatus = holder.getView(R.id.tv_status);
                       tvWarn.setText(dataBean.getTitle());
                       tvContentdetail.setText(dataBean.getContent());
                       tvTime.setText(dataBean.getTime());
                       tvStatus.setText(dataBean.getStatus());
                       // Pending invitations, whose status is exactly "待接受", are shown in black
                       // with the status in the theme color; every other status is grayed out.
                       if (dataBean.getStatus().equals("待接受"))
                       {
                           tvWarn.setTextColor(getResources().getColor(R.color.black));
                           tvContentdetail.setTextColor(getResources().getColor(R.color.black));
                           tvTime.setTextColor(getResources().getColor(R.color.black));
                           tvStatus.setTextColor(getResources().getColor(R.color.themcolor));

                       }else {
                           tvWarn.setTextColor(getResources().getColor(R.color.text_gray9));
                           tvContentdetail.setTextColor(getResources().getColor(R.color.text_gray9));
                           tvTime.setTextColor(getResources().getColor(R.color.text_gray9));
                           tvStatus.setTextColor(getResources().getColor(R.color.text_gray9));
                       }
                    }
                });
                lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
                        // Only pending invitations open the reply dialog; the id is turned into a
                        // string for the confirm request.
                        if (item.getDetails().get(mposition).getStatus().equals("待接受"))
                        showInvitation(item.getDetails().get(mposition).getContent(),""+item.getDetails().get(mposition).getInvitationId());
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(layoutManager);
        lvListview.addItemDecoration(new DividerItemDecoration(HomeInvationActivity.this, LinearLayoutManager.VERTICAL));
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
                View current = recyclerView.getChildAt(0);
                // Pull-to-refresh is allowed only when the list has no children or the first
                // visible child's top is at or below the list's top edge; a first child whose top
                // is at -40, for example, blocks it.
                swipRefresh.setCanRefresh(recyclerView.getChildCount() == 0 || (recyclerView.getChildCount() > 0 && current.getTop() >= 0));
            }
        });
        varyViewHelper.setUpText("暂无消息");
        // First request, for page 0; setRefresh then turns on the indicator that hideLoading
        // clears.
        myPresenter.invitationMeList(pageIndex,pageSize);
        setRefresh();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("家庭邀请");
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Only result code 102 is handled. refreshDatas is given true only when pageIndex is 0,
        // which marks a first load or refresh as opposed to a later page.
        if (code == 102)
        {
            // ReMapListUtils regroups the raw invitation list into PinnedSectionBeanTwolist items,
            // each supplying the time title and the details list that convert binds.
            List<PinnedSectionBeanTwolist> invitationListMes = ReMapListUtils.getData(((InvitationListData)data).getData());
            LogUtils.d(JsonUtils.parseBeantojson(invitationListMes));
            adapter.refreshDatas(invitationListMes, pageIndex == 0);
            if (adapter.getItemCount() == 0)
            {
                varyViewHelper.showEmptyView();
            }else {
                varyViewHelper.showDataView();
            }
        }
    }

    @Override
    public void onfailed(int code, String errorMsg) {
        UIUtils.showToast(errorMsg);
        // Undoes the increment made by load-more, so the next attempt asks for the same page; page
        // 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // The empty view appears only when no rows are loaded at all, so a failed later page keeps
        // the rows already shown.
        if (adapter.getItemCount() == 0)
        {
            varyViewHelper.showEmptyView();
        }else {
            varyViewHelper.showDataView();
        }
    }
    /*刷新加载更多*/
    private void setRefresh() {
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;//改成从第一页开始刷新，相当于刷新
                myPresenter.invitationMeList(pageIndex, pageSize);//加载第一页数据
            }
        });
        // Each load-more callback raises pageIndex before it makes its request, and onfailed rolls
        // the value back.
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                pageIndex++;//当前页数+1，相当于加载下一页
                myPresenter.invitationMeList(pageIndex, pageSize);
            }
        });
    }

    private void showInvitation(String message, final String id) {
        LogUtils.d("====================显示邀请弹框");
        // The field is reassigned for each dialog because the button listeners read signDialog
        // when clicked and must dismiss the dialog built here.
        signDialog = null;
        signDialog = new SignDialog.Builder(this)
                .setTitleText("提示")
                .setContentText(message)
                .setLeftText("不接受")
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        accessive(id,"refuse");
                    }
                })
                .setRightText("接受")
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        accessive(id,"ok");
                    }
                }).create();
        signDialog.show();
    }

    /**
     * Sends the reply, "ok" or "refuse", for one invitation id. On success the refresh indicator
     * is turned on and a HomeBg event with false, an empty string and 0 is posted on the default
     * EventBus; on failure only the message is shown.
     */
    private void accessive(String invitationId,String reply) {
        RetrofitManager.getInstance().invitationConfirm(invitationId,reply).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }

            @Override
            public void onSuccess(CommonBean data) {
              swipRefresh.setRefreshing(true);
              EventBus.getDefault().post(new HomeBg(false,"",0));
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
