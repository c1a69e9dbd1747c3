/*
 * Loads the scenes of the home, or its linkages, into a drag-sortable list and saves the order the
 * user arranges. initData sets up the adapter and ItemTouchHelper and only then sends the load
 * request. onSuccess sorts the loaded list, numbers it from 1 and hands it to the adapter.
 * Pressing complete reads the adapter's current order, sends it through setindex, and the reply
 * with request id 133 returns RESULT_OK and closes the screen. Cancel closes without saving.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.LinksBean;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperCallback;
import com.solrelin.wywl.wygateway.view.dragview.OnStartDragListener;
import com.solrelin.wywl.wygateway.view.dragview.StationSmartSortListAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 插件自定义排序
 */
public class SmartCustomSortActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View,  OnStartDragListener {

    /**
     * Replaced on each load; after that the adapter's list, not this field, is what gets read when
     * saving.
     */
    private List<SmartItemDataBean> mStationList;
    private LinearLayoutManager linearLayout;
    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    /**
     * Read from the "type" extra with a default of 0; it decides both which list is loaded and
     * whether "scene" or "linkage" is sent on save.
     */
    private int SortType;//type 0 情景 1 联动
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    public void onSuccess(int requestId, Object result) {
        // The dialog is closed here for every request id, because hideLoading does nothing.
        hideLoaddialog();
        // Request 25 returns a SceneBean and 27 a LinksBean; both lists hold SmartItemDataBean
        // items and are handled the same way.
        if (requestId == 25) {
            mStationList = ((SceneBean) result).getData();
            // Sorts by the items' natural ordering and then renumbers them, so three items end up
            // with orders 1, 2 and 3 whatever values they had before.
            Collections.sort(mStationList);
            for (int i = 0; i < mStationList.size(); i++) {
                SmartItemDataBean smartItemDataBean = mStationList.get(i);
                smartItemDataBean.setOrder(i + 1);
            }
        } else if (requestId == 27) {
            mStationList = ((LinksBean) result).getData();
            Collections.sort(mStationList);
            for (int i = 0; i < mStationList.size(); i++) {
                SmartItemDataBean smartItemDataBean = mStationList.get(i);
                smartItemDataBean.setOrder(i + 1);
            }
        }else if (requestId==133){
            setResult(RESULT_OK);
            UIUtils.showToast("保存成功");
            finish();
            return;
        } else {
            // Any other request id is ignored and the list is left as it is.
            return;
        }
        mAdapter.setDataList(mStationList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onfailed(int requestId, String errmessage) {
        hideLoaddialog();
        // On failure the error text is shown and the list is unchanged.
        UIUtils.showToast(errmessage);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * This is left empty. The loading dialog is closed at the start of onSuccess and onfailed instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_customsort;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("自定义排序");
        ViewUtils.setOnClickListeners(this, tvCancel, tvComplete);

    }

    @Override
    protected void initData() {
        // getAdapter creates the adapter only once and stores it in mAdapter.
        mAdapter = getAdapter();
        linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSort.setNestedScrollingEnabled(false);
        recyclerSort.setAdapter(mAdapter);
        recyclerSort.setLayoutManager(linearLayout);
        recyclerSort.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(9)
                , 1, true));
        //拖拽Callback回调
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        //将回调加入帮助类
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Without this attachment, the startDrag call in onStartDrag would not move any rows.
        mItemTouchHelper.attachToRecyclerView(recyclerSort);
        //设置拖拽移动监听
        mAdapter.setOnNotifyItemMoved((fromPosition, toPosition) -> {
            LogUtils.d("位置====" + fromPosition + "<---->" + toPosition);
            LogUtils.d("当前数据位置=========" + JsonUtils.parseBeantojson(mAdapter.mDatas));
        });
        SortType = getIntent().getIntExtra("type", 0);//type 0 情景 1 联动
        // The request is sent only after the adapter exists, because onSuccess writes into it.
        if (SortType == 0) {
            myPresenter.scenes(HomePageFragment.HOOMID);
        } else {
            myPresenter.linkages(HomePageFragment.HOOMID);
        }
    }

    private ItemTouchHelper mItemTouchHelper;

    private StationSmartSortListAdapter mAdapter;

    private StationSmartSortListAdapter getAdapter() {
        // The null check makes a second call reuse the same adapter, though the click listener is
        // set again each time.
        if (null == mAdapter) {
            mAdapter = new StationSmartSortListAdapter(this, this, false);
        }
        // Row clicks only log.
        mAdapter.setOnItemClickListener((view, viewtype, o) -> {
            Log.d("click", "click item");
        });
        return mAdapter;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.tv_complete:
                // Maps each item id, as a string, to its 1-based position in the adapter. For
                // example, rows with ids 7, 3 and 9 give {"7":1,"3":2,"9":3}.
                Map<String, Integer> orderMap = new HashMap<>();
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    int oder = i + 1;
                    SmartItemDataBean itemData = mAdapter.getItem(i);
                    orderMap.put(itemData.getId() + "", oder);
                }
                LogUtils.d("=========" + JsonUtils.parseBeantojson(orderMap));
                // Any SortType other than 0 sends "linkage".
                String type = SortType == 0 ? "scene" : "linkage";
                // The reply comes back to onSuccess as request id 133.
                myPresenter.setindex(HomePageFragment.HOOMID, type, JsonUtils.parseBeantojson(orderMap));
                break;

        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        LogUtils.d("拖拽了");
        //开始拖拽
        mItemTouchHelper.startDrag(viewHolder);
    }
}
