/*
 * Decides whether a mesh device counts as online and extracts vendor ids from its category string.
 * isMeshOnline checks in order: a virtual device, product attribute bit 12, and a vendor id whose
 * last and first characters read "04". If none of these apply, it uses the device's own online
 * flag.
 */
package com.tuya.smart.bluemesh.util;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Set;

public class ParseMeshUtils {
    private static boolean isLowPowerDevice(DeviceBean deviceBean) {
        // Bit 12 is the mask 4096, so an attribute of 4097 has it set and 4095 does not; a device
        // with no product counts as not low power.
        return null != deviceBean.getProductBean() && (deviceBean.getProductBean().getAttribute() & (1 << 12)) != 0;

    }

    /**
     * 判断是否同pcc mesh 协议的的0400 低功耗
     */
    public static boolean isMeshLowPowerDevice(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getCategory())) {
            String venderId = getDeviceMainVenderId(deviceBean.getCategory());
            if (!TextUtils.isEmpty(venderId) && venderId.length() == 4) {
                // Puts the last character before the first: the vendor id "4120" gives "0" + "4" =
                // "04" and matches, while "0124" gives "40" and does not. Ids that are not exactly
                // four characters never match.
                String str043 = venderId.substring(3, 4) + venderId.substring(0, 1);
                return TextUtils.equals(str043, "04");
            }

        }
        return false;
    }

    public static boolean isMeshLowPowerDeviceWifiOnlie(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean parentBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            // Needs both the parent to be online and the device's own cloud flag; a device with no
            // parent id yields false.
            if (parentBean != null && parentBean.getIsOnline() && deviceBean.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }
    public static boolean isMeshOnline(DeviceBean deviceBean) {
        boolean isOnline = false;
        if (deviceBean.isVirtual()) {
            isOnline = true;
        } else {
            // 低功耗设备视为在线
            if (isLowPowerDevice(deviceBean)) {
                isOnline = true;
            } else if (isMeshLowPowerDevice(deviceBean)) {
                // 零功耗设备 这个时候 使用wifi在线
                isOnline = isMeshLowPowerDeviceWifiOnlie(deviceBean);
            } else {
                // 非零功耗设备，使用本地在线
                isOnline = deviceBean.getIsOnline();
            }
        }
        return isOnline;
    }

    public static String getDeviceMainVenderId(String category) {
        L.d("ParseMeshUtils","getDeviceMainVenderId " + category);
        String venderId = "";
        if (!TextUtils.isEmpty(category)) {
            // Only the text before the first comma is used, so "1234,5678" gives "1234"; a null or
            // empty category yields "".
            String venders[] = category.split(",");
            venderId = venders[0];
        }
        return venderId;
    }

    public static String getVenderIdFromDp(Set keyset, String dpKey) {
        return TuyaHomeSdk.getMeshInstance().parseVenderIdFromDp(keyset, dpKey);
    }
}
