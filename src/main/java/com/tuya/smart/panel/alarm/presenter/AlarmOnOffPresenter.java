/*
 * Backs the on/off option screen: it parses the preselected index from the passed string, shows it
 * with the dp's labels in the adapter, and on going back returns that index under EXTRA_ON_OFF
 * with RESULT_OK. initOption and setItemList must run before updateAlarmAdapter so the adapter
 * gets the index and labels.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.panel.alarm.adapter.AlarmOnOffAdapter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuyasmart.stencil.R;

import java.util.ArrayList;

public class AlarmOnOffPresenter extends AlarmOptionPresenter {

    public static final String EXTRA_ON_OFF = "extra_on_off";
    public static final String EXTRA_ON_LOCATION = "extra_on_location";

    private final Activity mActivity;
    private int mOption;
    private AlarmOnOffAdapter mAdapter;
    private ArrayList<String> mItemList = new ArrayList<>();

    public AlarmOnOffPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void initOption(String dayOptions) {
        // The option string must be a decimal index; anything else throws NumberFormatException.
        mOption = Integer.parseInt(dayOptions);
    }

    public void setItemList(ArrayList<String> rangeValue) {
        mItemList = rangeValue;
    }

    @Override
    public void initTitle(Toolbar titleBar) {
        titleBar.setTitle(R.string.device_on_off);
    }

    @Override
    public void updateAdapter(AlarmOptionAdapter alarmOptionAdapter) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * The result carries only EXTRA_ON_OFF; mOption is not changed in this class after initOption.
     */
    @Override
    public void goBack() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ON_OFF, mOption);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    public void updateAlarmAdapter(AlarmOnOffAdapter alarmOnOffAdapter) {
        mAdapter = alarmOnOffAdapter;
        mAdapter.setOptionList(mItemList, mOption);
        mAdapter.notifyDataSetChanged();
    }
}
