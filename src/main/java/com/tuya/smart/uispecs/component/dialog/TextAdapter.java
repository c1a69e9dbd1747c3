/*
 * Shows an array of strings as tappable centred rows in a RecyclerView and passes the tapped row's
 * position to an optional listener.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of text for a choice dialog; a tap reports its position. A text colour of -1 keeps the
 * default colour.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextHolder> {

    public interface ItemClick {
        void onItemClick(int position);
    }

    private final String[] mItems;
    private final Context mContext;
    private final int mTextColor;
    private ItemClick mListener;

    public TextAdapter(String[] items, Context context, int textColor) {
        // A null array becomes empty, so getItemCount returns 0 and no row is built.
        mItems = items == null ? new String[0] : items;
        mContext = context;
        mTextColor = textColor;
    }

    public void setListener(ItemClick listener) {
        mListener = listener;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        // 14 dp in pixels, rounded: at density 2.0 that is 28 px on every side.
        int padding = Math.round(14 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // Each row fills the list's width and is as tall as its text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mTextColor != -1) {
            text.setTextColor(mTextColor);
        }
        return new TextHolder(text);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        // Each bind sets a new click listener holding this position and replaces the one from the
        // row's earlier use, so a recycled row reports the item it now shows.
        final int index = position;
        ((TextView) holder.itemView).setText(mItems[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at tap time, so setListener works before or after rows are
                // bound; with none set, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
