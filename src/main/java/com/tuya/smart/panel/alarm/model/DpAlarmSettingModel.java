/*
 * Creates and edits SDK timers under one task name and reports each outcome to the handler. Every
 * call first decides from the wrapper's id whether the target is a group or a device. Device
 * timers also send the app-push flag and alias name; group timers send neither. Success codes also
 * differ by target: add posts 12 for a device and 16 for a group, and edit posts 14 or 17.
 * Failures use 13 for add and 15 for edit in both cases, with a Result holding the SDK error code
 * and message. onDestroy holds nothing to release.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.timer.bean.DpTimerBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpAlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    private String mTaskName;

    public DpAlarmSettingModel(Context context, SafeHandler handler, String taskName) {
        super(context, handler);
        mTaskName = taskName;
    }

    // An id that resolves to a known group is treated as a group, anything else as a device
    private boolean isDevice(String devId) {
        // A non-numeric id throws NumberFormatException, which is logged and falls through to
        // true. Only a parseable id naming an existing group returns false. Example: "123" with
        // group 123 known gives false; "abc" gives true.
        try {
            if (TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId)) != null) return false;
        } catch (NumberFormatException e) {
            L.e("DpAlarmSetting", "String to Long failed");
        }

        return true;
    }

    @Override
    public void addTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        // Time, loops and value are read from the wrapped bean, while the target id comes from the
        // wrapper itself.
        AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        String time = alarmTimerBean.getTime();
        String loops = alarmTimerBean.getLoops();
        // The bean's value must be a JSON object of data points, which fastjson turns into the dps
        // map. For example, {"1":true} becomes a one-entry map. Malformed JSON throws here, before
        // any SDK call is made.
        Map<String, Object> dps = JSON.parseObject(alarmTimerBean.getValue(), Map.class);
        boolean isDevice = isDevice(alarmTimerWrapperBean.getDevId());
        if (isDevice) {
            // Device form of the call, which also sends the app-push flag and the alias name.
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(mTaskName, alarmTimerWrapperBean.getDevId(), loops, dps, time, alarmTimerBean.isIsAppPush(), alarmTimerBean.getAliasName(), new IResultStatusCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    Result result = new Result();
                    result.errorCode = errorCode;
                    result.error = errorMsg;
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess() {
                    Message msg = new Message();
                    msg.what = 12;
                    // Success returns the wrapper's own bean object as msg.obj.
                    msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // Group form omits app-push and alias. Its success code is 16 rather than 12, so a
            // handler can tell the two targets apart.
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(mTaskName, alarmTimerWrapperBean.getDevId(), loops, dps, time, new IResultStatusCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    Result result = new Result();
                    result.errorCode = errorCode;
                    result.error = errorMsg;
                    Message msg = new Message();
                    msg.what = 13;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess() {
                    Message msg = new Message();
                    msg.what = 16;
                    msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                    mHandler.sendMessage(msg);
                }
            });
        }

    }

    @Override
    public void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // Edit sends the schedule as a JSON array holding one DpTimerBean with dps and time; loops
        // go as a separate argument.
        List<DpTimerBean> list = new ArrayList<>();
        DpTimerBean timerBean = new DpTimerBean();
        // The single-argument parseObject yields a fastjson JSONObject, which is stored as the
        // dps; invalid JSON throws before the update.
        timerBean.setDps(JSON.parseObject(alarmTimerBean.getValue()));
        timerBean.setTime(alarmTimerBean.getTime());
        list.add(timerBean);
        boolean isDevice = isDevice(alarmTimerWrapperBean.getDevId());
        if (isDevice) {
            // The timer to replace is named by the bean's group id field, which the listing models
            // fill with the SDK timer id.
            TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(mTaskName, alarmTimerWrapperBean.getDevId(), alarmTimerBean.getGroupId(), alarmTimerBean.getLoops(), JSON.toJSONString(list), alarmTimerBean.isIsAppPush(), alarmTimerBean.getAliasName(), new IResultStatusCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    Result result = new Result();
                    result.errorCode = errorCode;
                    result.error = errorMsg;
                    Message msg = new Message();
                    msg.what = 15;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess() {
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // Same update without app-push or alias. Success posts 17 rather than 14, while
            // failure shares code 15.
            TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(mTaskName, alarmTimerWrapperBean.getDevId(), alarmTimerBean.getGroupId(), alarmTimerBean.getLoops(), JSON.toJSONString(list), new IResultStatusCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    Result result = new Result();
                    result.errorCode = errorCode;
                    result.error = errorMsg;
                    Message msg = new Message();
                    msg.what = 15;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess() {
                    Message msg = new Message();
                    msg.what = 17;
                    msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                    mHandler.sendMessage(msg);
                }
            });
        }

    }


    @Override
    public void onDestroy() {

    }
}
