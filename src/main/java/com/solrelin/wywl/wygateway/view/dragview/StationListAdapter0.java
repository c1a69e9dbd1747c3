/*
 * Binds ConditionsBean items into a reorderable RecyclerView list whose rows switch between a
 * normal mode and a drag mode that shows delete icons. The rows come from mDatas in the base
 * adapter. setDataList fills it and onBindViewHolder reads it. The delete click and onItemMove
 * change it in place, then notify both the view and the matching listener. The public showDrag
 * flag is shared by every row: a long press sets it and rebinds all rows, and bindData reads it to
 * pick each row's icon and reports it to dragListener. Rows of type "outside" show a strip of up
 * to five images instead of one picture.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ConditionsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

/**
 * 描述：可拖动排序适配器
 */
public class StationListAdapter0 extends BaseRecyclerViewAdapter<StationListAdapter0.StationViewHolder, ConditionsBean> implements  ItemTouchHelperAdapter {

    /**
     * Passed to the base constructor and used by bindData and setOutData to load images.
     */
    private Context context;

    private final OnStartDragListener mDragStartListener;

    //内部点击控制
    private boolean  mIsNeedClickBackground;
    /**
     * Looked up lazily on the first long press and then kept for later ones.
     */
    private Vibrator vibrator;

    /**
     * Drag mode for the whole list: it starts false, and this class only ever sets it to true.
     * Outside code can change it, but rows pick up a new value only when they are rebound.
     */
    public boolean showDrag;

    /**
     * When isNeeClickBg is false, onBindViewHolder clears each row's background.
     */
    public StationListAdapter0(Context context, OnStartDragListener dragListener,boolean isNeeClickBg) {
        super(context);
        this.context = context;

        this.mDragStartListener =dragListener;
        mIsNeedClickBackground =isNeeClickBg;

    }

    /**
     * Reads straight from mDatas, so a position outside 0..size-1 throws.
     */
    public ConditionsBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The listeners are set again on every bind and replace the previous ones. They read the
     * holder's layout position when they fire, rather than the bound position, which can be stale
     * after moves or removals.
     */
    @Override
    public void onBindViewHolder(final StationViewHolder holder, final int position) {

        holder.bindData(mDatas.get(position));

        // setBackground exists only from API 16, so older devices keep their background even when
        // it is not wanted.
        if (!mIsNeedClickBackground) {//控制背景不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.getItemView().setBackground(null);
            }
        }

