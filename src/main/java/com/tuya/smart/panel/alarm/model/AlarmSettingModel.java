package com.tuya.smart.panel.alarm.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Saves the device's plain alarms, the timers without a task name, the same way
 * DpAlarmSettingModel saves a named task's timers.
 */
public class AlarmSettingModel extends DpAlarmSettingModel {

    public AlarmSettingModel(Context context, SafeHandler handler) {
        super(context, handler, "");
    }
}
