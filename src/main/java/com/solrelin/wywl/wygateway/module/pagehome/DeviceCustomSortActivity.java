/*
 * Lets the user reorder a home's devices by dragging them in a two-column grid, then saves the new
 * order through the presenter. initData sets up the adapter, the drag helper and the grid, then
 * asks the presenter for the home's devices. onSuccess with type 9 sorts them, numbers them from 1
 * and gives them to the adapter. The adapter starts drags through onStartDrag. Tapping complete
 * sends a map from device id to 1-based position, and onSuccess with type 133 sets a refresh flag
 * and closes the screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.cache.SPutils;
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
import com.solrelin.wywl.wygateway.view.dragview.StationDevieSortListAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCustomSortActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, OnStartDragListener {
    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private StationDevieSortListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private GridLayoutManager gridlayoutmanager;
    private MyHomeDevices myHomeDevices;
    private List<DeviceDateBean> mStationList;

    /**
     * The adapter is created only once, but the click listener is set again on each call; the drag
     * callback routes the holder to onStartDrag.
     */
    private StationDevieSortListAdapter getAdapter() {
        if (mAdapter == null)
            mAdapter = new StationDevieSortListAdapter(this, (holder) -> DeviceCustomSortActivity.this.onStartDrag(holder), false);
        mAdapter.setOnItemClickListener((view, position, data) -> Log.d("click", "click item"));
        return mAdapter;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_customsort;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_complete:
                // The key is the device id as a string, and the value is its 1-based position in
                // the adapter's current order. For example, devices with ids 7, 3 and 9 shown in
                // that order give {"7":1,"3":2,"9":3}.
                Map<String, Integer> mapindex = new HashMap<>();
                int size = mAdapter.getItemCount();
                for (int i = 0; i < size; i++) {
                    DeviceDateBean item = mAdapter.getItem(i);
                    mapindex.put(item.getId() + "", (i + 1));
                }
                LogUtils.d("=========" + JsonUtils.parseBeantojson(mapindex));
                // The save result comes back to onSuccess with type 133, or to onfailed.
                myPresenter.setindex(HomePageFragment.HOOMID, null, JsonUtils.parseBeantojson(mapindex));

                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        mAdapter = getAdapter();
        gridlayoutmanager = new GridLayoutManager(this, 2);
        recyclerSort.setNestedScrollingEnabled(false);
        recyclerSort.setAdapter(mAdapter);
        recyclerSort.setLayoutManager(gridlayoutmanager);
        recyclerSort.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(9),2,true));
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        // onStartDrag uses mItemTouchHelper, so drags can start only after initData has assigned
        // it here.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerSort);
        mAdapter.setOnNotifyItemMoved((first, last) -> {
            LogUtils.d("位置====" + first + "<---->" + last);
            LogUtils.d("当前数据位置=========" + JsonUtils.parseBeantojson(mAdapter.mDatas));
        });
        // The device list arrives later, in onSuccess with type 9.
        myPresenter.myhomedevices(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("自定义排序");
        ViewUtils.setOnClickListeners(this, tvCancel, tvComplete);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        LogUtils.d("拖拽了");
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onSuccess(int typrId, Object data) {
        hideLoaddialog();
        // 9: device list loaded, 133: sort order saved
        if (typrId == 9) {
            myHomeDevices = ((MyHomeDevices) data);
            mStationList = myHomeDevices.getData();
            // The list is ordered by DeviceDateBean's natural ordering, and indexId is then
            // renumbered 1..n in that order. For example, four devices get ids 1, 2, 3 and 4
            // whatever indexIds they had before.
            Collections.sort(mStationList);
            for (int i = 0; i < mStationList.size(); i++) {
                DeviceDateBean deviceDateBean = mStationList.get(i);
                deviceDateBean.setIndexId(i+1);
            }
            mAdapter.setDataList(mStationList);
            mAdapter.notifyDataSetChanged();
        } else if (typrId == 133) {
            // Stores a "refresh" flag in SPutils before closing, for any screen that reads that
            // key.
            SPutils.put("refresh", "refresh");
            UIUtils.showToast("保存成功");
            finish();
        }

    }

    @Override
    public void onfailed(int typeid, String msg) {
        // A failure of either request hides the dialog and shows the message, and the screen stays
        // open.
        hideLoaddialog();
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
