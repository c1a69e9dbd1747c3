/*
 * Implements the same IAlarmModel contract as the web-backed model, but goes through the home SDK
 * timer manager. Every call is scoped to the task name and device id fixed at construction.
 * Results reach the handler with the same codes: 99/100 for listing, 97/98 for deletion and 95/96
 * for on/off changes. refreshData converts SDK Timer objects into AlarmTimerBean and stores each
 * timer id in the bean's group id field. deleteTimer and modifyTimer read that field back to
 * address the timer, so the beans they receive should come from a refresh.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.camera.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class DpAlarmModel extends BaseModel implements IAlarmModel {
    /**
     * Task name that groups these timers in the SDK; it is passed unchanged to every timer-manager
     * call.
     */
    private String mTaskName;
    private String mDevId;

    public DpAlarmModel(Context context, SafeHandler handler, String taskName, String devId) {
        super(context, handler);
        mTaskName = taskName;
        mDevId = devId;
    }


    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        // The bean's group id field is sent as the timer id, as filled in by refreshData.
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(mTaskName, mDevId, alarmTimerBean.getGroupId(), new IResultStatusCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                Message msg = MessageUtil.getCallFailMessage(98, errorCode, errorMsg);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = MessageUtil.getMessage(97, alarmTimerBean);
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int onOffStatus) {
        // Only 1 maps to enabled; 0 or any other value sends false.
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(mTaskName, mDevId, alarmTimerBean.getGroupId(), onOffStatus == 1, new IResultStatusCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                Message msg = MessageUtil.getCallFailMessage(
                        96,
                        errorCode, errorMsg, alarmTimerBean);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the SDK confirms. On error the bean sent
                // with 96 still holds its previous status.
                alarmTimerBean.setStatus(onOffStatus);
                Message msg = MessageUtil.getMessage(
                        95, alarmTimerBean);
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshData(String devId) {
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(mTaskName, mDevId, new IGetTimerWithTaskCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // The Result is built by hand instead of through MessageUtil, but it still uses
                // failure code 100, the same as the web model.
                Result result = new Result();
                result.error = errorMsg;
                result.errorCode = errorCode;
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(TimerTask taskBean) {
                ArrayList<AlarmTimerBean> alarms = new ArrayList<>();
                List<Timer> timerList = taskBean.getTimerList();
                // A null or empty timer list is not treated as an error: 99 is still posted,
                // carrying an empty list.
                if (timerList != null && !timerList.isEmpty()) {
                    // Each SDK Timer maps to exactly one bean, in SDK order; for example, three
                    // timers produce a three-element list.
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer bean = timerList.get(i);
                        AlarmTimerBean timerBean = new AlarmTimerBean();
                        timerBean.setLoops(bean.getLoops());
                        timerBean.setValue(bean.getValue());
                        timerBean.setTime(bean.getTime());
                        timerBean.setStatus(bean.getStatus());
                        timerBean.setGroupId(bean.getTimerId());
                        timerBean.setAliasName(bean.getRemark());
                        timerBean.setIsAppPush(bean.isAppPush());
                        alarms.add(timerBean);
                    }
                }

                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                // Same Bundle key as the web model, so a receiver reads both lists the same way.
                bundle.putParcelableArrayList("key_refresh_data", alarms);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

            }
        });
    }
}
