/*
 * Binds SmartItemDataBean items into a list that is always in drag mode, each row showing a name
 * and an edit handle. Touching the handle passes the holder to mDragStartListener to start a drag.
 * onItemMove then reorders mDatas by adjacent swaps, notifies the view and itemMovedListener, and
 * logs the list as JSON. Item clicks go to itemClickListener with the layout position read at
 * click time.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * 描述：智能列表拖动排序适配器
 */
public class StationSmartSortListAdapter extends BaseRecyclerViewAdapter<StationSmartSortListAdapter.StationViewHolder, SmartItemDataBean> implements ItemTouchHelperAdapter {

    private Context context;

    /**
     * Receives the holder when a finger goes down on its edit handle.
     */
    private final OnStartDragListener mDragStartListener;

    //内部点击控制
    private boolean mIsNeedClickBackground;
    private Vibrator vibrator;

    /**
     * bindData sets this to true, so a bound row always shows its handle.
     */
    public boolean showDrag;

    public StationSmartSortListAdapter(Context context, OnStartDragListener dragListener, boolean isNeeClickBg) {
        super(context);
        this.context = context;

        this.mDragStartListener =dragListener;
        mIsNeedClickBackground =isNeeClickBg;

    }

    public SmartItemDataBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Only a click listener is set here; it reads the layout position when it fires, since the
     * bound position can be stale after moves.
     */
    @Override
    public void onBindViewHolder(final StationViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.bindData(mDatas.get(position));

        if (!mIsNeedClickBackground) {//控制背景不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.getItemView().setBackground(null);
            }
        }

        holder.itemView.setOnClickListener(v -> {
            itemClickListener.onItemClick(null, holder.getLayoutPosition(), mDatas.get(holder.getLayoutPosition()));
        });

    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(getItemView(R.layout.list_view_smartsort, parent));
    }

    /**
     * Moves the item by swapping neighbours one step at a time, which gives the same order as
     * removing and reinserting it. Example: 0 to 2 in [A,B,C] swaps 0 and 1 to give [B,A,C], then
     * 1 and 2 to give [B,C,A].
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        itemMovedListener.mOnNotifyItemMoved(fromPosition, toPosition);

        // Serializes the whole list on every move step.
        LogUtils.d("==================" + JsonUtils.parseBeantojson(mDatas));

    }


    /***
     * 设置数据源
     */
    public void setDataList(List<SmartItemDataBean> List){

        setDataSource(List);
    }


    class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View itemView;
        TextView name;

        ImageView editIcon;

        private StationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.tv_name);
            editIcon=itemView.findViewById(R.id.edit_icon);
        }

        /**
         * Sets showDrag to true before reading it, so the handle is shown on every bind.
         * dragListener is checked for null before it is told.
         */
        private void bindData(SmartItemDataBean bean){

            showDrag = true;
            if(dragListener != null)dragListener.mOnDrag(showDrag);

            if(showDrag){
                editIcon.setVisibility(View.VISIBLE);
            }else {
                editIcon.setVisibility(View.GONE);
            }

            // Replaced on each bind. It starts the drag on ACTION_DOWN and returns false so other
            // handlers still see the touch.
            editIcon.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(this);
                }
                return false;
            });

            name.setText(bean.getSceneName());

        }

        private View getItemView() {
            return itemView;
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }

    }
}
