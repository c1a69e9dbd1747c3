/*
 * Builds the timer editing page in code and hands each user action to AddAlarmPresenter, which
 * calls back through IAddAlarmView to fill the data point rows, the repeat text, the time format
 * and whether the notification switch shows. The wrapper bean from "GWTIMER" is read first, the
 * views are built next, and the presenter is created last, because it is asked for the remark and
 * the switch state straight away. The click listeners read mPresenter only when clicked, so they
 * can be set before it is assigned. Page results and the page's destruction are passed on to the
 * presenter.
 */
package com.tuya.smart.panel.alarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TimePicker;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.presenter.AddAlarmPresenter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one timer ("GWTIMER"): the time, the value each data point is set to, the repeat
 * days, an alias and the phone notification; "保存" saves it through AddAlarmPresenter.
 */
public class AlarmSettingActivity extends Activity implements IAddAlarmView {
    protected AddAlarmPresenter mPresenter;
    protected AlarmTimerWrapperBean mWrapperBean;
    private TimePicker mTimePicker;
    private LinearLayout mDpRows;
    private AdaptiveItemView mRepeatRow;
    private Switch mNotification;
    private int mTitleColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a wrapper under "GWTIMER", since the title, time and repeat rows
        // read it without a check.
        mWrapperBean = (AlarmTimerWrapperBean) getIntent().getSerializableExtra("GWTIMER");
        mTitleColor = getIntent().getIntExtra("extra_title_background_color", 0xFF3F51B5);
        String taskName = getIntent().getStringExtra("extro_task_name");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(mTitleColor);
        // Mode 0 titles the page as adding a timer; any other mode titles it as editing one.
        toolbar.setTitle(mWrapperBean.getMode() == 0 ? "添加定时" : "编辑定时");
        root.addView(toolbar);
        mTimePicker = new TimePicker(this);
        root.addView(mTimePicker);
        String time = mWrapperBean.getAlarmTimerBean().getTime();
        // The time is split at its first colon: "07:30" gives substring(0, 2) = "07", so hour 7,
        // and substring(3) = "30", so minute 30. Without a colon the picker keeps its own time.
        if (time != null && time.contains(":")) {
            mTimePicker.setCurrentHour(Integer.parseInt(time.substring(0, time.indexOf(':'))));
            mTimePicker.setCurrentMinute(Integer.parseInt(time.substring(time.indexOf(':') + 1)));
        }
        mDpRows = new LinearLayout(this);
        mDpRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(mDpRows);
        mRepeatRow = new AdaptiveItemView(this);
        mRepeatRow.setTitle("重复");
        mRepeatRow.setSubtitle(mWrapperBean.getAlarmTimerBean().getLoops());
        mRepeatRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loops = mWrapperBean.getAlarmTimerBean().getLoops();
                // A timer with no loops opens the repeat page with "0000000".
                mPresenter.gotoRepeateActivity(loops == null ? "0000000" : loops);
            }
        });
        root.addView(mRepeatRow);
        final AdaptiveItemView remarkRow = new AdaptiveItemView(this);
        remarkRow.setTitle("备注");
        remarkRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showSetRemarkDialog(remarkRow);
            }
        });
        root.addView(remarkRow);
        mNotification = new Switch(this);
        mNotification.setText("通知");
        root.addView(mNotification);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.saveData();
            }
        });
        root.addView(save);
        setContentView(root);

        // A missing task name is passed as "" rather than null.
        mPresenter = createPresenter(mWrapperBean, taskName == null ? "" : taskName);
        remarkRow.setSubtitle(mPresenter.getRemark());
        mNotification.setChecked(mPresenter.getSwitchStatus());
        // The listener is attached after setChecked, so setting the initial state is not reported
        // back to the presenter as a user change.
        mNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSwitchStatus(isChecked);
            }
        });
    }

    /**
     * Subclasses can override this to supply a different presenter for the same page.
     */
    protected AddAlarmPresenter createPresenter(AlarmTimerWrapperBean wrapperBean, String taskName) {
        return new AddAlarmPresenter(this, this, wrapperBean, taskName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * One row per data point with its chosen value; the first row is the one an on/off choice
     * updates (R.id.tv_dpName).
     */
    @Override
    public void update(List<AlarmDpBean> alarmDpBeanList) {
        // Old rows are cleared first, so repeated updates replace the rows instead of stacking
        // them; a null list leaves no rows.
        mDpRows.removeAllViews();
        if (alarmDpBeanList == null) {
            return;
        }
        for (int i = 0; i < alarmDpBeanList.size(); i++) {
            final AlarmDpBean dp = alarmDpBeanList.get(i);
            AdaptiveItemView row = new AdaptiveItemView(this);
            if (i == 0) {
                row.setId(R.id.tv_dpName);
            }
            row.setTitle(dp.getDpId());
            List<String> values = dp.getRangeValues();
            // getRealSelected indexes into the range: with the range ["on", "off"], 1 shows "off",
            // while 2 is past the end and leaves the subtitle empty.
            if (values != null && dp.getRealSelected() < values.size()) {
                row.setSubtitle(values.get(dp.getRealSelected()));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is copied into a new ArrayList for the presenter, and a null range
                    // becomes an empty list. The selected index is passed as text, e.g. "1".
                    ArrayList<String> range = dp.getRangeValues() == null
                            ? new ArrayList<String>() : new ArrayList<>(dp.getRangeValues());
                    mPresenter.gotoRepeatActivity(range, String.valueOf(dp.getRealSelected()));
                }
            });
            mDpRows.addView(row);
        }
    }

    @Override
    public void updateTimeMode(TIME_MODE mode) {
        // Only TIME_MODE.MODE_24 gives a 24-hour picker; every other mode gives a 12-hour one.
        mTimePicker.setIs24HourView(mode == TIME_MODE.MODE_24);
    }

    @Override
    public void setRepeatShowTime(String loops) {
        mRepeatRow.setSubtitle(loops);
    }

    @Override
    public void onGetIsSupportNotifition(Boolean isSupport) {
        // A null answer counts as unsupported, so the switch is hidden.
        mNotification.setVisibility(Boolean.TRUE.equals(isSupport) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getHour() {
        return mTimePicker.getCurrentHour();
    }

    @Override
    public int getMinute() {
        return mTimePicker.getCurrentMinute();
    }

    @Override
    public int getTitleSegmentColor() {
        return mTitleColor;
    }
}
