/*
 * Shows a list of option strings with a check mark on the row whose position equals mSelected.
 * setOptionList replaces both without notifying the view, so the caller must refresh the list
 * itself. Each row's tag is its mark view, so a click handler can show or hide it.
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
 * The values of one data point a timer can set, the chosen one marked.
 */
public class AlarmOnOffAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<String> mItems = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is marked until setOptionList is called. A value outside 0
     * to count-1 marks no row.
     */
    private int mSelected;

    public AlarmOnOffAdapter(Context context) {
        mContext = context;
    }

    public void setOptionList(ArrayList<String> items, int selected) {
        // A null list becomes empty, so getCount returns 0.
        mItems = items == null ? new ArrayList<String>() : items;
        mSelected = selected;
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
        name.setText(mItems.get(position));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView mark = new TextView(mContext);
        mark.setText("✓");
        // For example, a selected value of 2 shows the mark on the third row only.
        mark.setVisibility(position == mSelected ? View.VISIBLE : View.GONE);
        row.addView(mark);
        row.setTag(mark);
        return row;
    }
}
