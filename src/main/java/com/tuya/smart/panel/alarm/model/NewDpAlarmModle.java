/*
 * Has the same IAlarmModel behaviour as the SDK-backed model with a fixed task and device, except
 * that the target can be a group. The constructor resolves the id that every later call uses.
 * Deleting, toggling and listing then go through the home SDK timer manager with that id and the
 * task name, reporting 97/98, 95/96 and 99/100 to the handler. Listed timers carry their SDK timer
 * id in the bean's group id field, which delete and toggle read back, so beans passed in should
 * come from refreshData. onDestroy has nothing to release.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.camera.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewDpAlarmModle extends BaseModel implements IAlarmModel {
    private String mTaskName;
    private String mDevId;
    /**
     * Zero means no group; only a nonzero value triggers the group lookup in the constructor.
     */
    private long mGroupId;

    private static final String TAG="NewDpAlarmModle";

    public NewDpAlarmModle(Context context, SafeHandler handler, String taskName, String devId, long groupId) {
        super(context, handler);
        mTaskName = taskName;
        mDevId = devId;
        mGroupId = groupId;
        ITuyaHomeDataManager dataInstance = TuyaHomeSdk.getDataInstance();
        // For a known group, timers are addressed by the group id
        if (groupId != 0) {
            // An unknown group is only logged, and mDevId keeps the device id passed in. Example:
            // groupId 42 with no GroupBean leaves mDevId as devId, while a known group 42 makes it
            // "42".
            if (dataInstance.getGroupBean(mGroupId) == null)
                L.e(TAG, mGroupId + " is not exit");
            else mDevId = String.valueOf(mGroupId);
        } else {
            // With no group, a missing device is logged but not rejected, and later SDK calls
            // still use this id.
            if (dataInstance.getDeviceBean(mDevId) == null)
                L.e(TAG, mDevId + " is not exit");
        }
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        // The bean's group id field holds the SDK timer id filled in by refreshData, not a
        // device-group id.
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
        // Only onOffStatus 1 enables the timer; any other value disables it.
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
                // Status is written to the bean only after the SDK confirms, so on error the bean
                // sent with 96 keeps its old status.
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
        // Queries by mDevId, which may hold the resolved group id set in the constructor.
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask(mTaskName, mDevId, new IGetTimerWithTaskCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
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
                // A null or empty list is not treated as an error: 99 is posted with an empty
                // list.
                if (timerList != null && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer bean = timerList.get(i);
                        AlarmTimerBean timerBean = new AlarmTimerBean();
                        timerBean.setLoops(bean.getLoops());
                        timerBean.setValue(bean.getValue());
                        timerBean.setTime(bean.getTime());
                        timerBean.setStatus(bean.getStatus());
                        timerBean.setGroupId(bean.getTimerId());
                        timerBean.setIsAppPush(bean.isAppPush());
                        timerBean.setAliasName(bean.getRemark());
                        alarms.add(timerBean);
                    }
                }

                // The list goes in the Bundle under "key_refresh_data", the same key the other
                // models use.
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_refresh_data", alarms);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

            }
        });
    }
}
