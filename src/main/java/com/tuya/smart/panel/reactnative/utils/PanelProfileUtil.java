/*
 * Static helpers for panel hosts: debug checks, a camera React package obtained from a registered
 * micro service, and a network-type lookup passed through to PanelUtils.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

public class PanelProfileUtil {
    private static Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<>();

    public static boolean isGlobalDebug() {
        // Returns false regardless of any setting.
        return false;
    }

    public static boolean isRNDebug(NativeHostBuilder builder) {
        // A host's developer support depends only on its builder's debug flag, not on
        // isGlobalDebug.
        return builder.isDebug();
    }


    public static ReactPackage getCameraPackage() {
        // Looks the service up by interface name. When no implementation is registered, the caller
        // gets null and no camera package is added.
        CameraRCTPackageCallerService caller = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (caller != null) {
            return caller.createCameraRCTPackage();
        }
        return null;
    }

    public static String getNetworkType(Activity activity, String devId) {
        return PanelUtils.getNetworkType(activity, devId);
    }
}
