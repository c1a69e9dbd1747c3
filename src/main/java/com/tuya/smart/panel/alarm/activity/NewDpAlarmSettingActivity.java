package com.tuya.smart.panel.alarm.activity;

import com.tuya.smart.panel.alarm.model.NewDpAlarmSettingModel;
import com.tuya.smart.panel.alarm.presenter.AddAlarmPresenter;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Adds or edits a timer of a device or a group ("GWTIMER" carries the group id), saved through
 * NewDpAlarmSettingModel; the notification switch shows only when the device supports it.
 */
public class NewDpAlarmSettingActivity extends AlarmSettingActivity {

    @Override
    protected AddAlarmPresenter createPresenter(AlarmTimerWrapperBean wrapperBean, final String taskName) {
        AddAlarmPresenter presenter = new AddAlarmPresenter(this, this, wrapperBean, taskName) {
            @Override
            protected void initModel() {
                mModel = new NewDpAlarmSettingModel(mActivity, mHandler, taskName);
            }
        };
        presenter.getIsSupportNotification(wrapperBean.getDevId());
        return presenter;
    }
}
