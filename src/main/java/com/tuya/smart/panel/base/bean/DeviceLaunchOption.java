/*
 * Gathers a panel's startup properties into the single Bundle mDevInfo. setBaseLaunchOption copies
 * the device bean's fields, and each other setter adds or overwrites one key. A later call
 * therefore wins: setName after setBaseLaunchOption replaces the device's own name. getBundle
 * wraps mDevInfo under "devInfo" in a new outer bundle on each call.
 */
package com.tuya.smart.panel.base.bean;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The properties a device panel starts with, all under "devInfo": the device (id, product, ui,
 * data points, schema, icon, name), its state (online, local online, network type), where it is
 * (home, room, group) and the user's rights.
 */
public class DeviceLaunchOption {
    /**
     * Every setter writes here, and a key stays until a later setter overwrites it.
     */
    private final Bundle mDevInfo = new Bundle();

    /**
     * The device's own properties.
     */
    public void setBaseLaunchOption(DeviceBean device) {
        mDevInfo.putString("devId", device.getDevId());
        // gwId is given the same value as devId.
        mDevInfo.putString("gwId", device.getDevId());
        mDevInfo.putString("productId", device.getProductId());
        mDevInfo.putString("uuid", device.getUuid());
        mDevInfo.putString("icon", device.getIconUrl());
        mDevInfo.putString("ui", device.getUi());
        if (device.getUi() != null) {
            // uiId is the part of ui before the first underscore: "abc_123" gives "abc". With no
            // underscore it is the whole string. It is skipped when ui is null.
            mDevInfo.putString("uiId", device.getUi().split("_")[0]);
        }
        mDevInfo.putString("uiPhase", device.getUiPhase());
        mDevInfo.putString("appRnVersion", device.getAppRnVersion());
        mDevInfo.putInt("ability", device.getAbility());
        mDevInfo.putBoolean("isShare", device.getIsShare());
        mDevInfo.putBundle("dps", valuesToBundle(device.getDps()));
        Map<String, SchemaBean> schema = device.getSchemaMap();
        // Falls back to the product's schema when the device has none. With neither, schema is an
        // empty bundle.
        if (schema == null && device.getProductBean() != null) {
            schema = device.getProductBean().getSchemaMap();
        }
        mDevInfo.putBundle("schema", schemaToBundle(schema));
        mDevInfo.putString("name", device.getName());
    }

    public void isOnline(boolean online) {
        mDevInfo.putBoolean("isOnline", online);
    }

    public void isLocalOnline(boolean localOnline) {
        mDevInfo.putBoolean("isLocalOnline", localOnline);
    }

    public void setAppId(int appId) {
        mDevInfo.putInt("appId", appId);
    }

    public void isVDevice(boolean isVDevice) {
        mDevInfo.putBoolean("isVDevice", isVDevice);
    }

    public void setHomeId(Long homeId) {
        // Stored as a double, with null becoming -1: 42 is stored as 42.0.
        mDevInfo.putDouble("homeId", homeId == null ? -1 : homeId);
    }

    public void setRoomId(Long roomId) {
        mDevInfo.putDouble("roomId", roomId == null ? -1 : roomId);
    }

    public void isAdmin(boolean admin) {
        mDevInfo.putBoolean("isAdmin", admin);
    }

    public void setName(String name) {
        mDevInfo.putString("name", name);
    }

    public void setGroupId(long groupId) {
        // Stored as a decimal string, not a number.
        mDevInfo.putString("groupId", String.valueOf(groupId));
    }

    public void setNetworkType(String networkType) {
        mDevInfo.putString("networkType", networkType);
    }

    public void isUniversalPanel(boolean universalPanel) {
        mDevInfo.putBoolean("isUniversalPanel", universalPanel);
    }

    /**
     * {"devInfo": the properties set so far}.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle("devInfo", mDevInfo);
        return bundle;
    }

    private static Bundle valuesToBundle(Map<String, Object> values) {
        Bundle bundle = new Bundle();
        // A null map gives an empty bundle.
        if (values == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                // Other non-null values, such as maps or lists, become JSON strings. Null values
                // are left out.
                bundle.putString(entry.getKey(), JSON.toJSONString(value));
            }
        }
        return bundle;
    }

    private static Bundle schemaToBundle(Map<String, SchemaBean> schema) {
        Bundle bundle = new Bundle();
        if (schema == null) {
            return bundle;
        }
        for (Map.Entry<String, SchemaBean> entry : schema.entrySet()) {
            SchemaBean value = entry.getValue();
            Bundle item = new Bundle();
            item.putString("id", value.getId());
            item.putString("code", value.getCode());
            item.putString("name", value.getName());
            item.putString("mode", value.getMode());
            item.putString("type", value.getType());
            item.putString("schemaType", value.getSchemaType());
            item.putString("property", value.getProperty());
            // Each schema entry becomes a nested bundle under its map key.
            bundle.putBundle(entry.getKey(), item);
        }
        return bundle;
    }
}
