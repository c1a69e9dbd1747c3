// Stand-in for the unserved device-cloud SDK's panel page presenter (the concrete RNPanelPresenter of
// its panel activities, outside the tree): only what the panel page's menu calls.
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.panel.base.presenter.TuyaPanel;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.panel.api.ITuyaPressedRightMenuListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The presenter of one device's panel page (the intent's "devId"): "more" goes to the app's
 * right-menu listener; the timers open the device's timer list (AlarmActivity), whose timers set
 * the device's on/off data points. The calls a panel script makes are not served: no script runs
 * in the stand-in renderer.
 */
public class DevicePanelPresenter extends RNPanelPresenter {
    private final String mDevId;

    public DevicePanelPresenter(Activity context) {
        super(context);
        mDevId = PanelActivityParameterUtil.getPanelDeviceID(context);
    }

    @Override
    public void gotoMoreActivity() {
        ITuyaPressedRightMenuListener listener = TuyaPanel.getInstance().getPressedRightMenuListener();
        if (listener != null) {
            listener.onPressedRightMenu(mDevId);
        }
    }

    /**
     * dpId: the one data point the timers set, or null for each on/off ("bool") data point of the
     * device's schema.
     */
    @Override
    public void gotoAlarmActivity(String dpId) {
        ArrayList<AlarmDpBean> dps = new ArrayList<>();
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(mDevId);
        if (schema != null) {
            for (SchemaBean bean : schema.values()) {
                if ("bool".equals(bean.getSchemaType()) && (dpId == null || dpId.equals(bean.getId()))) {
                    AlarmDpBean dp = new AlarmDpBean();
                    dp.setDpId(bean.getId());
                    dp.setRangeKeys(new ArrayList<Object>(Arrays.asList(true, false)));
                    dp.setRangeValues(new ArrayList<>(Arrays.asList("开", "关")));
                    dps.add(dp);
                }
            }
        }
        Intent intent = new Intent(mContext, AlarmActivity.class);
        intent.putExtra("devId", mDevId);
        intent.putExtra(AlarmActivity.EXTRA_DP_LIST, dps);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    @Override
    public Object getDevInfo() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    @Override
    public int getMenuType() {
        return TYPE_MENU_DEV_UNSUPPORT_GROUP;
    }

    @Override
    public String getTitle() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return device == null ? "" : device.getName();
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String name, int startDate, int duration) {
        throw scriptOnly();
    }

    @Override
    public void send(String key, IResultCallback callback) {
        throw scriptOnly();
    }

    @Override
    public void sendByIntranet(String dpId, IResultCallback callback) {
        throw scriptOnly();
    }

    @Override
    public void sendByInternet(String dpId, IResultCallback callback) {
        throw scriptOnly();
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        throw scriptOnly();
    }

    @Override
    public WritableMap getDevInfo(DeviceBean devInfoBean) {
        throw scriptOnly();
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        throw scriptOnly();
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback callback) {
        throw scriptOnly();
    }

    private static UnsupportedOperationException scriptOnly() {
        return new UnsupportedOperationException("only a panel script calls this; none runs in the stand-in");
    }
}
