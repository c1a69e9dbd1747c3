package com.tuya.smart.panel.alarm.model;

import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Saves a timer being added or edited. Outcomes arrive as messages on the presenter's handler.
 */
public interface IAlarmSettingModel {
    void addTimer(AlarmTimerWrapperBean alarmTimerWrapperBean);

    void editTimer(AlarmTimerWrapperBean alarmTimerWrapperBean);
}
