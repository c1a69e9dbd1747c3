package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * The timer list of a device: load it, delete a timer, switch a timer on or off. Outcomes arrive
 * as messages on the presenter's handler (99/100 loaded, 97/98 deleted, 95/96 switched).
 */
public interface IAlarmModel {
    void refreshData(String devId);

    void deleteTimer(AlarmTimerBean alarmTimerBean);

    void modifyTimer(AlarmTimerBean alarmTimerBean, int onOffStatus);
}
