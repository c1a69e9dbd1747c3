/*
 * Every method builds an ApiParams with its API name and version "1.0" and requires the user's
 * session. It adds the post fields and hands the request to Business's async helpers, which answer
 * through the listener. The list call yields parsed timer beans; the others yield a boolean.
 */
package com.tuya.smart.panel.alarm.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Cloud calls for a device's plain alarms (the timers without a task name).
 */
public class OldAlarmBussiness extends Business {

    public void getAlarmTimerList(String devId, ResultListener<ArrayList<AlarmTimerBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.timer.alarm.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The answer is parsed into a list of AlarmTimerBean items.
        asyncArrayList(params, AlarmTimerBean.class, listener);
    }

    public void removeAlarmTimer(long id, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.timer.alarm.remove", "1.0");
        params.setSessionRequire(true);
        // The id is sent as its decimal string.
        params.putPostData("id", String.valueOf(id));
        asyncRequestBoolean(params, listener);
    }

    public void updateAlarmTimerStatus(long id, int status, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.timer.alarm.status.update", "1.0");
        params.setSessionRequire(true);
        params.putPostData("id", String.valueOf(id));
        // Unlike the id, the status is put as the int given.
        params.putPostData("status", status);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Whether the device can send a phone notification when a timer runs.
     */
    public void isSupportTimerNotice(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.timer.notice.support", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }
}
