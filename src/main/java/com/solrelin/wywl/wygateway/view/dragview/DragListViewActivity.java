/*
 * Shows a reorderable list of SLActionsBean rows in a RecyclerView backed by StationListAdapter.
 * onCreate builds the views and the ItemTouchHelper first, then fills the adapter with three fixed
 * rows. As the OnStartDragListener, the activity receives touches on a row's drag handle and
 * passes them to ItemTouchHelper.startDrag. While the adapter is in drag mode, the back key only
 * turns drag mode off.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DragListViewActivity extends Activity implements OnStartDragListener {
    private List<SLActionsBean> mStationList = new ArrayList<>();
    private StationListAdapter mAdapter;
    private RecyclerView mMyStationList;
    LinearLayoutManager layoutManager;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Adds three fixed rows, each with only a title and subtitle set.
     */
    private void falseData() {
        SLActionsBean bean = new SLActionsBean();
        bean.setTitle("国际会议中心");
        bean.setSubtitle("76");
        mStationList.add(bean);

        SLActionsBean bean1 = new SLActionsBean();
        bean1.setTitle("友好广场");
        bean1.setSubtitle("77");
        mStationList.add(bean1);

        SLActionsBean bean2 = new SLActionsBean();
        bean2.setTitle("儿童医院");
        bean2.setSubtitle("78");
        mStationList.add(bean2);
    }

    private StationListAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new StationListAdapter(this, this, false);
        }
        // The adapter is created once, but every call to this method replaces its click listener
        // with one that only logs.
        mAdapter.setOnItemClickListener((v, pos, item) -> {
            Log.d("click", "click item");
        });
        return mAdapter;
    }

    private void initView() {
        mAdapter = getAdapter();
        mMyStationList = (RecyclerView) findViewById(R.id.my_station_list);

        layoutManager = new LinearLayoutManager(this);
        // Nested scrolling is turned off, so scroll gestures are not shared with any scrolling
        // parent.
        mMyStationList.setNestedScrollingEnabled(false);
        mMyStationList.setAdapter(mAdapter);
        mMyStationList.setLayoutManager(layoutManager);

        // The callback gets the adapter as its ItemTouchHelperAdapter, so drag moves reorder the
        // adapter's list. The handle touches reach startDrag through onStartDrag below.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mMyStationList);
    }

    private void setStationData(List<SLActionsBean> stationList) {
        mStationList = stationList;
        // The adapter copies the list, so deletes and moves change the adapter's mDatas but not
        // mStationList.
        mAdapter.setDataList(mStationList);
        mAdapter.notifyDataSetChanged();
    }

    private void setUpList() {
        falseData();
        setStationData(mStationList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_list_view);
        initView();
        // Must run after initView, because setStationData writes into mAdapter.
        setUpList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first key-down of a back press, not an auto-repeat, gets here. In drag mode
            // it clears the flag, rebinds every row to hide the handles, and returns without
            // calling super, so the default back handling does not run for this press.
            if (mAdapter.showDrag) {
                mAdapter.showDrag = false;
                mAdapter.notifyDataSetChanged();
                LogUtils.d("mStationList==" + mAdapter.mDatas.size());
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
