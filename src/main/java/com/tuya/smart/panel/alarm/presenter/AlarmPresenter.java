/*
 * Drives an alarm-timer list screen. It picks a model by whether a task name was given and asks it
 * to load timers for the gateway id. Load, delete and modify outcomes come back as handler
 * messages, which it forwards to the list view. User actions reach the model or open the setting
 * activity: long-press delete, switch changes through the adapter listener, and add or edit. Setup
 * registers the presenter on the SDK event bus so that any alarm timer event reloads the list, and
 * onDestroy must unregister it.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.model.AlarmModel;
import com.tuya.smart.panel.alarm.model.DpAlarmModel;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.event.AlarmTimerEvent;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlarmPresenter extends BasePresenter implements AlarmTimerEvent, AlarmListAdapter.OnModifyTimerListener {

    private static final String TAG = "AlarmPresenter";

    protected Activity mActivity;
    /**
     * 这里使用 .extro_task_name 区分是普通的闹钟还是DP闹钟
     */
    private String mTaskName = "";
    protected String mGwId;
    private String mDevId;

    protected IAlarmModel mModel;
    protected IAlarmListView mView;

    /**
     * Read from the launching intent's extra_repeat_mode in initData; values 1 and 2 preset the
     * loops of the timer handed to the setting screen, and any other value leaves them alone.
     */
    private int mRepeatMode = 0;

    /**
     * 具体的dp值列表
     */
    private List<AlarmDpBean> mAlarmDpBeanList;

    /**
     * Lets subclasses assign their own fields first and then call baseConstructor themselves;
     * nothing is set up here.
     */
    protected AlarmPresenter() {

    }

    public AlarmPresenter(Activity activity, IAlarmListView view,
                          String gwId, String devId,
                          String taskName, List<AlarmDpBean> alarmDpBeanList) {
        // Must be assigned before baseConstructor, because initModel reads it during that call to
        // choose the model type.
        mTaskName = taskName;
        baseConstructor(activity, view, gwId, devId, alarmDpBeanList);
        // Runs only after baseConstructor, so mModel already exists.
        refreshData();
    }

    protected void baseConstructor(Activity activity, IAlarmListView view,
                                   String gwId, String devId, List<AlarmDpBean> alarmDpBeanList) {
        mActivity = activity;
        mView = view;
        mAlarmDpBeanList = alarmDpBeanList;
        mGwId = gwId;
        mDevId = devId;

        // Stays registered until onDestroy; until then every AlarmTimerEvent reaches onEvent and
        // reloads the list.
        TuyaSdk.getEventBus().register(this);

        // initData iterates mAlarmDpBeanList, so the list passed in must not be null.
        initData();
        initModel();
    }

    private void initData() {
        mRepeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        for (AlarmDpBean alarmDpBean : mAlarmDpBeanList) {
            // Starts each dp bean's working selection from its stored selection.
            alarmDpBean.setRealSelected(alarmDpBean.getSelected());
        }
    }

    protected void initModel() {
        // A null or empty task name gives the plain AlarmModel; otherwise a DpAlarmModel bound to
        // the task and device.
        if (TextUtils.isEmpty(mTaskName)) {
            mModel = new AlarmModel(mActivity, mHandler);
        } else {
            mModel = new DpAlarmModel(mActivity, mHandler, mTaskName, mDevId);
        }
    }

    protected void refreshData() {
        // The model was built with mHandler, and its results are handled in handleMessage.
        mModel.refreshData(mGwId);
    }

    @NonNull
    protected AlarmTimerWrapperBean getAlarmTimerWrapperBean(AlarmTimerBean alarmTimerBean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = new AlarmTimerWrapperBean();
        // A null bean means adding: mode 0, with a new bean at the current time (for example
        // "19:05" at 7:05 pm) and the device's default timezone id. A non-null bean is edited as
        // mode 1.
        if (alarmTimerBean == null) {
            alarmTimerWrapperBean.setMode(0);
            alarmTimerBean = new AlarmTimerBean();
            alarmTimerBean.setTime(getNowTime());
            alarmTimerBean.setTimezoneId(TimeZone.getDefault().getID());
        } else {
            alarmTimerWrapperBean.setMode(1);
        }
        alarmTimerWrapperBean.setAlarmTimerBean(alarmTimerBean);

        // Preset the loops string according to the repeat mode passed in the intent
        if (mRepeatMode == 1) {
            // Mode 1 writes seven '0' characters and mode 2 seven '1' characters, overwriting an
            // existing timer's loops too.
            alarmTimerWrapperBean.getAlarmTimerBean().setLoops("0000000");
        } else if (mRepeatMode == 2) {
            alarmTimerWrapperBean.getAlarmTimerBean().setLoops("1111111");
        }

        alarmTimerWrapperBean.setGwId(mGwId);
        alarmTimerWrapperBean.setDevId(mDevId);
        alarmTimerWrapperBean.setAlarmDpBeanList(mAlarmDpBeanList);
        return alarmTimerWrapperBean;
    }

    private String getNowTime() {
        // Locale.US keeps the digits ASCII whatever the device locale; HH gives 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        return simpleDateFormat.format(new Date());
    }

    public void gotoAddAlarmActivity() {
        // Passing null makes getAlarmTimerWrapperBean build a new timer in add mode.
        gotoAddAlarmActivity(null);
    }

    public void gotoAddAlarmActivity(AlarmTimerBean alarmTimerBean) {
        Intent intent = new Intent(mActivity, AlarmSettingActivity.class);

        AlarmTimerWrapperBean alarmTimerWrapperBean = getAlarmTimerWrapperBean(alarmTimerBean);
        intent.putExtra("GWTIMER", alarmTimerWrapperBean);

        intent.putExtra("extra_repeat_mode", mRepeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());

        // The task name is sent only when non-empty, so the setting screen can tell a DP alarm
        // from a plain one.
        if (!TextUtils.isEmpty(mTaskName)) {
            intent.putExtra("extro_task_name", mTaskName);
        }

        // Request code 3 identifies this launch when the setting screen returns.
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Load success. The key_refresh_data list is cast element by element to
            // AlarmTimerBean; if it is absent, the view is updated with an empty list.
            case 99:
                L.d(TAG, "getAlarmTimerList onSuccess");
                Bundle data = msg.getData();
                ArrayList<AlarmTimerBean> alarmTimerBeanList = new ArrayList<>();
                ArrayList<Parcelable> parcelableArrayList = data.getParcelableArrayList("key_refresh_data");
                if (parcelableArrayList != null) {
                    for (Parcelable parcelable : parcelableArrayList) {
                        alarmTimerBeanList.add((AlarmTimerBean) parcelable);
                    }
                }
                mView.update(alarmTimerBeanList);
                break;

            // 删除定时
            case 97: {
                // Broadcast the deletion first, then remove the row from the view.
                AlarmTimerBean alarmTimerBean = (AlarmTimerBean) msg.obj;
                EventSender.deleteTimer(alarmTimerBean);

                mView.delete(alarmTimerBean);
            }
            break;

            case 98: {
                // Shows the error text carried by the failed Result.
                Result result = (Result) msg.obj;
                ToastUtil.showToast(mActivity, result.getError());
            }
            break;

            // 修改定时
            case 95: {
                AlarmTimerBean alarmTimerBean = (AlarmTimerBean) msg.obj;
                // Broadcast the change, then sync that row's switch with the returned bean.
                EventSender.modifyTimer(alarmTimerBean);
                mView.updateListSwitchButton(alarmTimerBean);
            }
            break;

            case 96: {
                Result result = (Result) msg.obj;
                ToastUtil.showToast(mActivity, result.getError());
                // On modify failure the bean rides in result.obj, and the row's switch is redrawn
                // from it.
                AlarmTimerBean alarmTimerBean = (AlarmTimerBean) result.obj;
                mView.updateListSwitchButton(alarmTimerBean);
            }
            break;
        }

        // The base class still receives every message, handled or not.
        return super.handleMessage(msg);
    }

    private void deleteTimer(AlarmTimerBean alarmTimerBean) {
        mModel.deleteTimer(alarmTimerBean);
    }

    @Override
    public void onEvent(AlarmTimerEventModel alarmTimerEventModel) {
        L.d(TAG, "onEvent");
        // Any event reloads the whole list, whatever the event model contains.
        refreshData();
    }

    public void onAlarmLongClick(final AlarmTimerBean alarmTimerBean) {
        DialogUtil.listSelectDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                new String[]{mActivity.getString(R.string.operation_delete)},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog offers a single entry, so only position 0 triggers a delete.
                        if (position == 0) {
                            deleteTimer(alarmTimerBean);
                        }
                    }
                });
    }

    @Override
    public void modifyTimer(AlarmTimerBean alarmTimerBean, int type) {
        // Called by the adapter; the type is passed to the model unchanged.
        mModel.modifyTimer(alarmTimerBean, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event-driven reloads; the model is torn down only if one was created.
        TuyaSdk.getEventBus().unregister(this);
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
    }
}
