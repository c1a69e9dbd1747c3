/*
 * Creates and updates scheduled data-point timers for either a single device or a device group
 * through the SDK timer manager, and asks whether a device supports timer notifications. Add and
 * edit choose the group path when the wrapper's group id is nonzero and the device path otherwise,
 * and turn the timer bean's JSON value into data points. Each call reports back asynchronously by
 * posting a Message with a numeric what code to the handler given at construction. The message
 * carries the timer bean on success, or a Result holding the error code and text on failure. The
 * notification query is returned as an Observable that does its work on the io scheduler and
 * delivers on the main thread.
 */
package com.tuya.smart.panel.alarm.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.timer.bean.DpTimerBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.panel.alarm.business.OldAlarmBussiness;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class NewDpAlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    private static final String TAG = "NewDpAlarmSettingModel";

    /**
     * Holds the timer id passed to the constructor; it is sent as the task name on every add and
     * update call, so all timers made by one instance share one task.
     */
    private String mTaskName;

    /**
     * Created once per model and used only by the notification-support query.
     */
    private final OldAlarmBussiness oldAlarmBussiness;

    public NewDpAlarmSettingModel(Context context, SafeHandler handler, String timerId) {
        super(context, handler);
        this.mTaskName = timerId;
        oldAlarmBussiness = new OldAlarmBussiness();
    }

    @Override
    public void addTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // A wrapper without a timer bean ends the call silently: no SDK request is made and no
        // message is posted, so a caller waiting on the handler gets no reply.
        if (alarmTimerBean == null) {
            return;
        }
        // fastjson reads the timer value as an untyped Map of data-point id to value; this map is
        // passed as-is to the device or group add call.
        Map dps = JSON.parseObject(alarmTimerBean.getValue(), Map.class);
        if (alarmTimerWrapperBean.getGroupId() != 0) {
            addGroupTimer(String.valueOf(alarmTimerWrapperBean.getGroupId()),
                    alarmTimerBean, dps, alarmTimerWrapperBean);
        } else {
            final String devId = alarmTimerWrapperBean.getDevId();
            // The device path sends loops, data points, time, the app-push flag and the alias
            // name; the group path in addGroupTimer sends only loops, data points and time.
            TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(mTaskName,
                    devId,
                    alarmTimerBean.getLoops(),
                    dps,
                    alarmTimerBean.getTime(),
                    alarmTimerBean.isIsAppPush(),
                    alarmTimerBean.getAliasName(),
                    new IResultStatusCallback() {
                        @Override
                        public void onSuccess() {
                            Message message = new Message();
                            message.what = 12;
                            // The bean is read from the wrapper again at callback time, so the
                            // handler gets whatever bean the wrapper holds when the SDK answers.
                            message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onError(String code, String error) {
                            Result result = new Result();
                            result.errorCode = code;
                            result.error = error;
                            Message message = new Message();
                            message.what = 13;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * Returns null when the group or device is not in the SDK's local data cache, and editTimer
     * then does nothing further. For a group, a non-empty mesh id selects MESH_GROUP and an empty
     * one DEVICE_GROUP; for a device, isBleMesh selects MESH or DEVICE.
     */
    private TimerTypeEnum getTimerTypeEnum(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        long groupId = alarmTimerWrapperBean.getGroupId();
        String devId = alarmTimerWrapperBean.getDevId();
        if (groupId != 0) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean == null) {
                L.e(TAG, groupId + " is not exit");
                return null;
            }

            return !TextUtils.isEmpty(groupBean.getMeshId())
                    && !TextUtils.isEmpty(groupBean.getMeshId())
                    ? TimerTypeEnum.MESH_GROUP : TimerTypeEnum.DEVICE_GROUP;

        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            L.e(TAG, devId + " is not exit");
            return null;
        }
        return deviceBean.isBleMesh() ? TimerTypeEnum.MESH : TimerTypeEnum.DEVICE;

    }


    /**
     * Clears nothing and cancels nothing, so SDK callbacks that are still pending can post to the
     * handler after this runs.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void editTimer(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // The update API takes a JSON array of timer entries. Here it is always a single entry
        // holding the data points and the time, serialized further down with JSON.toJSONString.
        ArrayList<DpTimerBean> timerBeanList = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        // Unlike addTimer, the value is parsed into a fastjson object rather than a raw Map, and
        // this method does not check for a missing bean first.
        dpTimerBean.setDps(JSON.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        timerBeanList.add(dpTimerBean);
        TimerTypeEnum timerTypeEnum = getTimerTypeEnum(alarmTimerWrapperBean);
        // A null type means the device or group could not be found locally. In that case no
        // request is sent and no message is posted.
        if (timerTypeEnum != null) {
            if (alarmTimerWrapperBean.getGroupId() != 0) {
                editGroupTimer(String.valueOf(alarmTimerWrapperBean.getGroupId()), alarmTimerBean,
                        timerBeanList, alarmTimerWrapperBean);
            } else {
                final String devId = alarmTimerWrapperBean.getDevId();
                // The wrapper's device id fills the target slot, and the timer bean's own group id
                // is passed beside it.
                TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(
                        mTaskName,
                        alarmTimerBean.getLoops(),
                        devId,
                        alarmTimerBean.getGroupId(),
                        JSON.toJSONString(timerBeanList),
                        alarmTimerBean.isIsAppPush(),
                        alarmTimerBean.getAliasName(),
                        new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {
                                Message message = new Message();
                                message.what = 14;
                                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void onError(String code, String error) {
                                Result result = new Result();
                                result.errorCode = code;
                                result.error = error;
                                Message message = new Message();
                                message.what = 15;
                                message.obj = result;
                                mHandler.sendMessage(message);
                            }
                        });
            }
        }
    }

    /**
     * Shares failure code 13 with the device add path but uses its own success code 16. The group
     * id reaches the SDK in its decimal string form, for example 42 becomes "42".
     */
    private void addGroupTimer(String groupId, AlarmTimerBean alarmTimerBean,
                               Map dps, final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(
                mTaskName,
                groupId,
                alarmTimerBean.getLoops(),
                dps,
                alarmTimerBean.getTime(),
                new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        Message message = new Message();
                        message.what = 16;
                        message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(String code, String error) {
                        Result result = new Result();
                        result.errorCode = code;
                        result.error = error;
                        Message message = new Message();
                        message.what = 13;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Mirrors the device update call, putting the group id string where the device id would go. It
     * posts 17 on success and the shared 15 on failure.
     */
    private void editGroupTimer(String groupId, AlarmTimerBean alarmTimerBean,
                                ArrayList<DpTimerBean> timerBeanList,
                                final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(
                mTaskName,
                alarmTimerBean.getLoops(),
                groupId,
                alarmTimerBean.getGroupId(),
                JSON.toJSONString(timerBeanList),
                alarmTimerBean.isIsAppPush(),
                alarmTimerBean.getAliasName(),
                new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        Message message = new Message();
                        message.what = 17;
                        message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(String code, String error) {
                        Result result = new Result();
                        result.errorCode = code;
                        result.error = error;
                        Message message = new Message();
                        message.what = 15;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Each subscription sends a new request. A successful call emits exactly one Boolean and does
     * not follow it with a completion signal.
     */
    public Observable<Boolean> getIsSupportNotifition(final String devId) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmiter) throws Exception {
                oldAlarmBussiness.isSupportTimerNotice(devId, new Business.ResultListener<Boolean>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // The request can arrive at onSuccess while the business response still
                        // reports failure; that case is turned into an error as well, and only a
                        // truly successful response emits the flag.
                        if (businessResponse.isSuccess()) {
                            emmiter.onNext(aBoolean);
                        } else {
                            emmiter.onError(new Throwable());
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