        // Passes the current layout position and its item; the first argument is always null here.
        holder.itemView.setOnClickListener(v -> {
            itemClickListener.onItemClick(null, holder.getLayoutPosition(), mDatas.get(holder.getLayoutPosition()));
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the layout position at click time, since dragging may have moved the row
                // after this holder was bound. The size check skips the click when that index no
                // longer exists. notifyDataSetChanged rebinds every visible row.
                int pos = holder.getLayoutPosition();
                if (mDatas.size() > pos) {
                    itemRemoveListener.mOnItemRemove(null, pos, mDatas.get(pos));
                    mDatas.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press switches the whole list into drag mode, with a 20 ms
                // vibration; after the rebind every row shows its delete icon. Later long presses
                // do nothing. The first one is consumed, so the click does not fire on release.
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
        return new StationViewHolder(getItemView(R.layout.list_view_item2, parent));
    }

    /**
     * Called while a row is dragged; it keeps data and views in the same order and then tells
     * itemMovedListener. Example: moving 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then
     * inserts it at 3 to give [A,C,D,B].
     */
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
    public void setDataList(List<ConditionsBean> List){

        setDataSource(List);
    }


    /**
     * Finds the row's views once, when the holder is created, and fills them from one
     * ConditionsBean on each bind. onItemSelected and onItemClear tint the row light gray and
     * white.
     */
    class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        /**
         * Shadows the inherited itemView. The constructor assigns the same view, so both names
         * refer to one row.
         */
        View itemView;
        ImageView image;
        TextView name;
        TextView subtitle;
        TextView content;
        ImageView selectIcon;
        ImageView deleteIcon;
        LinearLayout wbLayout;
        /**
         * Five image slots for "outside" rows, which setOutData fills in order.
         */
        ImageView wbIcon1;
        ImageView wbIcon2;
        ImageView wbIcon3;
        ImageView wbIcon4;
        ImageView wbIcon5;
        TextView availText;

        private StationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            subtitle = (TextView) itemView.findViewById(R.id.tv_num);
            content = (TextView) itemView.findViewById(R.id.tv_do);
            selectIcon=itemView.findViewById(R.id.iv_select);
            deleteIcon=itemView.findViewById(R.id.delette_icon);
            wbLayout=itemView.findViewById(R.id.lt_wb);
            wbIcon1 = itemView.findViewById(R.id.iv_wb1);
            wbIcon2 = itemView.findViewById(R.id.iv_wb2);
            wbIcon3 = itemView.findViewById(R.id.iv_wb3);
            wbIcon4 = itemView.findViewById(R.id.iv_wb4);
            wbIcon5 = itemView.findViewById(R.id.iv_wb5);
            availText = itemView.findViewById(R.id.tv_avail);
        }

        /**
         * Each optional view is given a visibility in both branches because a recycled holder
         * keeps whatever the previous item left.
         */
        private void bindData(ConditionsBean bean){

            // Runs on every bind, so dragListener hears the mode once per bound row.
            dragListener.mOnDrag(showDrag);

            if(showDrag){
                deleteIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            }else {
                deleteIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
            }

            name.setText(bean.getTitle());

            // getType must not be null. "outside" rows swap the single image and the content text
            // for the image strip.
            if (bean.getType().equals("outside")){
                setOutData(bean.getImages());
                image.setVisibility(View.GONE);
                wbLayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            } else {
                wbLayout.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                GlideImgManager.loadImage(context, bean.getImage(), image);
                content.setVisibility(View.VISIBLE);
            }

            // Hidden when the subtitle is null or empty, so no blank line is left.
            if (TextUtils.isEmpty(bean.getSubtitle())){
                subtitle.setVisibility(View.GONE);
            }else{
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(bean.getSubtitle());
            }
            content.setText(bean.getContent());

            if(bean.isAvail()){
                availText.setVisibility(View.VISIBLE);
            }else{
                availText.setVisibility(View.GONE);
            }
        }

        private View getItemView() {
            return itemView;
        }

        /**
         * The row stays light gray until onItemClear turns it white.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }

        /**
         * Shows one slot per URL, up to five, and loads URL i into slot i+1. Example: three URLs
         * show slots 1 to 3, hide 4 and 5, and load in order. A null list returns early and leaves
         * the slots untouched. With more than five URLs no case matches, so visibility stays as it
         * was and only the first five load.
         */
        private void setOutData(List<String> outDatas) {
            if (outDatas == null) {
                return;
            }
            switch (outDatas.size()) {
                case 0:
                    wbIcon1.setVisibility(View.GONE);
                    wbIcon2.setVisibility(View.GONE);
                    wbIcon3.setVisibility(View.GONE);
                    wbIcon4.setVisibility(View.GONE);
                    wbIcon5.setVisibility(View.GONE);
                    break;
                case 1:
                    wbIcon1.setVisibility(View.VISIBLE);
                    wbIcon2.setVisibility(View.GONE);
                    wbIcon3.setVisibility(View.GONE);
                    wbIcon4.setVisibility(View.GONE);
                    wbIcon5.setVisibility(View.GONE);
                    break;
                case 2:
                    wbIcon1.setVisibility(View.VISIBLE);
                    wbIcon2.setVisibility(View.VISIBLE);
                    wbIcon3.setVisibility(View.GONE);
                    wbIcon4.setVisibility(View.GONE);
                    wbIcon5.setVisibility(View.GONE);
                    break;
                case 3:
                    wbIcon1.setVisibility(View.VISIBLE);
                    wbIcon2.setVisibility(View.VISIBLE);
                    wbIcon3.setVisibility(View.VISIBLE);
                    wbIcon4.setVisibility(View.GONE);
                    wbIcon5.setVisibility(View.GONE);
                    break;
                case 4:
                    wbIcon1.setVisibility(View.VISIBLE);
                    wbIcon2.setVisibility(View.VISIBLE);
                    wbIcon3.setVisibility(View.VISIBLE);
                    wbIcon4.setVisibility(View.VISIBLE);
                    wbIcon5.setVisibility(View.GONE);
                    break;
                case 5:
                    wbIcon1.setVisibility(View.VISIBLE);
                    wbIcon2.setVisibility(View.VISIBLE);
                    wbIcon3.setVisibility(View.VISIBLE);
                    wbIcon4.setVisibility(View.VISIBLE);
                    wbIcon5.setVisibility(View.VISIBLE);
                    break;
            }
            for (int i = 0; i < outDatas.size(); i++) {
                switch (i) {
                    case 0:
                        GlideImgManager.loadImage(context, outDatas.get(i), wbIcon1);
                        break;
                    case 1:
                        GlideImgManager.loadImage(context, outDatas.get(i), wbIcon2);
                        break;
                    case 2:
                        GlideImgManager.loadImage(context, outDatas.get(i), wbIcon3);
                        break;
                    case 3:
                        GlideImgManager.loadImage(context, outDatas.get(i), wbIcon4);
                        break;
                    case 4:
                        GlideImgManager.loadImage(context, outDatas.get(i), wbIcon5);
                        break;
                }
            }
        }
    }
}
