/*
 * An adapter for a sortable list of DeviceDateBean rows. Each row shows an icon, the device name,
 * the room name when it is not empty, and a drag handle. Pressing the handle asks the
 * OnStartDragListener to start a drag. ItemTouchHelperCallback then calls onItemMove, which
 * reorders mDatas, notifies RecyclerView, tells the move listener and logs the list as JSON. A row
 * click reports the row's current layout position and its item to the click listener.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.Collections;
import java.util.List;

public class StationDevieSortListAdapter extends BaseRecyclerViewAdapter<StationDevieSortListAdapter.StationViewHolder, DeviceDateBean> implements ItemTouchHelperAdapter{
    private final OnStartDragListener mDragStartListener;
    private Context context;
    public boolean showDrag;
    private Vibrator vibrator;
    private boolean mIsNeedClickBackground;
    public StationDevieSortListAdapter(Context context, OnStartDragListener dragStartListener, boolean isNeedClickBackground) {
        super(context);
        this.context = context;
        mDragStartListener = dragStartListener;
        mIsNeedClickBackground = isNeedClickBackground;
    }

    public DeviceDateBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.bindData(mDatas.get(position));

        // setBackground needs API 16. With the flag false, the row's background is cleared, and a
        // drag later paints it white or light gray through the holder.
        if (!mIsNeedClickBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.getItemView().setBackground(null);
        }
        holder.rootView.setOnClickListener((v) -> {
            // Reads the layout position when the click happens, not the position captured at bind
            // time, so the reported row stays correct after moves.
            itemClickListener.onItemClick(null, holder.getLayoutPosition(), mDatas.get(holder.getLayoutPosition()));
        });
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(getItemView(R.layout.list_view_devicesort, parent));
    }


    /**
     * Moves the item one adjacent swap at a time. For example, from 1 to 3: swap(1,2) then
     * swap(2,3), so the item from 1 ends at 3 and the old items at 2 and 3 shift up to 1 and 2.
     * From 3 to 1, the swaps run downward instead.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        int i = fromPosition;
        if (fromPosition < toPosition) {
            while (i < toPosition) {
                Collections.swap(mDatas, i, i + 1);
                i++;
            }
        } else {
            while (i > toPosition) {
                Collections.swap(mDatas, i, i - 1);
                i--;
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Fires after the list and RecyclerView are updated, so the listener sees the new order.
        itemMovedListener.mOnNotifyItemMoved(fromPosition, toPosition);
        LogUtils.d("==================" + JsonUtils.parseBeantojson(mDatas));
    }


    public void setDataList(List<DeviceDateBean> data) {
        setDataSource(data);
    }

    class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View rootView;
        ImageView iconImage;
        TextView nameText;
        TextView roomText;
        ImageView editIcon;

        private StationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconImage = (ImageView) itemView.findViewById(R.id.iv_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            roomText = (TextView) itemView.findViewById(R.id.tv_room);
            editIcon = (ImageView) itemView.findViewById(R.id.edit_icon);
        }

        private void bindData(DeviceDateBean bean) {
            // showDrag is set to true before it is checked, so on every bind the edit icon is
            // shown and the drag listener, when set, is told drag mode is on.
            showDrag = true;
            if (dragListener != null) {
                dragListener.mOnDrag(true);
            }
            if (showDrag) {
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.GONE);
            }
            // Starts the drag on the first finger-down on the handle. Returning false leaves the
            // touch unconsumed for the row's other handlers.
            editIcon.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(StationViewHolder.this);
                }
                return false;
            });

            GlideImgManager.loadImage(context, bean.getIcon(), iconImage);

            nameText.setText(bean.getDevName());



            // Hides the room line when the name is null or empty.
            if (TextUtils.isEmpty(bean.getRoomName())) {
                roomText.setVisibility(View.GONE);
            } else {
                roomText.setVisibility(View.VISIBLE);
                roomText.setText(bean.getRoomName());
            }

        }

        private View getItemView() {
            return rootView;
        }


        @Override
        public void onItemClear() {
            rootView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onItemSelected() {
            rootView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
