/*
 * Drives the screen for adding or editing a timed alarm on a device or group. It preselects each
 * dp option from the timer's saved value, opens option pickers and folds their results back in,
 * and on save writes the time and chosen dp values into the timer bean before handing it to a
 * model. Every step reads or changes the one wrapper bean, whose mode picks add (0) or edit (1).
 * Model results come back as handler messages; on success the saved timer is broadcast and the
 * activity closes.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.model.AlarmSettingModel;
import com.tuya.smart.panel.alarm.model.DpAlarmSettingModel;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.panel.alarm.model.NewDpAlarmSettingModel;
import com.tuya.smart.panel.alarm.utils.StatServiceUtil;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.utils.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAlarmPresenter extends BasePresenter {
    public static final int LOG_REMARK = 1;
    public static final int LOG_PUSH = 2;
    /**
     * Request codes for the two option pickers; onActivityResult uses them to tell the returning
     * picker apart.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final int CHOOSE_ON_OFF = 1002;
    private static final String TAG = "AddAlarmPresenter";
    private IAddAlarmView mAddAlarmView;
    private AlarmTimerWrapperBean mAlarmTimerWrapperBean;
    /**
     * Built in initModel from whether a task name was given; the model reports back by posting
     * messages to mHandler.
     */
    protected IAlarmSettingModel mModel;
    protected String mTaskName = "";
    protected Activity mActivity;
    /**
     * Holds the pending notification-support query so it can be disposed after its first result or
     * when the screen is destroyed.
     */
    private Disposable mDisposable;

    public AddAlarmPresenter(Activity activity, IAddAlarmView addAlarmView,
                             AlarmTimerWrapperBean wrapperBean, String taskName) {
        mActivity = activity;
        mAddAlarmView = addAlarmView;
        mAlarmTimerWrapperBean = wrapperBean;
        // Runs before update so the view shows selections recovered from the saved value;
        // initModel must come after mTaskName is set because it branches on that name.
        buildSelectItem();
        mAddAlarmView.update(mAlarmTimerWrapperBean.getAlarmDpBeanList());
        mTaskName = taskName;
        initModel();
        initTimeMode();
    }

    /**
     * Sets realSelected on each dp bean to the index of the range key that equals the value stored
     * in the timer, so an edited timer opens with its saved choices.
     */
    private void buildSelectItem() {
        // Mode 0 keeps the beans' default selections.
        if (mAlarmTimerWrapperBean.getMode() == 0) {
            return;
        }
        Map<String, SchemaBean> schemaMap = TuyaHomeSdk.getDataInstance().getSchema(mAlarmTimerWrapperBean.getDevId());
        // A group takes its schema from its product, falling back to the first member device's
        // product when the group has none; an empty group keeps the defaults.
        if (mAlarmTimerWrapperBean.getGroupId() != 0) {
            String productId;
            productId = TuyaHomeSdk.getDataInstance().getGroupBean(mAlarmTimerWrapperBean.getGroupId()).getProductId();
            if (TextUtils.isEmpty(productId)) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mAlarmTimerWrapperBean.getGroupId());
                if (groupBean.getDeviceBeans().size() == 0) {
                    return;
                }
                productId = groupBean.getDeviceBeans().get(0).getProductBean().getId();
            }
            ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(productId);
            ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
            if (schemaInfo == null) {
                return;
            }
            schemaMap = schemaInfo.getSchemaMap();
        }
        if (schemaMap == null) {
            return;
        }
        // The timer value is a JSON object of dp id to value, e.g. {"1":true}; each entry is
        // matched against the dp beans by id.
        Map<String, Object> paramsMap = JSON.parseObject(mAlarmTimerWrapperBean.getAlarmTimerBean().getValue(), new TypeReference<Map<String, Object>>() {
        });
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String dpId = entry.getKey();
            SchemaBean schemaBean = schemaMap.get(dpId);
            Object dpValue = entry.getValue();

            for (AlarmDpBean alarmDpBean : mAlarmTimerWrapperBean.getAlarmDpBeanList()) {
                // If several range keys equal the value, the last matching index wins.
                if (alarmDpBean.getDpId().equals(dpId)) {
                    List<Object> rangeKeys = alarmDpBean.getRangeKeys();
                    List<String> rangeValues = alarmDpBean.getRangeValues();
                    // Bool dp: with range keys [true, false] and a stored true, realSelected
                    // becomes 0.
                    if ("bool".equals(schemaBean.getSchemaType())) {
                        boolean dpVal = (boolean) dpValue;
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            Boolean key = (Boolean) rangeKeys.get(i);
                            if (key == null) {
                            } else if (key == dpVal) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    } else if ("enum".equals(schemaBean.getSchemaType()) || "string".equals(schemaBean.getSchemaType())) {
                        // A value or key that is not a String throws here; the error is logged and
                        // reported through stat instead of crashing the screen.
                        try {
                            String strIndex = (String) dpValue;
                            for (int i = 0; i < rangeKeys.size(); i++) {
                                String key = (String) rangeKeys.get(i);
                                if (strIndex.equals(key)) {
                                    alarmDpBean.setRealSelected(i);
                                }
                            }
                        } catch (Exception e) {
                            String crashMsg = e.getMessage() + "\ndevId:" + mAlarmTimerWrapperBean.getDevId() + " groupID:" + mAlarmTimerWrapperBean.getGroupId();
                            L.e(TAG, "parse schema error:" + crashMsg);
                            stat(crashMsg);
                        }
                    } else if ("value".equals(schemaBean.getSchemaType())) {
                        // Value dp: keys and value are compared as integers, so a key "25" matches
                        // a stored 25.
                        int intIndex = Integer.parseInt(dpValue.toString());
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            Object key = rangeKeys.get(i);
                            if (key == null) {
                            } else if (Integer.parseInt(key.toString()) == intIndex) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    }

                }
            }

        }
    }

    private void initTimeMode() {
        // The picker follows the device's 12 or 24 hour clock setting.
        if (CommonUtil.isTimeMode12Hour(mActivity)) {
            mAddAlarmView.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_12);
        } else {
            mAddAlarmView.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_24);
        }
    }

    /**
     * Reports a crash message with package, version, app id and region to the stat service; does
     * nothing if that service is not registered.
     */
    private void stat(String crashMsg) {
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("crash", crashMsg);
            map.put("crashType", "native");
            String packageName = MicroContext.getApplication().getPackageName();
            map.put("packageName", packageName);
            // Fallbacks kept if the package lookup below fails.
            String versionName = "1.0.0";
            int versionCode = 0;
            try {
                PackageInfo pi = MicroContext.getApplication().getPackageManager().getPackageInfo(MicroContext.getApplication().getPackageName(), 0);
                versionCode = pi.versionCode;
                versionName = pi.versionName;
            } catch (Exception e) {
                L.e(TAG, "getVersionName exception, msg: " + e.getMessage());
            }
            map.put("appId", TuyaSmartNetWork.mAppId);
            map.put("versionName", versionName);
            map.put("versionCode", "" + versionCode);
            try {
                ApplicationInfo appInfo = MicroContext.getApplication().getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                // Region comes from the app manifest's meta-data.
                String region = appInfo.metaData.getString("region");
                map.put("region", region);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            statService.crashLog(map);
        }
    }

    protected void addTimer(AlarmTimerWrapperBean addAlarmBean) {
        mModel.addTimer(addAlarmBean);
    }

    protected void editTimer(AlarmTimerWrapperBean editAlarmBean) {
        mModel.editTimer(editAlarmBean);
    }

    /**
     * Only runs when the model is a NewDpAlarmSettingModel; otherwise the view never gets a
     * callback.
     */
    public void getIsSupportNotification(String devId) {
        if (mModel != null && mModel instanceof NewDpAlarmSettingModel) {
            NewDpAlarmSettingModel newModel = (NewDpAlarmSettingModel) mModel;
            newModel.getIsSupportNotifition(devId).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Boolean isSupport) {
                    // The subscription is disposed after the first value or error, so only one
                    // result reaches the view.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    mAddAlarmView.onGetIsSupportNotifition(isSupport);
                }

                @Override
                public void onError(Throwable e) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Turns a null or empty alias into "".
     */
    public String getRemark() {
        String remark = mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName();
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        return remark;
    }

    public boolean getSwitchStatus() {
        return mAlarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush();
    }

    /**
     * Opens the picker in on/off mode with the dp's labels; its result comes back with
     * CHOOSE_ON_OFF.
     */
    public void gotoRepeatActivity(ArrayList<String> mRangeValue, String chooseContent) {
        Intent intent = new Intent(mActivity, AlarmOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", chooseContent);
        intent.putExtra("mode", "mode_on_off");
        intent.putStringArrayListExtra("extra_range_value", mRangeValue);
        intent.putExtra("extra_title_background_color", mAddAlarmView.getTitleSegmentColor());
        ActivityUtils.startActivityForResult(mActivity, intent, CHOOSE_ON_OFF, 0, false);
    }

    /**
     * Opens the picker in day-choice mode; the chosen loop string comes back with CHOOSE_DAY_OK.
     */
    public void gotoRepeateActivity(String chooseDay) {
        Intent intent = new Intent(mActivity, AlarmOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", chooseDay);
        intent.putExtra("mode", "mode_choose_day");
        intent.putExtra("extra_title_background_color", mAddAlarmView.getTitleSegmentColor());
        ActivityUtils.startActivityForResult(mActivity, intent, CHOOSE_DAY_OK, 0, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 12 and 14 broadcast the returned timer, finish and log it with LOG_PUSH; 16 and 17
        // do the same without logging; 13 and 15 show the Result's error as a toast.
        switch (msg.what) {
            case 12:
            case 14:
                AlarmTimerBean addSuccess1 = (AlarmTimerBean) msg.obj;
                notifyAlarmList(addSuccess1);
                StatServiceUtil.recordLog(msg.obj, LOG_PUSH);
                return true;
            case 13:
            case 15:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                return true;
            case 16:
            case 17:
                AlarmTimerBean addSuccess = (AlarmTimerBean) msg.obj;
                notifyAlarmList(addSuccess);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    protected void initModel() {
        // With no task name the plain timer model is used; otherwise the dp model is bound to that
        // task name.
        mModel = TextUtils.isEmpty(mTaskName) ? new AlarmSettingModel(mActivity, mHandler) :
                new DpAlarmSettingModel(mActivity, mHandler, mTaskName);
    }

    /**
     * Broadcasts the saved timer so list screens can refresh, then closes this screen.
     */
    protected void notifyAlarmList(AlarmTimerBean addSuccess) {
        L.d(TAG, "notifyAlarmList");
        EventSender.addTimer(addSuccess);
        mActivity.finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_DAY_OK:
                    String choseData = data.getStringExtra("extra_choose_day");
                    mAlarmTimerWrapperBean.getAlarmTimerBean().setLoops(choseData);
                    mAddAlarmView.setRepeatShowTime(choseData);
                    break;
                case CHOOSE_ON_OFF:
                    // An extra that is not in the result reads as 0.
                    int onOff = data.getIntExtra(AlarmOnOffPresenter.EXTRA_ON_OFF, 0);
                    int onLocation = data.getIntExtra(AlarmOnOffPresenter.EXTRA_ON_LOCATION, 0);
                    AlarmDpBean alarmDpBean = mAlarmTimerWrapperBean.getAlarmDpBeanList().get(onLocation);
                    alarmDpBean.setRealSelected(onOff);
                    // The on/off label shown under the dp name is refreshed to the newly chosen
                    // range value.
                    AdaptiveItemView updateView = (AdaptiveItemView) mActivity.findViewById(R.id.tv_dpName);
                    updateView.setSubtitle(alarmDpBean.getRangeValues().get(onOff));
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // Every model made by initModel is cast to BaseModel so its own cleanup runs.
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
    }

    public void saveData() {

        //set hour和minute
        StringBuilder sb = new StringBuilder();
        // Time is stored as hour and minute joined by a colon.
        sb.append(CommonUtil.formatTimer(mAddAlarmView.getHour()));
        sb.append(":");
        sb.append(CommonUtil.formatTimer(mAddAlarmView.getMinute()));
        mAlarmTimerWrapperBean.getAlarmTimerBean().setTime(sb.toString());


        // Each dp id maps to the range key at its selected index; keys [true, false] with
        // realSelected 1 give {"1":false}.
        Map<String, Object> dpMap = new HashMap<>();
        for (AlarmDpBean alarmDpBean : mAlarmTimerWrapperBean.getAlarmDpBeanList()) {
            dpMap.put(alarmDpBean.getDpId(), alarmDpBean.getRangeKeys().get(alarmDpBean.getRealSelected()));
        }
        String valueString = JSON.toJSONString(dpMap);
        mAlarmTimerWrapperBean.getAlarmTimerBean().setValue(valueString);


        // Any mode other than 0 or 1 writes the bean but saves nothing.
        if (mAlarmTimerWrapperBean.getMode() == 0) {      //add
            addTimer(mAlarmTimerWrapperBean);
        } else if (mAlarmTimerWrapperBean.getMode() == 1) {  //edit
            editTimer(mAlarmTimerWrapperBean);
        }
    }

    public void setSwitchStatus(boolean checked) {
        mAlarmTimerWrapperBean.getAlarmTimerBean().setIsAppPush(checked);
    }

    /**
     * Edits the alias in an input dialog prefilled with the current alias, updating both the shown
     * subtitle and the bean.
     */
    public void showSetRemarkDialog(AdaptiveItemView speciesTv) {
        FamilyDialogUtils.SaveListener saveListener = new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String s) {
                // Empty input clears the alias; only a non-empty alias is logged with LOG_REMARK.
                if (TextUtils.isEmpty(s)) {
                    speciesTv.setSubtitle("");
                    mAlarmTimerWrapperBean.getAlarmTimerBean().setAliasName("");
                } else {
                    speciesTv.setSubtitle(s);
                    mAlarmTimerWrapperBean.getAlarmTimerBean().setAliasName(s);
                    StatServiceUtil.recordLog(s, LOG_REMARK);
                }
                return true;
            }

            @Override
            public void onCancel() {

            }
        };
        String remark = TextUtils.isEmpty(mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName()) ? "" :
                mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName();
        FamilyDialogUtils.showInputDialog(mActivity,
                mActivity.getResources().getString(R.string.ty_share_edit_alias),
                "", "",
                remark,
                saveListener);
    }
}
