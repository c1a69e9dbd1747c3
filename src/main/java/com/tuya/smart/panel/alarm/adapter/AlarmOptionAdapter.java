/*
 * getView reads each row's day from mItems and its mark from the same position in mOption, so both
 * must follow the same day order. setOptionList swaps them without notifying the view, so the list
 * changes only when the caller refreshes it.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The repeat-day list: one row per day (a string resource), marked when its character in the
 * seven-day 0/1 option is '1'. Each row's tag is its mark, which the click handler shows or hides.
 */
public class AlarmOptionAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<Integer> mItems = new ArrayList<>();
    /**
     * Starts empty, so no row is marked before setOptionList.
     */
    private String mOption = "";

    public AlarmOptionAdapter(Context context) {
        mContext = context;
    }

    public void setOptionList(ArrayList<Integer> items, String option) {
        mItems = items == null ? new ArrayList<Integer>() : items;
        mOption = option == null ? "" : option;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(32, 24, 32, 24);
        TextView name = new TextView(mContext);
        // The item is an Integer, so setText treats it as a string resource id rather than as
        // text.
        name.setText(mItems.get(position));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView mark = new TextView(mContext);
        mark.setText("✓");
        // For example, option "0100000" marks only position 1. Positions past the option's length
        // stay unmarked instead of throwing.
        boolean chosen = position < mOption.length() && mOption.charAt(position) == '1';
        mark.setVisibility(chosen ? View.VISIBLE : View.GONE);
        row.addView(mark);
        row.setTag(mark);
        return row;
    }
}
