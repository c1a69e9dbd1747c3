/*
 * Shows the current home's invitation messages as a paged, pull-to-refresh list and lets the user
 * accept or refuse pending ones. Requests go through AuthorizationPresenter's
 * linkagesinvitationList with HomePageFragment.HOOMID, pageIndex and pageSize. The answer returns
 * through onSuccess or onfailed, which fill the adapter and switch the VaryViewHelper between its
 * empty and data views. The list is a RecyclerView of sections built by ReMapListUtils, and each
 * section renders its items in a nested ListView. Tapping a pending item opens a SignDialog whose
 * buttons send the choice through RetrofitManager.invitationConfirm.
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
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.InvitationListData;
import com.solrelin.wywl.wygateway.bean.PinnedSectionBeanTwolist;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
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

public class LinkagesInvationActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {


    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    private List<PinnedSectionBeanTwolist> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<PinnedSectionBeanTwolist> adapter;
    /**
     * Zero-based page number. It is reset to 0 on refresh, raised by load-more and lowered again
     * on failure, and it decides whether onSuccess treats a batch as the first page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private VaryViewHelper varyViewHelper;
    /**
     * Kept in a field because the dialog's button listeners read it to dismiss the dialog.
     */
    private SignDialog signDialog;
    public boolean isResume;
    public int deletePosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_recycleview_refresh;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("自动化消息");

    }

    @Override
    protected void initData() {
        // The helper wraps lvListview and is created before the first request, so it exists by the
        // time onSuccess or onfailed switches views.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        adapter = new CommonRecyclerViewAdapter<PinnedSectionBeanTwolist>(this, mDatas) {
            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_homeinvation;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, PinnedSectionBeanTwolist item, int position) {
                // Each section row shows its time heading, and its details list goes to a fresh
                // CommonAdapter on the nested ListView every time the row is bound.
                holder.setText(R.id.tv_title, item.getTime());
                lvItem = holder.getView(R.id.lv_item);
                lvItem.setFocusable(false);
                lvItem.setAdapter(new CommonAdapter<InvitationListData.DataBean>(LinkagesInvationActivity.this, item.getDetails(), R.layout.item_message_inme) {
                    private TextView tvWarn;
                    private TextView tvContentdetail;
                    private TextView tvTime;
                    private TextView tvStatus;

                    @Override
                    public void convert(com.solrelin.wywl.wygateway.adapter.ViewHolder holder, InvitationListData.DataBean bean, int position) {
                        tvWarn = holder.getView(R.id.tv_warn);
                        tvContentdetail = holder.getView(R.id.tv_contentdetail);
                        tvTime = holder.getView(R.id.tv_time);
                        tvStatus = holder.getView(R.id.tv_status);
                        tvWarn.setText(bean.getTitle());
                        tvContentdetail.setText(bean.getContent());
                        tvTime.setText(bean.getTime());
                        tvStatus.setText("");
                        // Pending items get black text with the status in the theme color; every
                        // other status is drawn grey.
                        if (bean.getStatus().equals("待接受")) {
                            tvWarn.setTextColor(getResources().getColor(R.color.black));
                            tvContentdetail.setTextColor(getResources().getColor(R.color.black));
                            tvTime.setTextColor(getResources().getColor(R.color.black));
                            tvStatus.setTextColor(getResources().getColor(R.color.themcolor));
                        } else {
                            tvWarn.setTextColor(getResources().getColor(R.color.text_gray9));
                            tvContentdetail.setTextColor(getResources().getColor(R.color.text_gray9));
                            tvTime.setTextColor(getResources().getColor(R.color.text_gray9));
                            tvStatus.setTextColor(getResources().getColor(R.color.text_gray9));
                        }
                    }
                });
                // Only items whose status is the pending string open the dialog, and the
                // invitation id is passed on as a string.
                lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (item.getDetails().get(position).getStatus().equals("待接受")) {
                            showInvitation(item.getDetails().get(position).getContent(), item.getDetails().get(position).getInvitationId() + "");
                        }
                    }
                });
            }

            // One field is shared by every bind of this adapter; convert reassigns it before each
            // use, so it holds no row between calls.
            private ListView lvItem;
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
                // Pull-to-refresh is allowed only when the list is empty or its first attached
                // child's top is at or below the list's top edge. For example, a first child at
                // top -40 after scrolling down disables it.
                boolean topRowVerticalPosition = (recyclerView.getChildCount() == 0) ? true : recyclerView.getChildAt(0).getTop() >= 0;
                swipRefresh.setCanRefresh(topRowVerticalPosition);
            }
        });
        varyViewHelper.setUpText("暂无消息");
        // First page request; because pageIndex is 0, onSuccess treats the response as the first
        // page.
        myPresenter.linkagesinvitationList(HomePageFragment.HOOMID, pageIndex, pageSize);
        setRefresh();
    }

    /**
     * 接受拒绝邀请
     *
     * @param invitationId
     * @param result
     */
    private void accessive(String invitationId, String result) {
        // result is the string the dialog passes, either refuse or ok.
        RetrofitManager.getInstance().invitationConfirm(invitationId, result)
                .enqueue(new MyCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        // On success the list is put into refreshing state and a HomeBg event with
                        // false, empty text and 0 goes out on the default EventBus. Failures only
                        // show the server message.
                        swipRefresh.setRefreshing(true);
                        EventBus.getDefault().post(new HomeBg(false, "", 0));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        UIUtils.showToast(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setRefresh() {
        // The spinner is turned on for the request initData has already sent, and hideLoading
        // turns it off.
        swipRefresh.setRefreshing(true);
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 0, so the response counts as a first page.
                pageIndex = 0;
                myPresenter.linkagesinvitationList(HomePageFragment.HOOMID, pageIndex, pageSize);
            }
        });
        adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                // The page is advanced before the request; for example, the third batch asks for
                // page 2 with size 20.
                pageIndex++;
                myPresenter.linkagesinvitationList(HomePageFragment.HOOMID, pageIndex, pageSize);

            }
        });
    }

    private void showInvitation(String carryTitle, final String id) {
        LogUtils.d("====================显示邀请弹框");
        // The new dialog replaces the field before it is shown, so each button's listener
        // dismisses the dialog it belongs to.
        signDialog = null;
        signDialog = new SignDialog.Builder(this)
                .setTitleText("提示")
                .setContentText(carryTitle)
                .setLeftText("不接受")
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the request, so it closes whatever the
                        // network outcome.
                        signDialog.dismiss();
                        accessive(id, "refuse");
                    }
                })
                .setRightText("接受")
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                        accessive(id, "ok");
                    }
                }).create();
        signDialog.show();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(int code, Object response) {
        // Only responses tagged 102 are handled; other codes are ignored.
        if (code == 102) {
            InvitationListData invitationListData = (InvitationListData) response;
            List<InvitationListData.DataBean> invitationList = invitationListData.getData();
            // Flat invitation items are regrouped into PinnedSectionBeanTwolist sections by
            // ReMapListUtils before they reach the adapter.
            ArrayList<PinnedSectionBeanTwolist> reMapList = ReMapListUtils.getData(invitationList);
            LogUtils.d(JsonUtils.parseBeantojson(reMapList));
            // The second argument is true only for page 0; after two load-mores pageIndex is 2 and
            // it is false.
            adapter.refreshDatas(reMapList, pageIndex == 0);
            // The choice of empty or data view follows the adapter's count after the merge, not
            // the size of this batch.
            if (adapter.getItemCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        }
    }

    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
        // A failed later page is requested again on the next load-more.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // A failure still leaves earlier rows visible if the adapter has any.
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();

        } else varyViewHelper.showDataView();
    }
}
