/*
 * Shows an air-quality device's history readings one day at a time, in pages, with seven tabs that
 * choose which measurement each row displays. The intent extras category and devno identify the
 * device. Every load goes through myPresenter.states with a page size of 20, the paging token
 * pageState and the chosen date. Results come back through onSuccess under action 137, which
 * stores the next token and hands the rows to the adapter. The previous and next arrows move day
 * between -30 and 0, reset paging and reload. Pull-to-refresh reloads only when today is shown,
 * and switching tabs only redraws the rows already loaded.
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.TabEntity;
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

/**
 * 空气检测仪，历史数据
 */

public class AqdHistoryActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    @BindView(R.id.iv_befor)
    ImageView ivBefor;//前一天
    @BindView(R.id.iv_next)
    ImageView ivNext;//后一天
    @BindView(R.id.tv_time)
    TextView tvTime;//日期
    @BindView(R.id.smart_tablayout)
    CommonTabLayout smartTablayout;

    private VaryViewHelper varyViewHelper;
    /**
     * Backing list passed to the adapter's constructor; rows arrive through adapter.refreshDatas
     * rather than by adding to this list here.
     */
    private List<TemHistoryBean.DataBean.PagedDataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean> adapter;
    private int pageSize = 20;
    /**
     * Paging token taken from the last response and sent with the next request; null asks for the
     * first page. It is reset to null whenever the date changes or today is refreshed.
     */
    private String pageState;
    private int day;//相对今天的天数偏移，范围 -30 到 0
    private String date;//当前显示的日期
    private String category;
    private String devno;
    private String[] tabTitles=new String[7];
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected tab, 0 to 6, read by convert to choose which field each row shows; it
     * starts at 0, so PM2.5 is shown first.
     */
    private int currentPosition;//当前角标
    /**
     * 0 means the next response starts the list afresh (refreshDatas gets true); 1 means it
     * continues the current list. It is set just before each request.
     */
    private int pageIndex;
    public int deletePosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_history_recycleview_refresh;
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // Wraps the list so it can be swapped for an empty-state view or shown again.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);

        setTabListener();
        //初始化适配器
        initAdapter();

        //下拉刷新、上拉加载
        setRefresh();
    }

    private void initAdapter() {
        // set adapter
        adapter = new CommonRecyclerViewAdapter<TemHistoryBean.DataBean.PagedDataBean>(this, mDatas) {
            private ListView lvItem;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_temhistory;
            }

            @Override
            public void convert(final CommonRecyclerViewHolder holder, TemHistoryBean.DataBean.PagedDataBean datas, int pos) {
                // The cases match the tab order built in setTabListener, so the seven tabs cover
                // cases 0 to 6. For example, tab 1 shows the temperature divided by 100 with a ℃
                // suffix.
                switch (currentPosition){
                    case 0:
                        holder.setText(R.id.tv_title,"PM2.5："+datas.getPM25()+"ug/m³");
                        break;
                    case 1:
                        holder.setText(R.id.tv_title,"温度："+datas.getTemperature()/100+"℃");
                        break;
                    case 2:
                        holder.setText(R.id.tv_title,"湿度："+datas.getHumidity()/100+"%");
                        break;
                    case 3:
                        holder.setText(R.id.tv_title,"甲醛："+datas.getCH20()+"ug/m³");
                        break;
                    case 4:
                        holder.setText(R.id.tv_title,"CO2："+datas.getCO2()+"ppm");
                        break;
                    case 5:
                        holder.setText(R.id.tv_title,"TVOC："+datas.getTVOC()+"ug/m³");
                        break;
                    case 6:
                        holder.setText(R.id.tv_title,"PM10："+datas.getPM100()+"ug/m³");
                        break;
                }
                // The time line is filled the same way whatever tab is selected.
                holder.setText(R.id.tv_time, TimeUtil.getHMS(datas.getTime()));
            }
        };


        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(manager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //TODO 条目点击

            }
        });


        lvListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only when the list is empty or its first laid-out
                // child is not scrolled above the top edge. A downward drag in mid-list therefore
                // scrolls the list instead of starting a refresh.
                if (recyclerView.getChildCount() == 0
                        || recyclerView.getChildAt(0).getTop() >= 0) {
                    swipRefresh.setCanRefresh(true);
                } else {
                    swipRefresh.setCanRefresh(false);
                }
            }
        });
        varyViewHelper.setUpText("暂无历史记录");
        // The first request uses the date set in initView and the pageState still null from
        // construction.
        myPresenter.states(category,devno, pageSize,pageState,date,null);
    }

    private void setRefresh() {
        // Shows the spinner at once for the first load; hideLoading clears it when the presenter
        // finishes.
        swipRefresh.setRefreshing(true);
        //刷新
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Only today's page is reloaded. On any earlier day the spinner is stopped and no
                // request is sent.
                if(date.equals(TimeUtil.getcurrentTime2())){
                    pageIndex = 0;
                    pageState=null;
                    myPresenter.states(category,devno, pageSize,pageState,date.replace("-",""),null);
                }else {
                    swipRefresh.setRefreshing(false);
                }
            }
        });
         adapter.setLoadMore(true);
        adapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                    // Marks this response as a continuation, so onSuccess passes false to
                    // refreshDatas, and the stored pageState asks for the page after the last one.
                    pageIndex = 1;
                    myPresenter.states(category,devno, pageSize,pageState,date.replace("-",""),null);

            }
        });
    }

    private void setTabListener() {
        tabTitles[0]="PM2.5";
        tabTitles[1]="温度";
        tabTitles[2]="湿度";
        tabTitles[3]="甲醛";
        tabTitles[4]="CO2";
        tabTitles[5]="TVOC";
        tabTitles[6]="PM10";
        // One TabEntity per title, in order, so a tab's index equals its case number in convert.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        smartTablayout.setTabData(mTabEntities);
        smartTablayout.setIndicatorWidth(UIUtils.dip2px(11));
        smartTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
               currentPosition=position;
               // Sends no request; rows are rebound so convert reads the new currentPosition.
               adapter.notifyDataSetChanged();
            }


            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the spinner for the first load, refresh and load-more alike.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(int action, Object obj) {
        switch (action){
            // Only action 137 is handled; any other action code is ignored here.
            case 137:
                TemHistoryBean temHistoryBean= (TemHistoryBean) obj;
                if(temHistoryBean.getData()!=null){
                    // The token is stored before the rows are applied, so the next load-more
                    // continues after this page.
                    pageState=temHistoryBean.getData().getPagedState();
                    adapter.refreshDatas(temHistoryBean.getData().getPagedData(),pageIndex==0?true:false);
                }else if(pageIndex==0){
                    adapter.refreshDatas(new ArrayList<TemHistoryBean.DataBean.PagedDataBean>(),true);
                }
                // The empty view is shown whenever the adapter has no items after the update.
                if (adapter.getItemCount() == 0){
                    varyViewHelper.showEmptyView();
                }else{
                    varyViewHelper.showDataView();
                }
                break;
        }
    }

    @Override
    public void onfailed(int action, String msg) {
        UIUtils.showToast(msg);
        // A failure keeps the rows already shown and falls back to the empty view only when there
        // are none.
        if (adapter.getItemCount() == 0){
            varyViewHelper.showEmptyView();
        }else{
            varyViewHelper.showDataView();
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("历史记录");
        //获取系统时间
        date = TimeUtil.getTime2();
        tvTime.setText(TimeUtil.getcurrentTime2());
        // The screen starts on today (day 0), so the next arrow is dimmed and disabled because
        // there is no later day.
        ivNext.setAlpha(0.3f);
        ivNext.setEnabled(false);
        ivBefor.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        smartTablayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.iv_befor:
                //前一天
                pageIndex=0;
                // Any move back leaves a later day to return to, so the next arrow is re-enabled.
                ivNext.setAlpha(1.0f);
                ivNext.setEnabled(true);
                // For example, at day -29 a click sets day to -30 and loads that date, and the
                // check below then disables this arrow. The lower bound keeps day from going below
                // -30.
                if(day>-30){
                    day = day - 1;
                    // The date is rebuilt from today plus the offset each time, so day -1 gives
                    // yesterday. Dashes are stripped before the request.
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    pageState=null;
                    //初始化历史数据
                    myPresenter.states(category,devno, pageSize,null,date.replace("-",""),null);

                }if(day<=-30){
                    ivBefor.setAlpha(0.3f);
                    ivBefor.setEnabled(false);
                }else{
                    ivBefor.setAlpha(1.0f);
                    ivBefor.setEnabled(true);
                }


                break;
            case R.id.iv_next:
                //后一天
                pageIndex=0;
                ivBefor.setAlpha(1.0f);
                ivBefor.setEnabled(true);
                // Mirrors the back arrow: day never rises above 0, and reaching 0 disables this
                // arrow again below.
                if(day<0){
                    day = day + 1;
                    pageState=null;
                    date = TimeUtil.getAfterDaysTime(TimeUtil.getcurrentTime2(), day);
                    tvTime.setText(date);
                    //初始化历史数据
                    myPresenter.states(category,devno, pageSize,pageState,date.replace("-",""),null);
                }
                if(day>=0){
                    ivNext.setAlpha(0.3f);
                    ivNext.setEnabled(false);
                }else{
                    ivNext.setAlpha(1.0f);
                    ivNext.setEnabled(true);
                }

                break;
        }
    }
}
