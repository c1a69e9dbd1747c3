/*
 * Builds the launch options that a React Native panel receives for a mesh device or mesh group,
 * and passes scene and page-close events on to that panel's activity. The constructor reads intent
 * extras and the home id, then registers on the SDK event bus, and onDestroy must run to
 * unregister it. getLaunchOptions reads the device from the SDK data cache and turns its schema,
 * data points, UI config and panel config into nested Bundles through the private converters. It
 * then wraps everything under a single "devInfo" key. Online state comes from ParseMeshUtils, and
 * a group id of -1 means the panel shows a single device.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.util.MeshProfilUtil;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.event.ScenEvent;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.reactnative.utils.FamilyManager;
import com.tuya.smart.panel.reactnative.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;

import java.util.Map;
import java.util.Set;

public class TYRCTMeshPanelPresenter extends TYRCTPanelPresenter implements PageCloseEvent {

    /**
     * Set from the "isVDevice" intent extra and passed to the panel unchanged.
     */
    private boolean mIsTasteData;
    private long mHomeId = -1L;
    /**
     * Is -1 when the intent has no "extra_group_id"; any other value switches getLaunchOptions to
     * group mode, which sets the group name, the groupId key and the room from MeshProfilUtil.
     */
    private long mGroupId;
    private final Activity mContext;
    private static final String TAG = "TYRCTMeshPanelPresenter huohuo";
    private String mDeviceId;

    public TYRCTMeshPanelPresenter(final Activity context, String deviceId) {
        L.d(TAG,"TYRCTMeshPanelPresenter create");
        mContext = context;
        mDeviceId = deviceId;
        // initData reads mDeviceId, so the assignment above must come first.
        initData();
        // Registration is what lets the onEvent methods receive bus events; it is paired with the
        // unregister in onDestroy, and without that call the presenter keeps receiving events
        // after the panel is gone.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Copies data-point values into a flat Bundle, keyed as in the map. Null values are skipped
     * and an Integer stays an int. Any other Number is widened to double, so a Long 5 becomes 5.0.
     * Strings and Booleans are kept, and values of any other type are dropped without notice.
     */
    private Bundle dpsListToBundle(Map<String, Object> dps) {
        Bundle map = new Bundle();
        Set<Map.Entry<String, Object>> iterator = dps.entrySet();

        for (Map.Entry<String, Object> entry : iterator) {

            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            }
        }
        return map;
    }

    private void initData() {
        mIsTasteData = mContext.getIntent().getBooleanExtra("isVDevice", false);
        mGroupId = mContext.getIntent().getLongExtra("extra_group_id", -1);

        // Only the home id of the returned pair is kept here; getLaunchOptions asks again because
        // it also needs the room id.
        mHomeId = (Long) FamilyManager.getInstance().getHomeIdAndRoomId(mContext, mDeviceId).first;
    }


    /**
     * Serializes each value with fastjson, so nested structures reach the panel as JSON text. A
     * null value becomes "", and a null map yields an empty Bundle.
     */
    private Bundle panelConfigToBundle( Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if(map != null){
            Set<Map.Entry<String, Object>> iterator = map.entrySet();
            for (Map.Entry<String, Object> entry : iterator) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String jsonStr = value == null ? "" : JSON.toJSONString(value);
                bundle.putString(key, jsonStr);
            }
        }
        return bundle;
    }

    /**
     * Maps each schema entry to a child Bundle of its string fields. "passive" is written only
     * when it is non-null, so readers must treat its absence as unknown rather than false.
     */
    private Bundle schemaToBundle(Map<String, SchemaBean> map) {
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, SchemaBean>> iterator = map.entrySet();
        for (Map.Entry<String, SchemaBean> entry : iterator) {
            String key = entry.getKey();
            SchemaBean value = entry.getValue();
            Bundle sValue = new Bundle();
            sValue.putString("id", value.getId());
            sValue.putString("code", value.getCode());
            sValue.putString("name", value.getName());
            sValue.putString("mode", value.getMode());
            sValue.putString("type", value.getType());
            sValue.putString("iconname", value.getIconname());
            sValue.putString("schemaType", value.getSchemaType());
            if (value.getPassive() != null) {
                sValue.putBoolean("passive", value.getPassive());
            }
            sValue.putString("property", value.getProperty());
            bundle.putBundle(key, sValue);
        }
        return bundle;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        if (deviceBean != null) {
            bundle.putBundle("schema", schemaToBundle(deviceBean.getSchemaMap()));
            // Computed for every device but used only when the device is not a mesh-wifi device;
            // those report their cloud online state instead.
            boolean isOnline = ParseMeshUtils.isMeshOnline(deviceBean);
            bundle.putBoolean("isOnline", deviceBean.isBlueMeshWifi() ? deviceBean.isCloudOnline() : isOnline);
            bundle.putBundle("dps", dpsListToBundle(deviceBean.getDps()));
            bundle.putInt("ability", deviceBean.getAbility());
            bundle.putDouble("attribute", deviceBean.getAttribute());
            if (deviceBean.getProductBean() != null) {
                bundle.putInt("capability", deviceBean.getProductBean().getCapability());
            }
            bundle.putString("icon", deviceBean.getIconUrl());
            bundle.putString("devId", deviceBean.getDevId());
            bundle.putString("gwId", deviceBean.getDevId());
            bundle.putString("ui", deviceBean.getUi());
            bundle.putBoolean("isShare", false);
            bundle.putBundle("uiConfig", dpsListToBundle(deviceBean.getUiConfig()));
            bundle.putBoolean("isVDevice", mIsTasteData);
            // Keeps the text before the first underscore, so a ui of "abc_1.0" gives the uiId
            // "abc"; a ui with no underscore is used whole.
            bundle.putString("uiId", deviceBean.getUi().split("_")[0]);
            bundle.putString("uiPhase", deviceBean.getUiPhase());
            bundle.putString("productId", deviceBean.getProductId());
            bundle.putBundle("panelConfig", panelConfigToBundle(deviceBean.getPanelConfig()));
            bundle.putString("pcc", ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory()));
            bundle.putString("nodeId", deviceBean.getNodeId());
            bundle.putString("meshId", deviceBean.getMeshId());
            bundle.putString("sigmeshId", deviceBean.getMeshId());
            bundle.putDouble("devAttribute", deviceBean.getDevAttribute());
            bundle.putString("uuid", deviceBean.getUuid());
            if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
                bundle.putBundle("dpName", TypesUtil.mapToBundle(deviceBean.getDpName()));
            }
            Pair<Long, Long> home_room = FamilyManager.getInstance().getHomeIdAndRoomId(mContext, mDeviceId);
            long homeId = home_room.first;
            long roomId = home_room.second;
            // In group mode the device's own room is replaced by MeshProfilUtil.getGroupRoomId,
            // which returns 0.
            if (mGroupId != -1) {
                roomId = MeshProfilUtil.getGroupRoomId(mGroupId);
            }
            // The device name is written first so that the group name below can overwrite it; if
            // the group is not in the cache, the device name stays.
            bundle.putString("name", deviceBean.getName());
            if (mGroupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (null != groupBean) {
                    bundle.putString("name", groupBean.getName());
                }

                bundle.putString("groupId", String.valueOf(mGroupId));
            }
            bundle.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
            // Room and home ids are stored as doubles, so the panel receives them as plain
            // numbers.
            bundle.putDouble("roomId", roomId);
            bundle.putDouble("homeId", homeId);

        }

        // Written even when the device is not in the cache, so devInfo always carries these keys.
        bundle.putString("networkType", "WIFI");
        bundle.putBoolean("isUniversalPanel", PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false));

        // Uses the mHomeId set in initData; isAdmin is left out when that home is not cached.
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId);
        if (homeBean != null) {
            bundle.putBoolean("isAdmin", homeBean.isAdmin());
        }
        Bundle wrapBundle = new Bundle();
        wrapBundle.putBundle("devInfo", bundle);
        return wrapBundle;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Sends the scene-creation status to JS as the "createScene" event under the key "creatScene".
     * The event is dropped when the context is not a BasePanelReactActivity, because only that
     * class supplies a React context.
     */
    public void onEvent(final ScenEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("creatScene", event.status);
        if (mContext instanceof BasePanelReactActivity) {
            TYRCTCommonUtil.sendEvent(((BasePanelReactActivity) mContext).getReactContext(), "createScene", writableMap);
        }
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mContext.finish();
    }
}
