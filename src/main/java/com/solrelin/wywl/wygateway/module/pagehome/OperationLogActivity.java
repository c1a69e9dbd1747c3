/*
 * Shows a paged list of log entries for the device named by the "devno" intent extra, loaded
 * through HomeDataPresenter. If a "title" extra is present, it requests warning logs (result flag
 * 59) and copies each row into an OperationBean.DataBean, so one adapter and one item layout serve
 * both kinds of log. Without a title, it requests operation logs (flag 73). Pull-down refresh sets
 * pageIndex to 0, and load-more pre-increments it. onfailed undoes that increment, so pageIndex
 * always matches the last page that actually loaded.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.OperationBean;
import com.solrelin.wywl.wygateway.bean.WarnLogData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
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

public class OperationLogActivity extends BaseMVPActivity<HomeDataContract.View,HomeDataPresenter> implements HomeDataContract.View  {
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;//下拉刷新，上拉加载
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    private CommonRecyclerViewAdapter<OperationBean.DataBean> adapter;
    private List<OperationBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Zero-based page of the latest request. Zero tells onSuccess that the results start a fresh
     * list.
     */
    private int pageIndex = 0;//第几页
    private int pageSize = 20;//多少条
    public boolean isResume;
    public int deletePosition;//删除的是第几项
    private int homeId;
    private String title;
    private String devno;
    /**
     * Wraps lvListview to switch between the list and an empty-state view. It is set up in
     * initData.
     */
    private VaryViewHelper varyViewHelper;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_videowarnrecord;
    }

    @Override
    protected void initView() {
        homeId = HomePageFragment.HOOMID;//当前家庭id
        devno=getIntent().getStringExtra("devno");
        title=getIntent().getStringExtra("title");
        // A non-null title decides three things: the header text, the log type requested, and the
        // row icon. When it is null, the header falls back to the operation-records string.
        if(title!=null){
            titleBar.titleMiddle.setText(title);
        }else {
            titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.operation_records));
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    private void setRefresh() {
        // Shows the refresh indicator straight away. hideLoading is what turns it off.
        swipRefresh.setRefreshing(true);//主动调用下拉刷新
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // The index resets before the request, so the reply is treated as page 0 and not
                // appended.
                pageIndex = 0;
                if(title!=null){
                    myPresenter.warninglog(pageIndex,pageSize,devno);
                }else {
                    myPresenter.operationLog(pageIndex, pageSize,devno);
                }
            }
        });
        //上拉加载
        adapter.setLoadMore(true);//打开上拉加载
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                if(title!=null){
                    // The pre-increment keeps the request and the stored index in step. From page
                    // 0, load-more asks for page 1 and leaves pageIndex at 1; if that request
                    // fails, onfailed brings it back to 0.
                    myPresenter.warninglog(++pageIndex, pageSize,devno);
                }else {
                    myPresenter.operationLog(++pageIndex, pageSize,devno);
                }
            }
        });
        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //根据列表是否到达顶部，动态启用或禁用SwipeRefreshLayout刷新功能
                swipRefresh.setCanRefresh(recyclerView.getChildCount() == 0
                        || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });

    }

    @Override
    protected void initData() {
        // The empty-state view shows the no-log text whenever the adapter has no items.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        varyViewHelper.setUpText(UIUtils.getString(this, R.string.string_nolog));
        adapter=new CommonRecyclerViewAdapter<OperationBean.DataBean>(this,mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, OperationBean.DataBean bean, int position) {
                holder.setText(R.id.tv_warn,bean.getType());
                // Room and name are joined with a "|", for example "Kitchen|Sensor".
                holder.setText(R.id.tv_device,bean.getPosition()+"|"+bean.getName());
                holder.setText(R.id.tv_contentdetail,bean.getDetail());
                // The time is treated as seconds. Multiplying by 1000L makes the product a long,
                // so 3,000,000 seconds becomes 3,000,000,000 ms instead of overflowing int.
                holder.setText(R.id.tv_time, TimeUtil.getTimeYMDHMS(bean.getTime()*1000L));
                holder.setImage(R.id.iv_picture,title!=null?R.mipmap.alarm_icon:R.mipmap.operation_icon);
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_message_warn;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(linearLayoutManager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));//recycleview 添加分割线
        lvListview.setAdapter(adapter);
        // Must run after the adapter exists, because setRefresh enables load-more on it.
        setRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(int flag, Object obj) {

        // There are two switches on the flag, one per log type. Flags other than 73 and 59 change
        // nothing.
        switch (flag) {
            case 73:
                OperationBean operationBean = (OperationBean) obj;
                // Passes true only for page 0, the same choice the flag-59 branch makes with
                // pageIndex == 0.
                if(pageIndex==0){
                    adapter.refreshDatas(operationBean.getData(),true);
                }else {
                    adapter.refreshDatas(operationBean.getData(),false);
                }
                // Checks the adapter's total after the update, so an empty later page still shows
                // data if earlier pages had rows.
                if(adapter.getItemCount()==0){
                    varyViewHelper.showEmptyView();
                }else {
                    varyViewHelper.showDataView();
                }
                break;
        }
        switch (flag) {
            case 59:
                // Maps warning rows onto the operation-row fields: title to type, room to
                // position, content to detail. The time is copied unchanged.
                List<OperationBean.DataBean> rows = new ArrayList<>();
                for (WarnLogData.DataBean.RowsBean r : ((WarnLogData) obj).getData().getRows()) {
                    OperationBean.DataBean row = new OperationBean.DataBean();
                    row.setType(r.getTitle());
                    row.setPosition(r.getRoom());
                    row.setName(r.getName());
                    row.setDetail(r.getContent());
                    row.setTime(r.getTime());
                    rows.add(row);
                }
                adapter.refreshDatas(rows, pageIndex == 0);
                if(adapter.getItemCount()==0){
                    varyViewHelper.showEmptyView();
                }else {
                    varyViewHelper.showDataView();
                }
                break;
        }
    }




    @Override
    public void onfailed(int flag, String error) {
        // Undoes load-more's pre-increment so the next load-more asks for the same page again. At
        // page 0 the index stays at 0.
        if(pageIndex>0){
            pageIndex--;
        }
        UIUtils.showToast(error);
        // Rows already loaded stay visible after a failure. The empty view appears only if nothing
        // has loaded at all.
        if(adapter.getItemCount()==0){
            varyViewHelper.showEmptyView();
        }else {
            varyViewHelper.showDataView();
        }
    }
}
