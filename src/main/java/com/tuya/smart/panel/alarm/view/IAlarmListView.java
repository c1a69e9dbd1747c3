package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

/**
 * The timer list page.
 */
public interface IAlarmListView {
    void update(ArrayList<AlarmTimerBean> list);

    void delete(AlarmTimerBean alarmTimerBean);

    void updateListSwitchButton(AlarmTimerBean alarmTimerBean);

    /**
     * The colour of the page's title bar, handed on to the pages it opens.
     */
    int getTitleColorSegment();
}
