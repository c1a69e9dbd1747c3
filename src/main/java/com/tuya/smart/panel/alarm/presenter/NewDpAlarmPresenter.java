/*
 * Alarm list presenter for NewDpAlarmModle. The device id doubles as the gateway id, and every
 * wrapper bean is stamped with the group id. Adding or editing opens NewDpAlarmSettingActivity
 * instead of the parent's setting screen.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.model.NewDpAlarmModle;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.List;

public class NewDpAlarmPresenter extends AlarmPresenter {
    private static final String TAG = "GroupAlarmPresenter";
    /**
     * These fields shadow the parent's private ones. They are assigned before baseConstructor
     * because the overridden initModel reads them during that call.
     */
    private String mTaskName = "";
    private String mDevId = "";
    private long mGroupId;
    private int mRepeatMode = 0;



    public NewDpAlarmPresenter(Activity activity, IAlarmListView view,
                               String devId,
                               String taskName, long groupId, List<AlarmDpBean> alarmDpBeanList) {

        mTaskName = taskName;
        mDevId = devId;
        mGroupId = groupId;
        // The device id is passed as both gateway and device id, so refreshData loads by device
        // id.
        baseConstructor(activity, view, devId, devId, alarmDpBeanList);
        refreshData();
    }


    @Override
    @NonNull
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean alarmTimerBean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = super.getAlarmTimerWrapperBean(alarmTimerBean);
        // Adds the group id on top of the parent's mode, time, loops and id setup.
        alarmTimerWrapperBean.setGroupId(mGroupId);
        return alarmTimerWrapperBean;
    }

    @Override
    public void gotoAddAlarmActivity(AlarmTimerBean alarmTimerBean) {

        // Re-read on every call for the intent extra; the loops preset in the parent still uses
        // the parent's own copy read in initData.
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);

        Intent intent = new Intent(mActivity, NewDpAlarmSettingActivity.class);

        AlarmTimerWrapperBean alarmTimerWrapperBean = getAlarmTimerWrapperBean(alarmTimerBean);
        intent.putExtra("GWTIMER", alarmTimerWrapperBean);

        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());

        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }

        // Uses request code 0, unlike the parent's 3.
        ActivityUtils.startActivity(mActivity, intent, 0, false);

    }


    @Override
    protected void initModel() {
        // Always this model, even when the task name is empty.
        mModel = new NewDpAlarmModle(mActivity, mHandler, mTaskName, mDevId, mGroupId);
    }


    @Override
    public void onDestroy() {
        // The parent unregisters from the event bus and destroys the model.
        super.onDestroy();
    }

}
