/*
 * An adapter for SLActionsBean rows that switches between a normal mode and a drag mode held in
 * showDrag. A long press on a row turns drag mode on, vibrates and rebinds every row, which shows
 * the drag and delete icons and hides the select icon. The delete icon removes its row after
 * telling the remove listener. Pressing the drag handle asks the OnStartDragListener to start a
 * drag, and ItemTouchHelperCallback sends the resulting moves to onItemMove. The host activity
 * turns drag mode off from the back key.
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
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

public class StationListAdapter extends BaseRecyclerViewAdapter<StationListAdapter.StationViewHolder, SLActionsBean> implements ItemTouchHelperAdapter{
    private final OnStartDragListener mDragStartListener;
    private Context context;
    /**
     * Drag-mode flag. The host activity reads and clears it, and every bind reports it to the drag
     * listener and picks icon visibility from it.
     */
    public boolean showDrag;
    private Vibrator vibrator;
    private boolean mIsNeedClickBackground;
    public StationListAdapter(Context context, OnStartDragListener dragStartListener, boolean isNeedClickBackground) {
        super(context);
        this.context = context;
        mDragStartListener = dragStartListener;
        mIsNeedClickBackground = isNeedClickBackground;
    }

    public SLActionsBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.bindData(mDatas.get(position));

        // setBackground needs API 16. With the flag false, the row's background is cleared until a
        // drag paints it through the holder.
        if (!mIsNeedClickBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.getItemView().setBackground(null);
        }
        holder.rootView.setOnClickListener((v) -> {
            // Reads the layout position when the click happens, so the reported item matches the
            // row after moves or deletes.
            itemClickListener.onItemClick(null, holder.getLayoutPosition(), mDatas.get(holder.getLayoutPosition()));
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the layout position at click time; the guard skips it once the list has
                // shrunk below it. The listener gets the layout position and the item before
                // removal. notifyDataSetChanged rebinds every row so each delete listener gets a
                // current position.
                int pos = holder.getLayoutPosition();
                if (pos >= 0 && mDatas.size() > pos) {
                    itemRemoveListener.mOnItemRemove(null, pos, mDatas.get(pos));
                    mDatas.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the first long press acts: it turns drag mode on, rebinds every row so
                // handles and delete icons appear, and vibrates for 20 ms. The Vibrator is fetched
                // once from UIUtils' context and kept. Once drag mode is on, a long press returns
                // false and leaves the press unconsumed.
                if (!showDrag) {
                    showDrag = true;
                    notifyDataSetChanged();
                    if (vibrator == null) {
                        vibrator = (Vibrator) UIUtils.getContext().getSystemService(UIUtils.getContext().VIBRATOR_SERVICE);
                    }
                    vibrator.vibrate(20);
                    // The first long press is consumed, so the click does not fire on release.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(getItemView(R.layout.list_view_item, parent));
    }


    /**
     * For example, with [A,B,C] a move from 0 to 2 removes A to leave [B,C], then inserts it at 2
     * to give [B,C,A]. That matches what notifyItemMoved(0, 2) shows on screen.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is taken out and reinserted, so items between shift just as the views do.
        mDatas.add(toPosition, mDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // The move listener is called on every step of a drag, with the same two positions just
        // applied.
        itemMovedListener.mOnNotifyItemMoved(fromPosition, toPosition);
    }


    public void setDataList(List<SLActionsBean> data) {
        setDataSource(data);
    }

    class StationViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View rootView;
        ImageView iconImage;
        TextView nameText;
        TextView numText;
        TextView doText;
        ImageView selectIcon;
        ImageView editIcon;
        ImageView deleteIcon;
        TextView availText;

        private StationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconImage = (ImageView) itemView.findViewById(R.id.iv_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            doText = (TextView) itemView.findViewById(R.id.tv_do);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            editIcon = (ImageView) itemView.findViewById(R.id.edit_icon);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delette_icon);
            availText = (TextView) itemView.findViewById(R.id.tv_avail);
        }

        private void bindData(SLActionsBean bean) {
            // Every bind reports the current mode, so the listener hears it once per row each time
            // notifyDataSetChanged rebinds the list.
            dragListener.mOnDrag(showDrag);
            if (showDrag) {
                editIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            } else {
                editIcon.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
                // In normal mode, "scene" rows hide the select icon as INVISIBLE, so it keeps its
                // space and rows stay aligned. Other types show it. In drag mode it is GONE.
                if (bean.getType().equals("scene")) {
                    selectIcon.setVisibility(View.INVISIBLE);
                } else {
                    selectIcon.setVisibility(View.VISIBLE);
                }
            }
            editIcon.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(StationViewHolder.this);
                }
                return false;
            });

            GlideImgManager.loadImage(context, bean.getImage(), iconImage);

            nameText.setText(bean.getTitle());

            // The count line is hidden when the subtitle is null or empty.
            if (TextUtils.isEmpty(bean.getSubtitle())) {
                numText.setVisibility(View.GONE);
            } else {
                numText.setVisibility(View.VISIBLE);
                numText.setText(bean.getSubtitle());
            }

            doText.setText(bean.getContent());

            // Shown only when detail exists and reports available. A null detail hides the label.
            if (bean.getDetail() != null && bean.getDetail().isAvail()){
                availText.setVisibility(View.VISIBLE);
            } else {
                availText.setVisibility(View.GONE);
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
