// Stand-in for the unserved device-cloud SDK's timer-list page (the panel module's own activity,
// outside the tree): a plain list run by the module's AlarmPresenter.
package com.tuya.smart.panel.alarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.presenter.AlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain timers of the device "devId": one row per timer with its on/off switch, and
 * "添加定时", which opens AlarmSettingActivity for a new timer of the data points in EXTRA_DP_LIST.
 * The list reloads whenever a timer changes.
 */
public class AlarmActivity extends Activity implements IAlarmListView {
    public static final String EXTRA_DP_LIST = "extra_dp_list";

    private AlarmPresenter mPresenter;
    private AlarmListAdapter mAdapter;
    private ArrayList<AlarmTimerBean> mTimers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("devId");
        List<AlarmDpBean> dps = (List<AlarmDpBean>) getIntent().getSerializableExtra(EXTRA_DP_LIST);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(getTitleColorSegment());
        toolbar.setTitle("定时");
        root.addView(toolbar);
        Button add = new Button(this);
        add.setText("添加定时");
        root.addView(add);
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The plain timers: the device is its own gateway, and no task name.
        mPresenter = new AlarmPresenter(this, this, devId, devId, "", dps);
        mAdapter = new AlarmListAdapter(this, mPresenter);
        list.setAdapter(mAdapter);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoAddAlarmActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void update(ArrayList<AlarmTimerBean> list) {
        mTimers = list;
        mAdapter.setData(mTimers);
    }

    @Override
    public void delete(AlarmTimerBean alarmTimerBean) {
        mTimers.remove(alarmTimerBean);
        mAdapter.setData(mTimers);
    }

    @Override
    public void updateListSwitchButton(AlarmTimerBean alarmTimerBean) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleColorSegment() {
        return 0xFF3F51B5;
    }
}
