/*
 * Wraps the alarm-timer web calls of OldAlarmBussiness behind IAlarmModel. Each asynchronous
 * result becomes a Message posted to the handler given to the constructor. Every operation has one
 * success code and one failure code: list refresh uses 99/100, delete uses 97/98, and the on/off
 * change uses 95/96. Callers get results only from that handler, never from return values.
 * onDestroy passes teardown on to the business object.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.camera.utils.MessageUtil;

import java.util.ArrayList;

public class AlarmModel extends BaseModel implements IAlarmModel{
    private static final String TAG = "AlarmModel";
    /**
     * One business instance per model, so onDestroy releases the same object that issued every
     * request.
     */
    private OldAlarmBussiness oldAlarmBussiness = new OldAlarmBussiness();
    public AlarmModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        // Removal is keyed by the bean's id. On success the same bean goes back as msg.obj, which
        // names the entry that was removed.
        oldAlarmBussiness.removeAlarmTimer(alarmTimerBean.getId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                Message msg = MessageUtil.getCallFailMessage(
                        98,
                        bizResponse);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                Message msg = new Message();
                msg.what = 97;
                msg.obj = alarmTimerBean;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void modifyTimer(final AlarmTimerBean alarmTimerBean, final int onOffStatus) {
        oldAlarmBussiness.updateAlarmTimerStatus(alarmTimerBean.getId(),
                onOffStatus, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        // Unlike the delete failure, this failure message also carries the bean,
                        // whose status has not been changed at this point.
                        Message msg = MessageUtil.getCallFailMessage(
                                96,
                                bizResponse, alarmTimerBean);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        // The local status follows the server only when the call reports true. A
                        // success that reports false still posts 95, and the bean keeps its old
                        // status.
                        if (bizResult) {
                            alarmTimerBean.setStatus(onOffStatus);
                        }
                        Message msg = MessageUtil.getMessage(
                                95, alarmTimerBean);
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        oldAlarmBussiness.onDestroy();
    }

    @Override
    public void refreshData(String devId) {
        oldAlarmBussiness.getAlarmTimerList(devId, new Business.ResultListener<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmTimerBean> bizResult, String apiName) {
                Message msg = MessageUtil.getCallFailMessage(100, bizResponse);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AlarmTimerBean>
                    bizResult, String apiName) {
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                // The list travels in the message Bundle under "key_refresh_data" rather than in
                // msg.obj. It must be read back with getParcelableArrayList and the same key.
                bundle.putParcelableArrayList("key_refresh_data", bizResult);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }
}
