/*
 * Shows the timer list for one device and lets the user add, edit or switch timers on and off. The
 * extras read in initData (category, devno, stategateway, positionkey) drive the rest. onResume
 * and pull-to-refresh both ask the presenter for the list, and onSuccess with code 68 parses the
 * reply, reloads the adapter and switches between the empty layout and the list. A stategateway of
 * 0 blocks every add, edit and toggle with a toast; otherwise the empty view, the title-bar add
 * button and list taps all start AddTimingActivity. TimingAdapter and TimingCheckListener read
 * this activity's package-visible fields directly.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.bean.ItemsBeanTimes;
import com.solrelin.wywl.wygateway.bean.TimingDatas;
import com.solrelin.wywl.wygateway.bean.ZelpTimingData;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TimingActicity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    /**
     * Backing list handed to the adapter; it starts empty, so nothing is listed until the first
     * reply reaches onSuccess.
     */
    private List<ItemsBeanTimes> mDatas = new ArrayList<>();
    @BindView(R.id.swiprefresh)
    SimpleSwipeRefreshLayout swiprefresh;
    @BindView(R.id.lv_listview)
    ListView lvlistview;
    CommonAdapter<ItemsBeanTimes> adapter;
    private VaryViewHelper varyViewHelper;
    /**
     * Package-visible, like context, stategateway and adapter, because TimingAdapter and
     * TimingCheckListener read these fields through their owner reference.
     */
    String devno;
    private String category;
    /**
     * Set to this activity in initView and used by the adapter and the check listener to look up
     * strings.
     */
    Context context;
    /**
     * Defaults to 0 when the extra is absent; every click handler here, including
     * TimingCheckListener, treats 0 as offline and only shows the cannot-operate toast.
     */
    int stategateway;
    /**
     * Defaults to -1. A value of -1 selects the flat TimingDatas reply format, and any other value
     * indexes into the ZelpTimingData groups whose items are listed.
     */
    private int positionkey;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_timing;
    }

    @Override
    protected void initData() {

        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        stategateway = getIntent().getIntExtra("stategateway", 0);
        positionkey = getIntent().getIntExtra("positionkey", -1);
        // Wraps the list view so the helper can swap it for the empty layout inflated below.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvlistview, null);
        View emptyView = ((LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.empty_notiming, null);
        // Tapping the empty layout opens the add screen like the title button, but without the
        // five-timer check, since the list is empty at that point.
        varyViewHelper.setUpEmptyView(emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stategateway == 0) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.deviceoutline_cannotoperation));
                } else {
                    Intent i = new Intent(TimingActicity.this, AddTimingActivity.class);
                    i.putExtra("category", category);
                    i.putExtra("devno", devno);
                    i.putExtra("positionkey", positionkey);
                    UIUtils.startActivity(i);
                }
            }
        });

        // The adapter is created here and has to exist before any onSuccess reply, which reloads
        // it.
        initAdapter();
        setRefresh();
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            // Only code 68 is handled; replies with any other code are ignored.
            case 68:
                if (positionkey==-1){
                    // The untyped reply object is turned back into JSON and re-parsed into the
                    // typed bean.
                    TimingDatas upinfos = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(object), TimingDatas.class);
                    adapter.reloadListView(upinfos.getData(), true);
                }else {
                    // With a positionkey the reply holds several groups; for example, positionkey
                    // 2 lists the items of the third group.
                    ZelpTimingData upinfos = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(object), ZelpTimingData.class);
                    adapter.reloadListView(upinfos.getData().get(positionkey).getItems(), true);
                }
                // The view is chosen from the count after the reload, so an empty reply shows the
                // empty layout.
                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        context=this;
        // The right title image acts as the add button; its clicks arrive in onChildClick2.
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.settimeclock));
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add_black);
    }

    private void initAdapter() {
        // This activity is passed twice: once as the owner whose fields the adapter reads, and
        // once as its Context.
        adapter = new TimingAdapter(this, this, mDatas, R.layout.item_timing);
        lvlistview.setAdapter(adapter);
        lvlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stategateway == 0) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.deviceoutline_cannotoperation));
                } else {
                    Intent intent = new Intent(TimingActicity.this, AddTimingActivity.class);
                    intent.putExtra("category", category);
                    intent.putExtra("devno", devno);
                    // Unlike the add paths, the tapped timer is also passed as JSON under data.
                    intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                    intent.putExtra("positionkey", positionkey);
                    UIUtils.startActivity(intent);
                }
            }
        });
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                if (stategateway == 0) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.deviceoutline_cannotoperation));
                } else {
                    // A device can have at most five timers. With a count of 4 the add screen
                    // opens; with a count of 5 only the toast is shown.
                    if (adapter.getCount() < 5) {
                        Intent i = new Intent(TimingActicity.this, AddTimingActivity.class);
                        i.putExtra("category", category);
                        i.putExtra("devno", devno);
                        i.putExtra("positionkey", positionkey);
                        UIUtils.startActivity(i);
                    } else {
                        UIUtils.showToast("最多支持添加5个定时");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so timers saved in AddTimingActivity
        // appear without a manual refresh.
        myPresenter.timerlist(category, devno);
    }

    @Override
    public void onfailed(int num, String msg) {
        // A failure only shows its message; the list and the empty view stay as they were.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        swiprefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swiprefresh.setRefreshing(false);
    }

    //下拉刷新
    private void setRefresh() {
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.timerlist(category, devno);
            }
        });
        // Refresh is enabled only while the list is scrolled fully to the top, so a downward swipe
        // in the middle of the list scrolls it instead of reloading.
        lvlistview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (lvlistview != null && lvlistview.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvlistview.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvlistview.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                } else if (lvlistview != null && lvlistview.getChildCount() == 0) {
                    // An empty list has no first child to measure, so refreshing stays allowed.
                    enable = true;
                }
                swiprefresh.setEnabled(enable);
            }
        });
    }

}
