package com.tuya.smart.camera.base.utils;

import android.content.Context;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

/**
 * Opens the camera pages through the URL router; the camera's device id travels as
 * "extra_camera_uuid".
 */
public class UrlRouterUtils {

    public static void gotoCameraPanelActivity(Context context, String devId) {
        UrlRouter.execute(new UrlBuilder(context, "camera_panel_2").putString("extra_camera_uuid", devId));
    }
}
