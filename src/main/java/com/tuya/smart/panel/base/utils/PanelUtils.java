/*
 * Static panel helpers that map the phone's connection type to the panel's network labels, test
 * whether a device can be reached, show a single-button confirmation dialog, build a DeviceBean
 * from a group and turn command error codes into localized messages. Reachability and the group
 * conversion read the home SDK's cached data, and the messages come from the SDK application's
 * resources.
 */
package com.tuya.smart.panel.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.reactnative.utils.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public class PanelUtils {
    public static boolean isGlobalDebug() {
        return false;
    }

    /**
     * Returns GPRS or WIFI only when isTyNetworkOk passes. An unreachable device, or any other
     * connection type string, yields NONE.
     */
    public static String getNetworkType(Context context, String deviceId) {
        String connType = NetworkUtil.getNetConnType(context);
        if (isTyNetworkOk(deviceId)) {
            switch (connType) {
                case "gprs":
                    return "GPRS";
                case "wifi":
                    return "WIFI";
            }
        }

        return "NONE";
    }

    public static String getNetworkType() {
        L.e(PanelUtils.class.getSimpleName(), "getNetworkType Outside is not implement");
        return "";
    }

    /**
     * Unlike the device variant, this skips the reachability check and labels the phone's
     * connection alone.
     */
    public static String getGroupNetworkType(Context context) {
        String connType = NetworkUtil.getNetConnType(context);
        switch (connType) {
            case "gprs":
                return "GPRS";
            case "wifi":
                return "WIFI";
        }

        return "NONE";
    }

    /**
     * True when the cached device is locally online or the cloud server connection is up, so an
     * unknown device id still passes while the server is connected.
     */
    public static boolean isTyNetworkOk(String deviceId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if ((deviceBean != null && deviceBean.getIsLocalOnline()) || TuyaHomeSdk.getServerInstance().isServerConnect()) {
            return true;
        }
        return false;
    }

    public static void gotoFeedbackActivity(Context context, String status) {
    }

    public static void gotoFeedbackActivity2(Context context, String status, String deviceId) {
    }

    public static void gotoGroupFeedbackActivity(Context context, String status, String gId) {
    }

    public static AlertDialog removeDeviceDialog(Context context, int messageId, final DialogInterface.OnClickListener onClickListener) {
        // Dismisses the dialog before delegating, so the supplied listener runs on a dialog that
        // is already dismissed. The listener may be null.
        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Alert_NoTitle);
        builder.setPositiveButton(R.string.ty_confirm, clickListener);
        builder.setMessage(context.getString(messageId));
        // Not cancelable, so the confirm button is the only way to close it. The dialog is shown
        // here and also returned to the caller.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Requires the group's product to be in the cache, since its panel config is read from
     * productBean without a check.
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {

        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        // The group's numeric id becomes the device id as a string, and the device is always
        // marked online.
        deviceBean.setDevId(groupBean.getId() + "");
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setPanelConfig(productBean.getPanelConfig());
        return deviceBean;
    }

    public static String checkCommandErrorCode(String errorCode) {
        String errorInfo = null;
        if (errorCode != null && errorCode.equals("HTTP_ERROR")) {
            errorInfo = TuyaSdk.getApplication().getString(R.string.ty_network_error);
        } else if (errorCode != null && errorCode.equals("UPGRADEING")) {
            errorInfo = TuyaSdk.getApplication().getString(R.string.firmware_upgrading);
        } else if (errorCode != null && errorCode.equals("GW_OFFLINE") || errorCode != null && errorCode.equals("10201")) {
            errorInfo = TuyaSdk.getApplication().getString(R.string.title_device_offline);
        } else {
            errorInfo = TuyaSdk.getApplication().getString(R.string.system_error);
        }
        return errorInfo;
    }
}
