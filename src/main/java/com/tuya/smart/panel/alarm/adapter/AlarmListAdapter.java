/*
 * Drives a list view with one row per timer held in mTimers. setData swaps the list and asks the
 * view to redraw. Each row's switch reports the user's change through the listener as the new
 * status, and the caller decides how to save it. Every getView call builds a new row, so rows keep
 * no state of their own between redraws.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The timer list: time, repeat days and alias of each timer, with a switch that turns it on (1)
 * or off (0) through the listener.
 */
public class AlarmListAdapter extends BaseAdapter {

    public interface OnModifyTimerListener {
        void modifyTimer(AlarmTimerBean alarmTimerBean, int onOffStatus);
    }

    private final Context mContext;
    private final OnModifyTimerListener mListener;
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the caller's list itself rather
     * than a copy of it.
     */
    private List<AlarmTimerBean> mTimers = new ArrayList<>();

    public AlarmListAdapter(Context context, OnModifyTimerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<AlarmTimerBean> timers) {
        // A null list becomes an empty one, so getCount and getItem never touch null.
        mTimers = timers == null ? new ArrayList<AlarmTimerBean>() : timers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTimers.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlarmTimerBean timer = mTimers.get(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(32, 24, 32, 24);
        TextView text = new TextView(mContext);
        // For example, time "08:00", loops "0111110" and alias "Wake" give "08:00  0111110  Wake".
        // A null alias adds nothing after the loops.
        text.setText(timer.getTime() + "  " + timer.getLoops()
                + (timer.getAliasName() == null ? "" : "  " + timer.getAliasName()));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Switch onOff = new Switch(mContext);
        // Only a status of exactly 1 shows the switch on; any other status shows it off.
        onOff.setChecked(timer.getStatus() == 1);
        // The listener is attached after setChecked, so setting the initial state fires no
        // callback.
        onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no listener the switch still moves, but nothing is reported.
                if (mListener != null) {
                    mListener.modifyTimer(timer, isChecked ? 1 : 0);
                }
            }
        });
        row.addView(onOff);
        return row;
    }
}
