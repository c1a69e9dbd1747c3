/*
 * Binds SLActionsBean key actions into a reorderable list. A long press sets the shared showDrag
 * flag and rebinds every row. In drag mode each row shows edit and delete icons instead of the
 * select icon. A finger down on the edit icon hands the holder to mDragStartListener to start a
 * drag. The resulting onItemMove calls reorder mDatas and report each step to itemMovedListener,
 * and delete clicks tell itemRemoveListener before removing the item.
 */
package com.solrelin.wywl.wygateway.view.dragview;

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
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

/**
 * 描述：按键列表可拖动排序适配器
 */
public class StationListKeyAdapter extends BaseRecyclerViewAdapter<StationListKeyAdapter.StationViewHolder, SLActionsBean> implements  ItemTouchHelperAdapter {

    private Context context;

    /**
     * Receives a row's holder as soon as a finger touches its edit icon, so that row can be
     * dragged.
     */
    private final OnStartDragListener mDragStartListener;

    //内部点击控制
    private boolean  mIsNeedClickBackground;
    private Vibrator vibrator;

    /**
     * Drag mode for all rows: the first long press sets it, and bindData reads it.
     */
    public  boolean showDrag;

    public StationListKeyAdapter(Context context, OnStartDragListener dragListener,boolean isNeeClickBg) {
        super(context);
        this.context = context;

        this.mDragStartListener = dragListener;
        mIsNeedClickBackground =isNeeClickBg;

    }

    public SLActionsBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, final int position) {

        holder.bindData(mDatas.get(position));

        // setBackground needs API 16, so this applies only on those devices.
        if (!mIsNeedClickBackground) {//控制背景不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.getItemView().setBackground(null);
            }
        }

        holder.itemView.setOnClickListener(v -> {
            itemClickListener.onItemClick(null, holder.getLayoutPosition(), mDatas.get(holder.getLayoutPosition()));
        });

        // Takes the layout position at click time and reports the item before it is removed. A
        // full rebind then refreshes every row's position.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                itemRemoveListener.mOnItemRemove(null, pos, mDatas.get(pos));
                mDatas.remove(pos);
                notifyDataSetChanged();
            }
        });

        // Only the first long press acts: it turns on drag mode, rebinds all rows, vibrates for 20
        // ms and consumes the event. Later long presses return false.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!showDrag) {
                    showDrag = true;
                    notifyDataSetChanged();
                    if (vibrator == null)
                        vibrator = (Vibrator) UIUtils.getContext().getSystemService(UIUtils.getContext().VIBRATOR_SERVICE);
                    vibrator.vibrate(20);
                    return true;

                }
                return false;
            }
        });

    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(getItemView(R.layout.list_view_item_key, parent));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is taken out and reinserted, so items between shift just as the views do.
        mDatas.add(toPosition, mDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);

        itemMovedListener.mOnNotifyItemMoved(fromPosition, toPosition);
    }


    /***
     * 设置数据源
     */
    public void setDataList(List<SLActionsBean> List){

        setDataSource(List);
    }


    /**
     * Finds the row's views once and fills them per SLActionsBean. onItemSelected and onItemClear
     * tint the row during a drag.
     */
    class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View itemView;
        ImageView image;
        TextView name;
        TextView subtitle;
        TextView content;

        ImageView selectIcon;
        ImageView editIcon;

        ImageView deleteIcon;

        TextView availText;

        private StationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            subtitle = (TextView) itemView.findViewById(R.id.tv_num);
            content = (TextView) itemView.findViewById(R.id.tv_do);
            selectIcon=itemView.findViewById(R.id.iv_select);
            editIcon=itemView.findViewById(R.id.edit_icon);
            deleteIcon=itemView.findViewById(R.id.delette_icon);
            availText = itemView.findViewById(R.id.tv_avail);
        }

        /**
         * Every optional view gets a visibility in each branch, since recycled holders keep the
         * previous item's state.
         */
        private void bindData(SLActionsBean bean){

            dragListener.mOnDrag(showDrag);

            if(showDrag){
                editIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            }else {
                editIcon.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
                // "scene" rows hide the select icon but keep its space, so their text lines up
                // with the other rows. getType must not be null.
                if (bean.getType().equals("scene")){
                    selectIcon.setVisibility(View.INVISIBLE);
                }else{
                    selectIcon.setVisibility(View.VISIBLE);
                }
            }

            // Reset on each bind. getActionMasked strips pointer bits, so the drag starts on the
            // first touch without a long press. Returning false leaves the touch to other
            // handlers.
            editIcon.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(this);
                }
                return false;
            });

            GlideImgManager.loadImage(context, bean.getImage(), image);

            name.setText(bean.getTitle());

            if (TextUtils.isEmpty(bean.getSubtitle())){
                subtitle.setVisibility(View.GONE);
            }else{
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(bean.getSubtitle());
            }
            content.setText(bean.getContent());

            // A null detail counts as unavailable.
            if (bean.getDetail() != null && bean.getDetail().isAvail()){
                availText.setVisibility(View.VISIBLE);
            } else {
                availText.setVisibility(View.GONE);
            }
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
